package com.rensalia.sdtimecut.Activity;

import android.os.Bundle;

import com.rensalia.sdtimecut.R;

/**
 * The debug screen that a long press on the avatar opens in debug builds.
 */
public class sdcutBaseSetActivity001 extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_set);
    }
}
