package com.rensalia.sdtimecut.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored choices.
 */
public class DataUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("sdtimecut", Context.MODE_PRIVATE);
    }

    /**
     * True until the agreement has been accepted.
     */
    public static boolean getFisrtTip(Context context) {
        return sp(context).getBoolean("fisrtTip", true);
    }

    public static void setFisrtTip(Context context, boolean value) {
        sp(context).edit().putBoolean("fisrtTip", value).apply();
    }

    public static boolean getFloatRecord(Context context) {
        return sp(context).getBoolean("floatRecord", false);
    }

    public static void setFloatRecord(Context context, boolean value) {
        sp(context).edit().putBoolean("floatRecord", value).apply();
    }

    /**
     * While on, the stored times drive the timer.
     */
    public static boolean getTimeLock(Context context) {
        return sp(context).getBoolean("timeLock", true);
    }
}
