/*
 * Draws a Code 128 barcode with ZXing, with the content as a caption in a strip below the bars.
 */
package com.telrovex.app.module.tubeprinter.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * One-dimensional barcodes as bitmaps.
 */
public class BarCodeUtils {

    /**
     * A Code 128 picture of content, width x height pixels, with the content written below in
     * textSize pixels.
     */
    public static Bitmap Create128DCode(String content, int width, int height, int textSize) throws WriterException {
        // The bars get height - textSize rows, which leaves a textSize-high strip at the bottom.
        // The bitmap then takes the matrix's width rather than the width argument.
        BitMatrix bars = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height - textSize);
        Bitmap bitmap = Bitmap.createBitmap(bars.getWidth(), height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        for (int y = 0; y < bars.getHeight(); y++) {
            for (int x = 0; x < bars.getWidth(); x++) {
                if (bars.get(x, y)) {
                    bitmap.setPixel(x, y, Color.BLACK);
                }
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is 0.8 * textSize high, with its baseline 0.2 * textSize above the bottom. For
        // height 100 and textSize 20, the bars fill rows 0 to 79 and 16-pixel text sits on y = 96.
        new Canvas(bitmap).drawText(content, bitmap.getWidth() / 2f, height - textSize * 0.2f, paint);
        return bitmap;
    }
}
