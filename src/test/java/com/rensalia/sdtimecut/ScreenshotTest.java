package com.rensalia.sdtimecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.rensalia.sdtimecut.Activity.MainActivity;
import com.rensalia.sdtimecut.AsSDK.ScreenShotService;
import com.rensalia.sdtimecut.Bean.HistoryBeanSqlUtil;
import com.rensalia.sdtimecut.Bean.TimeBean;
import com.rensalia.sdtimecut.Bean.TimeBeanSqlUtil;
import com.rensalia.sdtimecut.Util.AlarmUtil;
import com.rensalia.sdtimecut.Util.DataUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The float ball and the timer: what asks the service for a screenshot, and the step that stores one.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void debugBuild() throws Exception {
        MainScreenTest.resetFileProvider();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    private void serviceOn() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + ScreenShotService.class.getName());
    }

    @Test
    public void floatBallTapAsksForAFullScreenShot() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.id_float_layout)).getChildAt(1).performClick();
        assertEquals("请先打开悬浮球权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main.getApplication()).getNextStartedActivity().getAction());

        ShadowSettings.setCanDrawOverlays(true);
        DataUtil.setFloatRecord(app, true);
        Robolectric.setupActivity(MainActivity.class);
        View ball = null;
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof TextView && "截图".contentEquals(((TextView) view).getText())) {
                ball = view;
            }
        }
        ball.performClick();
        assertEquals("请先打开无障碍权限", ShadowToast.getTextOfLatestToast());
        serviceOn();
        ball.performClick();
        Intent shot = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(0, shot.getIntExtra("state", -1));

        // The service's failure callback ends in an error toast.
        ScreenShotService service = Robolectric.buildService(ScreenShotService.class, shot).create().get();
        ((ShadowAccessibilityService) Shadow.extract(service)).setTakeScreenshotErrorCode(1);
        service.onStartCommand(shot, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("截图失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timerFiringAsksForATimedShotAndSetsTheNext() {
        serviceOn();
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date(System.currentTimeMillis() + 3600_000L));
        TimeBeanSqlUtil.getInstance().add(new TimeBean(null, time, 0L, "", true));
        AlarmUtil.startTimerAlarm();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getIntExtra("state", -1));
        assertNotNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void savedScreenShowsInItsTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Bitmap screen = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        ScreenShotService.save(screen, 1);
        String path = HistoryBeanSqlUtil.getInstance().searchAll(1).get(0).getImgPath();
        assertTrue(new File(path).isFile());
        assertEquals(1, ((GridView) MainScreenTest.grid(main, 1, R.id.id_gridview)).getAdapter().getCount());
        assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }
}
