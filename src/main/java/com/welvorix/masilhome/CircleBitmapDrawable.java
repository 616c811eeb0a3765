/*
 * Draws the bitmap clipped to an oval that fills the drawable's bounds by painting that oval with
 * a paint whose shader samples the bitmap. onBoundsChange copies the bounds that draw later uses,
 * and the intrinsic size is the bitmap's pixel size. Setters change the shared paint, and all but
 * setColorFilter request a redraw.
 */
package com.welvorix.masilhome;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class CircleBitmapDrawable extends Drawable {
	
    private final Bitmap bitmap;
    private final RectF bounds;
    private final Paint paint;
    private final int width;
    private final int height;

    public CircleBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        bounds = new RectF();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // CLAMP repeats the bitmap's edge pixels wherever the oval reaches past the bitmap's area.
        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // The size is read once here, so the intrinsic size reflects the bitmap as it was at
        // construction.
        this.width = this.bitmap.getWidth();
        this.height = this.bitmap.getHeight();
    }
    
    public Bitmap getBitmap() { return bitmap; }
    
    public void setAntiAlias(boolean aa) {
        paint.setAntiAlias(aa);
        invalidateSelf();
    }
    
    @Override
    public void draw(Canvas canvas) {
        canvas.drawOval(bounds, paint);
    }

    @Override
    public int getIntrinsicHeight() { return this.height; }

    @Override
    public int getIntrinsicWidth() { return this.width; }

    /**
     * Translucent because the corners outside the oval are left unpainted.
     */
    @Override
    public int getOpacity() { return PixelFormat.TRANSLUCENT; }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Kept as a RectF because drawOval takes float coordinates.
        this.bounds.set(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        // An unchanged alpha skips the redraw request.
        if (paint.getAlpha() != alpha) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public void setDither(boolean dither) {
        paint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        paint.setFilterBitmap(filter);
        invalidateSelf();
    }
}
