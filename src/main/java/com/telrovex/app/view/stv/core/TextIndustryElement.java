package com.telrovex.app.view.stv.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Text, one or more lines. fontSize is the text size in millimetres; init sizes the box to the
 * text, adjustTextSizeByWidth shrinks the text to the box instead.
 */
public class TextIndustryElement extends IndustryElement {
    public float fontSize = 4f;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    /** 0 left, 1 centre, 2 right. */
    public int align;
    protected transient Paint paint;

    private TextIndustryElement() {
        super(null, null, 1);
    }

    /**
     * @param size the text size in pixels of the label's scale
     */
    public TextIndustryElement(Context context, String content, Label label, float size) {
        super(context, label, 1);
        _content = content;
        fontSize = size / pixelsPerMm();
        init();
    }

    protected Paint paint() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
        }
        Typeface face = typeface != null ? typeface : Typeface.DEFAULT;
        paint.setTypeface(Typeface.create(face, (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0)));
        paint.setUnderlineText(underline);
        paint.setTextSize(Math.max(1f, fontSize * pixelsPerMm()));
        paint.setLetterSpacing(textCellSpace / paint.getTextSize());
        return paint;
    }

    @Override
    public void setFontSize() {
        paint();
    }

    protected String[] lines() {
        return String.valueOf(_content).split("\n", -1);
    }

    private float textWidth(Paint paint) {
        float widest = 0;
        for (String line : lines()) {
            widest = Math.max(widest, paint.measureText(line));
        }
        return widest;
    }

    /** Sizes the box (the unturned content box) to the text. */
    @Override
    public void init() {
        Paint p = paint();
        float contentWidth = textWidth(p) + 2;
        float contentHeight = p.getFontSpacing() * lines().length;
        boolean turned = rate % 180 != 0;
        width = turned ? contentHeight : contentWidth;
        height = turned ? contentWidth : contentHeight;
    }

    /** Shrinks the text until its widest line fits the box's width. */
    public void adjustTextSizeByWidth() {
        Paint p = paint();
        float room = (rate % 180 != 0 ? height : width) - 2;
        float widest = textWidth(p);
        if (widest > room && widest > 0) {
            fontSize = fontSize * room / widest;
            paint();
        }
    }

    @Override
    protected void drawContent(Canvas canvas, float contentWidth, float contentHeight, boolean printFlag) {
        Paint p = paint();
        float y = -p.getFontMetrics().ascent;
        for (String line : lines()) {
            float lineWidth = p.measureText(line);
            float x = align == 1 ? (contentWidth - lineWidth) / 2 : align == 2 ? contentWidth - lineWidth - 1 : 1;
            canvas.drawText(line, x, y, p);
            y += p.getFontSpacing();
        }
    }

    @Override
    public TextIndustryElement clone() throws CloneNotSupportedException {
        TextIndustryElement copy = (TextIndustryElement) super.clone();
        copy.paint = null;
        return copy;
    }
}
