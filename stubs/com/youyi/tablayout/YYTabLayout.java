/*
 * Stand-in for the maker's library com.youyi.tablayout, which is not to be had: written here from the app's calls.
 */
package com.youyi.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager: the selected tab is blue, the others grey.
 */
public class YYTabLayout extends LinearLayout {

    public interface OnSelectListener {
        void select(int position);

        void selectAgain(int position);
    }

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(String[] titles, final ViewPager viewPager, final OnSelectListener listener) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 30, 0, 30);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewPager.getCurrentItem() == position) {
                        listener.selectAgain(position);
                    } else {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
                listener.select(position);
            }
        });
        mark(viewPager.getCurrentItem());
    }

    private void mark(int selected) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == selected ? 0xFF1E88E5 : 0xFF757575);
        }
    }
}
