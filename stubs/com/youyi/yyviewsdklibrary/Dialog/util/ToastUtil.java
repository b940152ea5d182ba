/*
 * Stand-in for the maker's library com.youyi.yyviewsdklibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.yyviewsdklibrary.Dialog.util;

import android.widget.Toast;

import com.youyi.yyviewsdklibrary.YYSDK;

public class ToastUtil {
    public static void warning(String message) {
        Toast.makeText(YYSDK.getApp(), message, Toast.LENGTH_SHORT).show();
    }

    public static void err(String message) {
        Toast.makeText(YYSDK.getApp(), message, Toast.LENGTH_LONG).show();
    }
}
