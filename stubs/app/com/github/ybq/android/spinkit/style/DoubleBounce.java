/* Replacement for SpinKit's DoubleBounce (not served by the registries here): a progress drawable of two circles. */
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws two fixed concentric circles with no animation, unlike SpinKit's DoubleBounce, whose two
 * circles pulse in and out.
 */
public class DoubleBounce extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DoubleBounce() {
        paint.setColor(0xff1565c0);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        float radius = Math.min(r.width(), r.height()) / 2f;
        paint.setAlpha(153);
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius, paint);
        paint.setAlpha(255);
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
