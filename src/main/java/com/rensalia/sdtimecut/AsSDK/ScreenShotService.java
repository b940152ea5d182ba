package com.rensalia.sdtimecut.AsSDK;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.view.Display;
import android.view.accessibility.AccessibilityEvent;

import com.rensalia.sdtimecut.AD.MyApp;
import com.rensalia.sdtimecut.Activity.FullImgActivity;
import com.rensalia.sdtimecut.Bean.HistoryBean;
import com.rensalia.sdtimecut.Bean.HistoryBeanSqlUtil;
import com.rensalia.sdtimecut.Util.ImgUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * The accessibility service that takes the screenshots (Android 11 and up).
 */
public class ScreenShotService extends AccessibilityService {

    /**
     * Asks the running service for a screenshot that is stored with the given state.
     */
    public static void shot(Context context, int state) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || !ActionAsSDK.getInstance().checkAs(context)) {
            ToastUtil.err("请先打开无障碍权限");
            return;
        }
        context.startService(new Intent(context, ScreenShotService.class).putExtra("state", state));
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        EventBus.getDefault().post(new AsConnectBean());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final int state = intent.getIntExtra("state", 0);
        takeScreenshot(Display.DEFAULT_DISPLAY, getMainExecutor(), new TakeScreenshotCallback() {
            @Override
            public void onSuccess(ScreenshotResult result) {
                try {
                    Bitmap screen = Bitmap.wrapHardwareBuffer(result.getHardwareBuffer(), result.getColorSpace());
                    save(screen.copy(Bitmap.Config.ARGB_8888, false), state);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.err("截图失败");
                } finally {
                    result.getHardwareBuffer().close();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                ToastUtil.err("截图失败");
            }
        });
        return START_NOT_STICKY;
    }

    /**
     * Saves the screen as a PNG, tells the gallery and stores it in the history under its state.
     */
    public static void save(Bitmap bitmap, int state) {
        File dir = MyApp.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, System.currentTimeMillis() + ".png");
        if (!ImgUtil.saveBitmpToFile(bitmap, file)) {
            ToastUtil.err("截图失败");
            return;
        }
        FullImgActivity.noticSystem(file.getAbsolutePath());
        HistoryBeanSqlUtil.getInstance().add(new HistoryBean(file.getAbsolutePath(), state));
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only screenshots are taken: the events are not needed.
    }

    @Override
    public void onInterrupt() {
        // Nothing is running that could be interrupted.
    }
}
