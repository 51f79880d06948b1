package com.telrovex.app.view.stv.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.telrovex.app.uitls.BitmapUtils;

/**
 * A picture stretched over its box. The picture travels with the template as base64 in image.
 */
public class ImageIndustryElement extends IndustryElement {
    public String image;
    protected transient Bitmap bitmap;

    protected ImageIndustryElement() {
        super(null, null, 4);
    }

    /**
     * @param type 4 for a picture, 8 for a logo
     */
    public ImageIndustryElement(Context context, Label label, int type, Bitmap picture, float w) {
        super(context, label, type);
        bitmap = picture;
        image = BitmapUtils.bitmapToBase64(picture);
        width = w;
        height = w * picture.getHeight() / picture.getWidth();
    }

    /** Decodes the picture when only its base64 is known. */
    @Override
    public void init() {
        if (bitmap == null && image != null) {
            bitmap = BitmapUtils.base64ToBitmap(image);
        }
    }

    @Override
    protected void drawContent(Canvas canvas, float contentWidth, float contentHeight, boolean printFlag) {
        init();
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, contentWidth, contentHeight), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
    }
}
