package com.rensalia.sdtimecut.Util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rensalia.sdtimecut.R;

public class LayoutDialogUtil {

    public interface OnResultClickListener {
        void result(boolean isSure);
    }

    /**
     * Shows a dialog whose content is the given layout and returns it.
     */
    public static Dialog createDailog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * A title, a message and two buttons; the listener hears which one was tapped. isSystem shows it over other
     * apps.
     */
    public static void showSureDialog(Context context, String title, String message, boolean cancelable,
                                      boolean cancelOnTouchOutside, String cancelText, String sureText,
                                      final OnResultClickListener listener, boolean isSystem) {
        final Dialog dialog = createDailog(context, R.layout.d_dialog_sure);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        if (isSystem && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        ((TextView) dialog.findViewById(R.id.id_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.id_content)).setText(message);
        TextView cancel = dialog.findViewById(R.id.tv_cancel);
        TextView sure = dialog.findViewById(R.id.tv_sure);
        cancel.setText(cancelText);
        sure.setText(sureText);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                listener.result(view.getId() == R.id.tv_sure);
            }
        };
        cancel.setOnClickListener(onClick);
        sure.setOnClickListener(onClick);
    }
}
