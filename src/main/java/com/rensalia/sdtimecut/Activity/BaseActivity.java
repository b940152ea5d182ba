package com.rensalia.sdtimecut.Activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens that hold fragments.
 */
public class BaseActivity extends FragmentActivity {
}
