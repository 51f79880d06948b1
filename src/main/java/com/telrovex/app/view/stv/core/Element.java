package com.telrovex.app.view.stv.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * One thing drawn on a label. left, top, width and height are its footprint on the label, in
 * pixels of its scale (scale * 8 pixels a millimetre); rate turns its content by 0, 90, 180 or
 * 270 degrees about the centre. Fields marked transient are rebuilt by init and not saved.
 */
public abstract class Element implements Cloneable {
    /** 1 text, 2 1D barcode, 3 QR code, 4 image, 5 table, 6 line, 7 rectangle, 8 logo, 9 time. */
    public int type;
    public float left;
    public float top;
    public float width;
    public float height;
    public float scale = 1f;
    /** Space between letters, in pixels. */
    public float textCellSpace;
    public int rate;
    public int isLock;
    public int isPrinter = 1;
    public boolean isMirror;
    public String _content = "";
    public String familyName = "";
    /** 0 fixed content; 1 or more takes it from the bound Excel column. */
    public int inputMode;
    public int dataSourceRowIndex;
    public int dataSourceColIndex;
    public String dataSourceColName;
    public transient boolean isselected;
    public transient boolean isShow = true;
    public transient boolean iszoom;
    public transient Typeface typeface;

    /** Rebuilds what is drawn after a change of content or settings. */
    public abstract void init();

    /** Draws the content into a box of the given size at the origin, unturned. */
    protected abstract void drawContent(Canvas canvas, float contentWidth, float contentHeight, boolean printFlag);

    /** Recomputes text sizes from the scale; elements without text keep theirs. */
    public void setFontSize() {
    }

    /** Pixels a millimetre at the element's scale. */
    protected float pixelsPerMm() {
        return scale * 8;
    }

    /** Turns the content to deg degrees; a quarter turn swaps the footprint about its centre. */
    public void rate(int deg) {
        if ((deg - rate) % 180 != 0) {
            float centerX = left + width / 2;
            float centerY = top + height / 2;
            float w = width;
            width = height;
            height = w;
            left = centerX - width / 2;
            top = centerY - height / 2;
        }
        rate = deg;
    }

    public void draw(Canvas canvas, boolean printFlag) {
        if (!isShow) {
            return;
        }
        boolean turned = rate % 180 != 0;
        float contentWidth = turned ? height : width;
        float contentHeight = turned ? width : height;
        canvas.save();
        canvas.translate(left + width / 2, top + height / 2);
        canvas.rotate(rate);
        canvas.translate(-contentWidth / 2, -contentHeight / 2);
        drawContent(canvas, contentWidth, contentHeight, printFlag);
        canvas.restore();
        if (isselected && !printFlag) {
            Paint frame = new Paint();
            frame.setStyle(Paint.Style.STROKE);
            frame.setColor(isLock == 1 ? Color.GRAY : Color.rgb(0x2F, 0x7B, 0xEF));
            frame.setStrokeWidth(2);
            canvas.drawRect(left, top, left + width, top + height, frame);
        }
    }

    @Override
    public Element clone() throws CloneNotSupportedException {
        return (Element) super.clone();
    }
}
