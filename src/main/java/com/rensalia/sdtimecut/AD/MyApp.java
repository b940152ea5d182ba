package com.rensalia.sdtimecut.AD;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensalia.sdtimecut.AsSDK.ScreenShotService;
import com.rensalia.sdtimecut.R;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
    private static MyApp sInstance;
    private final List<Activity> mActivityList = new ArrayList<>();
    private boolean mInited;
    private View mFloatView;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /**
     * Runs once the agreement is accepted: from then on the app keeps track of its open screens for exit.
     */
    public void startInit() {
        if (mInited) {
            return;
        }
        mInited = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mActivityList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityList.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }
        });
    }

    /**
     * Finishes every open screen of the app.
     */
    public void exit() {
        for (Activity activity : new ArrayList<>(mActivityList)) {
            activity.finish();
        }
    }

    /**
     * Shows or removes the float ball over other apps; a tap on it takes a full-screen screenshot.
     */
    public void showFloat(boolean show) {
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (show && mFloatView == null) {
            TextView ball = new TextView(this);
            ball.setText("截图");
            ball.setTextColor(Color.WHITE);
            ball.setGravity(Gravity.CENTER);
            ball.setBackgroundResource(R.drawable.float_ball);
            ball.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScreenShotService.shot(MyApp.this, 0);
                }
            });
            int size = (int) (56 * getResources().getDisplayMetrics().density);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            windowManager.addView(ball, params);
            mFloatView = ball;
        } else if (!show && mFloatView != null) {
            windowManager.removeView(mFloatView);
            mFloatView = null;
        }
    }
}
