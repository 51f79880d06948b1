package com.telrovex.app.view.stv.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.telrovex.app.view.stv.tool.B2d;

/**
 * A QR code filling its box.
 */
public class Barcode2DIndustryElement extends IndustryElement {
    protected transient Bitmap code;

    private Barcode2DIndustryElement() {
        super(null, null, 3);
    }

    /**
     * @param size twice the side of the code, in pixels of the label's scale
     */
    public Barcode2DIndustryElement(Context context, String content, Label label, float size) {
        super(context, label, 3);
        _content = content;
        width = size / 2;
        height = size / 2;
        init();
    }

    /** Encodes the content, one pixel a module. */
    @Override
    public void init() {
        try {
            code = B2d.create2DImage(_content, 1, 1, BarcodeFormat.QR_CODE, "utf-8", 0, ErrorCorrectionLevel.M, false, 0);
        } catch (Exception e) {
            code = null;
        }
    }

    @Override
    protected void drawContent(Canvas canvas, float contentWidth, float contentHeight, boolean printFlag) {
        if (code == null) {
            init();
        }
        if (code != null) {
            float side = Math.min(contentWidth, contentHeight);
            RectF box = new RectF((contentWidth - side) / 2, (contentHeight - side) / 2,
                    (contentWidth + side) / 2, (contentHeight + side) / 2);
            // One bit a dot: the modules are scaled without filtering, as the 1D code's bars are drawn.
            Paint paint = new Paint();
            paint.setFilterBitmap(false);
            canvas.drawBitmap(code, new Rect(0, 0, code.getWidth(), code.getHeight()), box, paint);
        }
    }
}
