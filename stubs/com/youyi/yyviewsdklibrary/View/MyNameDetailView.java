/*
 * Stand-in for the maker's library com.youyi.yyviewsdklibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * A row with the layout's name attribute and, where showSwitch="true", a switch.
 */
public class MyNameDetailView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private final Switch mSwitch;
    private onItemClickListener mListener;
    private boolean mSilent;

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(40, 40, 40, 40);
        TextView name = new TextView(context);
        name.setText(attrs.getAttributeValue(null, "name"));
        name.setTextSize(16);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSwitch = new Switch(context);
        mSwitch.setVisibility("true".equals(attrs.getAttributeValue(null, "showSwitch")) ? VISIBLE : GONE);
        mSwitch.setOnCheckedChangeListener(this);
        addView(mSwitch);
        setOnClickListener(this);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Sets the switch without telling the listener.
     */
    public void setChecked(boolean checked) {
        mSilent = true;
        mSwitch.setChecked(checked);
        mSilent = false;
    }

    @Override
    public void onClick(View view) {
        if (mListener != null) {
            mListener.onItemClick(view);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (mListener != null && !mSilent) {
            mListener.onChecked(isChecked);
        }
    }
}
