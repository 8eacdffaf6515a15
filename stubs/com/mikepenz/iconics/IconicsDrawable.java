// Stand-in for Iconics' IconicsDrawable. The glyph font is missing, so every icon is drawn as one
// solid disc in the set colour, at the set size.
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.mikepenz.fontawesome_typeface_library.FontAwesome;

/**
 * The icon only decides whether the disc is drawn; sizeDp scales dp by display density into bounds
 * and intrinsic size (24 dp at density 2 gives 48 px), the size being -1 until then.
 */
public class IconicsDrawable extends Drawable {

    private final Context context;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FontAwesome.Icon icon;
    private int sizePx = -1;

    public IconicsDrawable(Context context) {
        this.context = context;
    }

    public IconicsDrawable icon(FontAwesome.Icon icon) {
        this.icon = icon;
        invalidateSelf();
        return this;
    }

    /** The colour. */
    public IconicsDrawable color(int color) {
        paint.setColor(color);
        invalidateSelf();
        return this;
    }

    /** The size, in dp. */
    public IconicsDrawable sizeDp(int sizeDp) {
        sizePx = Math.round(sizeDp * context.getResources().getDisplayMetrics().density);
        setBounds(0, 0, sizePx, sizePx);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (icon != null) {
            Rect bounds = getBounds();
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                    Math.min(bounds.width(), bounds.height()) / 2f, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return sizePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return sizePx;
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
