package com.rensalia.sdtimecut.Util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class DebugUtli {
    /**
     * A debug build is one whose application is debuggable.
     */
    public static boolean isDebugVersion(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
