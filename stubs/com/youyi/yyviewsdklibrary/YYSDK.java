/*
 * Stand-in for the maker's library com.youyi.yyviewsdklibrary, which is not to be had: written here from the app's calls.
 * isRightSign is the maker's signature check: no key is known here, so it never confirms one.
 */
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnTimeBack;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();

    public static YYSDK getInstance() {
        return sInstance;
    }

    /**
     * The running application, for the library's calls that are given no context.
     */
    public static Context getApp() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isRightSign(SignEnum signEnum) {
        return false;
    }

    /**
     * A popup menu at the view; the listener hears the position and text of the tapped item.
     */
    public void showPopup(Context context, final String[] titles, int[] icons, View view, final OnSelectListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        for (int i = 0; i < titles.length; i++) {
            MenuItem item = popupMenu.getMenu().add(0, i, i, titles[i]);
            if (icons != null) {
                item.setIcon(icons[i]);
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), titles[item.getItemId()]);
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Hour, minute and second pickers; minute and second show only where asked for.
     */
    public void choseTime(Context context, String title, boolean showMinute, boolean showSecond, int hour, int minute,
                          int second, final OnTimeBack onTimeBack) {
        LinearLayout layout = new LinearLayout(context);
        final NumberPicker hourPicker = picker(layout, 23, hour, true);
        final NumberPicker minutePicker = picker(layout, 59, minute, showMinute);
        final NumberPicker secondPicker = picker(layout, 59, second, showSecond);
        new AlertDialog.Builder(context).setTitle(title).setView(layout).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onTimeBack.result(hourPicker.getValue(), minutePicker.getValue(), secondPicker.getValue());
                    }
                }).show();
    }

    private NumberPicker picker(LinearLayout layout, int max, int value, boolean shown) {
        NumberPicker picker = new NumberPicker(layout.getContext());
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * The list of personal information shared with others.
     */
    public void jumpShareList(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("个人信息共享清单")
                .setMessage("本应用不向任何第三方共享您的个人信息。").setPositiveButton("知道了", null).show();
    }

    /**
     * The list of third-party SDKs in the app.
     */
    public void jumpShareSDK(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("第三方SDK清单")
                .setMessage("Glide：显示截图\nEventBus：在界面间传递消息\n以上SDK均不收集个人信息。").setPositiveButton("知道了", null).show();
    }
}
