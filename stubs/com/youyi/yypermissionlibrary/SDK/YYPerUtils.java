/*
 * Stand-in for the maker's library com.youyi.yypermissionlibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.youyi.yyviewsdklibrary.YYSDK;

public class YYPerUtils {

    /**
     * Whether the app may draw over other apps.
     */
    public static boolean hasOp() {
        return Settings.canDrawOverlays(YYSDK.getApp());
    }

    /**
     * Opens the screen where the app is allowed to draw over other apps.
     */
    public static void openOp() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + YYSDK.getApp().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        YYSDK.getApp().startActivity(intent);
    }

    /**
     * The storage permission: answered at once when held, else asked for after its reason is shown.
     */
    public static void sdMIThree(final Activity activity, String reason, final OnPerListener listener) {
        final String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, "");
            return;
        }
        new AlertDialog.Builder(activity).setTitle("权限申请").setMessage(reason)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(false, "已取消");
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PerFragment fragment = new PerFragment();
                        fragment.mPermission = permission;
                        fragment.mListener = listener;
                        activity.getFragmentManager().beginTransaction().add(fragment, "YYPerUtils").commit();
                    }
                }).show();
    }

    /**
     * Asks for the permission and hands the answer on.
     */
    public static class PerFragment extends Fragment {
        String mPermission;
        OnPerListener mListener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(new String[]{mPermission}, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            mListener.result(granted, granted ? "" : "已拒绝");
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }
}
