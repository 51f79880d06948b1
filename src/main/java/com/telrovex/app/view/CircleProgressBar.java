/*
 * Draws a grey full ring as the track and, over it, a theme-coloured arc sweeping clockwise from
 * the top by 3.6 degrees a point of progress; setProgress clamps the value to 0 to 100 and
 * redraws.
 */
package com.telrovex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.telrovex.app.R;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    protected int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is an eighth of the smaller side and the ring is inset by it: an 80-pixel
        // view gets a 10-pixel stroke on the square from 10 to 70.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        paint.setStrokeWidth(stroke);
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.black4));
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.theme));
        // -90 degrees is the top, so progress 25 sweeps 90 degrees, a quarter of the ring.
        canvas.drawArc(ring, -90, progress * 3.6f, false, paint);
    }
}
