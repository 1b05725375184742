/*
 * ImageView that clips its drawing to a rounded rectangle, with a corner radius of one fifth of
 * its shorter side, recomputed on every draw.
 */
package com.sl.sellmachine.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class RoundedCornerBitmap extends ImageView {
    private final Path path = new Path();

    public RoundedCornerBitmap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a 200 by 100 view gets a radius of 20.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        // The path field is reused between draws, so it must be reset before the new shape is
        // added.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
