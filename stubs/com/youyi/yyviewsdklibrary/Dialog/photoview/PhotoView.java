/*
 * Stand-in for the maker's library com.youyi.yyviewsdklibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.yyviewsdklibrary.Dialog.photoview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the whole image, fitted to the view.
 */
public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * Reads the image from its (file or content) uri.
     */
    @Override
    public void setImageURI(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            setImageBitmap(null);
        }
    }
}
