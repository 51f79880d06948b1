/*
 * Draws a black rectangle over its whole content box, either outlined or solid; the constructor
 * sets the box size directly, so init has nothing to derive.
 */
package com.telrovex.app.view.stv.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A rectangle along the box's edges, outlined or filled.
 */
public class RectIndustryElement extends IndustryElement {
    public boolean filled;

    private RectIndustryElement() {
        super(null, null, 7);
    }

    public RectIndustryElement(Context context, Label label, float w, float h) {
        super(context, label, 7);
        width = w;
        height = h;
    }

    @Override
    public void init() {
    }

    @Override
    protected void drawContent(Canvas canvas, float contentWidth, float contentHeight, boolean printFlag) {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1, lineWidth));
        // An outline is inset by half its stroke so the whole stroke stays inside the box: a
        // stroke of 4 draws from 2 to contentWidth - 2.
        float inset = filled ? 0 : paint.getStrokeWidth() / 2;
        canvas.drawRect(inset, inset, contentWidth - inset, contentHeight - inset, paint);
    }
}
