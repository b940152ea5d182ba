/*
 * Stand-in for the maker's library com.youyi.yyviewsdklibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.yyviewsdklibrary.Dialog.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the whole image, fitted to the view.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
