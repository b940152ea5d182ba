/*
 * Stand-in for the maker's library com.youyi.yyviewsdklibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar: back, title and menu, their words from the layout's back, title and menu attributes; no menu
 * attribute, no menu.
 */
public class TitleBarView extends LinearLayout implements View.OnClickListener {
    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;
    private onItemClickListener mListener;

    public interface onItemClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF1E88E5);
        String back = attrs.getAttributeValue(null, "back");
        String menu = attrs.getAttributeValue(null, "menu");
        mBack = item(back == null ? "返回" : back, 0);
        mTitle = item(attrs.getAttributeValue(null, "title"), 1);
        mMenu = item(menu, 0);
        mMenu.setVisibility(menu == null ? INVISIBLE : VISIBLE);
    }

    private TextView item(String text, int weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setPadding(36, 36, 36, 36);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mBack) {
            mListener.onBackClick(view);
        } else if (view == mMenu) {
            mListener.onMenuClick(view);
        } else {
            mListener.onTitleClick(view);
        }
    }
}
