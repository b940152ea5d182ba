/*
 * Stand-in for the maker's library com.youyi.imgeditlibrary, which is not to be had: written here from the app's calls.
 */
package com.youyi.imgeditlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A small image editor: strokes drawn with a finger on a copy of the image. 完成 hands the edited copy on,
 * 取消 (or an image that cannot be read) answers false.
 */
public class YYImgEditSDK {

    public interface OnEditCallback {
        void result(boolean result, Bitmap bitmap);
    }

    public static void Edit(Activity activity, String path, final OnEditCallback callback) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            callback.result(false, null);
            return;
        }
        final Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(new DrawView(activity, bitmap), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(activity);
        final Button cancel = new Button(activity);
        cancel.setText("取消");
        Button done = new Button(activity);
        done.setText("完成");
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                callback.result(view != cancel, view != cancel ? bitmap : null);
            }
        };
        cancel.setOnClickListener(onClick);
        done.setOnClickListener(onClick);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(done, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows the image fitted to the view and draws the finger's path onto it in red.
     */
    static class DrawView extends View {
        private final Bitmap mBitmap;
        private final Canvas mCanvas;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix();
        private final Matrix mInverse = new Matrix();
        private final float[] mLast = new float[2];

        DrawView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            mCanvas = new Canvas(bitmap);
            mPaint.setColor(Color.RED);
            mPaint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 80f));
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()), new RectF(0, 0, w, h),
                    Matrix.ScaleToFit.CENTER);
            mMatrix.invert(mInverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            mInverse.mapPoints(point);
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                mCanvas.drawLine(mLast[0], mLast[1], point[0], point[1], mPaint);
                invalidate();
            }
            mLast[0] = point[0];
            mLast[1] = point[1];
            return true;
        }
    }
}
