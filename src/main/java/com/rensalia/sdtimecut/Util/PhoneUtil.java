package com.rensalia.sdtimecut.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.rensalia.sdtimecut.AD.MyApp;

public class PhoneUtil {
    /**
     * The app's version name.
     */
    public static String getAPPVersion() {
        Context context = MyApp.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
