/*
 * Draws a horizontal line through the middle of its content box, solid or dashed; the constructor
 * sets the length, then init grows the box's thickness to fit the stroke.
 */
package com.telrovex.app.view.stv.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * A straight line along the box, solid or dashed.
 */
public class LineIndustryElement extends IndustryElement {
    public boolean dashed;

    private LineIndustryElement() {
        super(null, null, 6);
    }

    public LineIndustryElement(Context context, Label label, float length) {
        super(context, label, 6);
        width = length;
        init();
    }

    /** Keeps the box at least as thick as the line. */
    @Override
    public void init() {
        // When rate is not a multiple of 180 the box is turned, so the line's thickness lies in
        // width rather than height.
        if (rate % 180 != 0) {
            width = Math.max(width, lineWidth);
        } else {
            height = Math.max(height, lineWidth);
        }
    }

    @Override
    protected void drawContent(Canvas canvas, float contentWidth, float contentHeight, boolean printFlag) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(Math.max(1, lineWidth));
        if (dashed) {
            // Dashes are three line widths long with gaps of two, so lineWidth 2 gives 6 pixels on
            // and 4 off.
            paint.setPathEffect(new DashPathEffect(new float[]{lineWidth * 3, lineWidth * 2}, 0));
        }
        canvas.drawLine(0, contentHeight / 2, contentWidth, contentHeight / 2, paint);
    }
}
