package com.rensalia.sdtimecut.AD;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ViewPagerFixed extends ViewPager {
    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
