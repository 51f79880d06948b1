/*
 * Encodes _content with ZXing into a row of modules, draws each dark module as a bar across the
 * width, and writes the content centred below; drawContent calls init whenever the transient paint
 * is missing, as after cloning.
 */
package com.telrovex.app.view.stv.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * A one-dimensional barcode with its text below. encodeType picks the symbology from FORMATS;
 * fontSize is the text size in millimetres.
 */
public class Barcode1DIndustryElement extends IndustryElement {
    public static final BarcodeFormat[] FORMATS = {BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.UPC_A, BarcodeFormat.ITF};

    public int encodeType;
    public float fontSize = 3f;
    public boolean showText = true;
    /** The modules of the code, dark ones true; null when the content cannot be encoded. */
    protected transient boolean[] modules;
    protected transient Paint paint;

    private Barcode1DIndustryElement() {
        super(null, null, 2);
    }

    /**
     * @param size the text size in pixels of the label's scale; the bars are three times as high
     */
    public Barcode1DIndustryElement(Context context, String content, int encodeType, Label label, float size) {
        super(context, label, 2);
        _content = content;
        this.encodeType = encodeType;
        // At scale 1 a size of 24 pixels gives a 3 mm font.
        fontSize = size / pixelsPerMm();
        init();
        // The footprint gives each module a quarter millimetre, assumes 80 modules when none could
        // be encoded, and makes the box four times the text size high.
        int count = modules == null ? 80 : modules.length;
        width = count * pixelsPerMm() / 4;
        height = size * 4;
    }

    @Override
    public void setFontSize() {
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        // Kept at 1 pixel or more.
        paint.setTextSize(Math.max(1f, fontSize * pixelsPerMm()));
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
    }

    /** Encodes the content; content the symbology does not allow leaves no modules. */
    @Override
    public void init() {
        setFontSize();
        modules = null;
        try {
            // A width of 0 and a height of 1 ask for the narrowest one-row matrix, whose columns
            // are read as modules.
            BitMatrix matrix = new MultiFormatWriter().encode(_content, FORMATS[encodeType % FORMATS.length], 0, 1);
            modules = new boolean[matrix.getWidth()];
            for (int x = 0; x < modules.length; x++) {
                modules[x] = matrix.get(x, 0);
            }
        } catch (WriterException | IllegalArgumentException e) {
            modules = null;
        }
    }

    @Override
    protected void drawContent(Canvas canvas, float contentWidth, float contentHeight, boolean printFlag) {
        if (paint == null) {
            init();
        }
        float textHeight = showText ? paint.getFontSpacing() : 0;
        // The text takes one line of font spacing and the bars the rest, never less than 1 pixel.
        float barHeight = Math.max(1, contentHeight - textHeight);
        if (modules != null) {
            Paint bar = new Paint();
            bar.setColor(Color.BLACK);
            for (int x = 0; x < modules.length; x++) {
                if (modules[x]) {
                    // Both edges are floored so neighbouring bars meet without gaps or overlap: 40
                    // modules over 100 pixels put module 3 on 7 to 10.
                    float from = (float) Math.floor(x * contentWidth / modules.length);
                    float to = (float) Math.floor((x + 1) * contentWidth / modules.length);
                    canvas.drawRect(from, 0, to, barHeight, bar);
                }
            }
        }
        if (showText) {
            // Since ascent is negative, the baseline sits just far enough below the bars for the
            // top of the text to touch them.
            canvas.drawText(_content, contentWidth / 2, barHeight - paint.getFontMetrics().ascent, paint);
        }
    }

    @Override
    public Barcode1DIndustryElement clone() throws CloneNotSupportedException {
        Barcode1DIndustryElement copy = (Barcode1DIndustryElement) super.clone();
        // The copy drops the shared Paint so its first draw builds its own through init.
        copy.paint = null;
        return copy;
    }
}
