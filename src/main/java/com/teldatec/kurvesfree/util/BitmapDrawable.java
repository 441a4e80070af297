/*
 * A minimal Drawable that paints one Bitmap at the canvas origin and reports that bitmap's size as
 * both its intrinsic size and its minimum size.
 */
package com.teldatec.kurvesfree.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public class BitmapDrawable extends Drawable {
    private Bitmap mBitmap;

    public BitmapDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The bitmap is drawn at (0,0) with no Paint, so it is not stretched to the drawable's
        // bounds and keeps its own pixel size.
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    /**
     * Alpha and colour filters are ignored, so getOpacity reports TRANSLUCENT whatever is set
     * here.
     */
    @Override
    public void setAlpha(int alpha) {}

    @Override
    public void setColorFilter(ColorFilter cf) {}

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // A null bitmap reports size 0 instead of throwing, and the three size getters below use
        // the same null rule.
        return mBitmap != null ? mBitmap.getWidth() : 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap != null ? mBitmap.getHeight() : 0;
    }

    @Override
    public int getMinimumWidth() {
        return mBitmap != null ? mBitmap.getWidth() : 0;
    }

    @Override
    public int getMinimumHeight() {
        return mBitmap != null ? mBitmap.getHeight() : 0;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }
}
