package com.rensalia.sdtimecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rensalia.sdtimecut.AD.MyApp;
import com.rensalia.sdtimecut.Activity.FullImgActivity;
import com.rensalia.sdtimecut.Activity.MainActivity;
import com.rensalia.sdtimecut.Activity.sdcutBaseSetActivity001;
import com.rensalia.sdtimecut.Bean.HistoryBean;
import com.rensalia.sdtimecut.Bean.HistoryBeanSqlUtil;
import com.rensalia.sdtimecut.Util.ImgUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen, its drawer and menu, and the full-screen viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void debugBuild() throws Exception {
        resetFileProvider();
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MyApp.getInstance().startInit();
    }

    /**
     * FileProvider keeps the roots of the first test's files folder: each test has its own.
     */
    static void resetFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A 40x20 screenshot, left half red and right half blue, stored under the state.
     */
    private String record(int state, String name) {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 20; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        ImgUtil.saveBitmpToFile(bitmap, file);
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(file.getAbsolutePath(), state));
        return file.getAbsolutePath();
    }

    static View grid(MainActivity main, int tab, int id) {
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.get(tab).getView().findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void menu(MainActivity main, int item) {
        ((ViewGroup) main.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(item));
    }

    @Test
    public void historyTabsOpenTheViewerAndClear() {
        record(0, "a.png");
        String second = record(0, "b.png");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = (GridView) grid(main, 0, R.id.id_gridview);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, grid(main, 0, R.id.id_empty).getVisibility());
        assertEquals(View.VISIBLE, grid(main, 1, R.id.id_empty).getVisibility());

        // The second item opens the viewer on it; paging and taps on the image.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        FullImgActivity full = Robolectric.buildActivity(FullImgActivity.class, open).setup().get();
        assertEquals(second, text(full, R.id.id_path));
        assertEquals("(2/2)", text(full, R.id.id_positon_now));
        ((android.support.v4.view.ViewPager) full.findViewById(R.id.id_view_pager)).setCurrentItem(0);
        assertEquals("(1/2)", text(full, R.id.id_positon_now));
        View image = full.findViewById(R.id.id_yy_photoview);
        image.performClick();
        assertEquals(View.GONE, full.findViewById(R.id.id_top_layout).getVisibility());
        assertEquals(View.GONE, full.findViewById(R.id.id_bottom_layout).getVisibility());
        image.performClick();
        assertEquals(View.VISIBLE, full.findViewById(R.id.id_top_layout).getVisibility());

        // 取消 keeps the history, 确定 clears it and the grid shows it at once.
        menu(main, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAll(0).size());
        menu(main, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAll(0).size());
        assertEquals(View.VISIBLE, grid(main, 0, R.id.id_empty).getVisibility());
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void rotatedScreensKeepTheirRecords() {
        String path = record(1, "a.png");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        GridView grid = (GridView) grid(main.get(), 1, R.id.id_gridview);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("state", 0));
        FullImgActivity full = Robolectric.buildActivity(FullImgActivity.class, open).setup().recreate().get();
        assertEquals(path, text(full, R.id.id_path));
    }

    @Test
    public void viewerSharesEditsRotatesAndDeletes() {
        record(1, "a.png");
        record(1, "b.png");
        String last = record(1, "c.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullImgActivity.class)
                .putExtra("state", 1).putExtra("position", 2);
        FullImgActivity full = Robolectric.buildActivity(FullImgActivity.class, intent).setup().get();

        // Share through the chooser.
        full.findViewById(R.id.id_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content://com.rensalia.sdtimecut.fileprovider/screenshots/c.png", uri.toString());

        // Rotate: 90 degrees a tap; two taps put the blue right half on the left.
        full.findViewById(R.id.id_rotate).performClick();
        assertEquals(20, BitmapFactory.decodeFile(last).getWidth());
        full.findViewById(R.id.id_rotate).performClick();
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(last).getPixel(0, 0));

        // Edit: a stroke across the middle, then 完成, overwrites the file; 取消 reports an error.
        full.findViewById(R.id.id_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog editor = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) ((ViewGroup) editor.findViewById(android.R.id.content)).getChildAt(0);
        View canvas = root.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float y = canvas.getHeight() / 2f;
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, canvas.getWidth(), y, 0));
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(Color.RED, BitmapFactory.decodeFile(last).getPixel(5, 10));
        full.findViewById(R.id.id_edit).performClick();
        ((ViewGroup) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        assertEquals("编辑出错了", ShadowToast.getTextOfLatestToast());

        // Delete: the page before opens; the last delete closes the screen.
        full.findViewById(R.id.id_del).performClick();
        assertEquals("(2/2)", text(full, R.id.id_positon_now));
        full.findViewById(R.id.id_del).performClick();
        assertEquals("(1/1)", text(full, R.id.id_positon_now));
        full.findViewById(R.id.id_del).performClick();
        assertTrue(full.isFinishing());
    }

    @Test
    public void drawerJobs() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals("当前版本：1.0", text(main, R.id.id_version));

        // Feedback: the mail, then the toast where no mail app exists.
        main.findViewById(R.id.id_bt_quetion).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("意见反馈 版本：1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(android.os.Build.MODEL));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.id_bt_quetion).performClick();
        assertEquals(main.getString(R.string.pnsp), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // The market page and the two compliance lists.
        main.findViewById(R.id.id_bt_update).performClick();
        assertEquals("market://details?id=com.rensalia.sdtimecut", shadowOf(main).getNextStartedActivity().getDataString());
        main.findViewById(R.id.bt_share_list).performClick();
        assertEquals("个人信息共享清单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        main.findViewById(R.id.bt_share_sdk).performClick();
        assertEquals("第三方SDK清单", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // The avatar's long press in a debug build.
        main.findViewById(R.id.img_user_logo).performLongClick();
        assertEquals(sdcutBaseSetActivity001.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The drawer's exit after its confirm, the menu's at once.
        main.findViewById(R.id.id_bt_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertTrue(main.isFinishing());
        MainActivity other = Robolectric.setupActivity(MainActivity.class);
        menu(other, 1);
        assertTrue(other.isFinishing());
    }

    @Test
    public void releaseBuildLeavesAtOnce() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(Robolectric.setupActivity(MainActivity.class).isFinishing());
    }
}
