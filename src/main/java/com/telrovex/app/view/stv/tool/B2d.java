package com.telrovex.app.view.stv.tool;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-dimensional codes as bitmaps.
 */
public class B2d {

    /**
     * Encodes content as a w x h bitmap (larger when the code needs more pixels).
     *
     * @param transparent leave the light modules transparent instead of white
     * @param color       colour of the dark modules; 0 for black
     */
    public static Bitmap create2DImage(String content, int w, int h, BarcodeFormat format, String charset, int margin,
                                       ErrorCorrectionLevel level, boolean transparent, int color) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, charset);
        hints.put(EncodeHintType.MARGIN, margin);
        hints.put(EncodeHintType.ERROR_CORRECTION, level);
        BitMatrix matrix = new MultiFormatWriter().encode(content, format, w, h, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int dark = color == 0 ? Color.BLACK : color;
        int light = transparent ? Color.TRANSPARENT : Color.WHITE;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? dark : light;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
