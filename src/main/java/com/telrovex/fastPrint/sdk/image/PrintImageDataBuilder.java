package com.telrovex.fastPrint.sdk.image;

import android.graphics.Bitmap;

import com.telrovex.fastPrint.sdk.interfaces.IPrintImageDataBuilder;

/**
 * Turns a bitmap into dot rows of a fixed byte width: a pixel of luminance up to 128 is a black dot;
 * wider images are cropped on the right, narrower ones padded with white.
 */
public class PrintImageDataBuilder implements IPrintImageDataBuilder {
    private final int maxRowDataWidth;

    public PrintImageDataBuilder(int maxRowDataWidth) {
        this.maxRowDataWidth = maxRowDataWidth;
    }

    @Override
    public PrintImageData GenerateImageData(Bitmap bitmap) {
        int width = Math.min(bitmap.getWidth(), maxRowDataWidth * 8);
        int[] pixels = new int[bitmap.getWidth()];
        byte[][] rows = new byte[bitmap.getHeight()][maxRowDataWidth];
        for (int y = 0; y < rows.length; y++) {
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, y, bitmap.getWidth(), 1);
            for (int x = 0; x < width; x++) {
                int c = pixels[x];
                float grey = ((c >> 16) & 0xFF) * 0.299f + ((c >> 8) & 0xFF) * 0.587f + (c & 0xFF) * 0.114f;
                if (grey <= 128) {
                    rows[y][x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return new PrintImageData(maxRowDataWidth, rows);
    }
}
