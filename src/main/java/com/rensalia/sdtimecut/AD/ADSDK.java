package com.rensalia.sdtimecut.AD;

import android.app.Activity;

/**
 * Stand-in for the ad network, which is not part of this build: it shows no ad and calls back at once.
 * HOST is where the agreement pages are read from: the app's own assets.
 */
public class ADSDK {
    public static final String HOST = "file:///android_asset";
    public static boolean mIsGDT = false;
    private static final ADSDK sInstance = new ADSDK();

    public interface OnADFinishListener {
        void result(boolean result);
    }

    public static ADSDK getInstance() {
        return sInstance;
    }

    /**
     * No ad is shown, so the listener hears false at once.
     */
    public void showAD(Activity activity, boolean isSplash, OnADFinishListener listener) {
        listener.result(false);
    }
}
