/*
 * Stand-in for the maker's library com.youyi.yyviewsdklibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
