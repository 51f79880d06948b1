/*
 * Adds a centred label to the progress ring; the text is set by setTvPro, apart from setProgress,
 * and starts empty.
 */
package com.telrovex.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.telrovex.app.R;

/**
 * The progress ring with its percentage written in the middle.
 */
public class ProgressStateView extends CircleProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String tvPro = "";

    public ProgressStateView(Context context) {
        this(context, null);
    }

    public ProgressStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(ContextCompat.getColor(context, R.color.theme));
    }

    public void setTvPro(String tvPro) {
        this.tvPro = tvPro;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text height is a quarter of the view's height, 20 pixels in an 80-pixel view.
        textPaint.setTextSize(getHeight() / 4f);
        // The ascent is negative, so this baseline puts the middle of the text at the middle of
        // the view.
        canvas.drawText(tvPro, getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }
}
