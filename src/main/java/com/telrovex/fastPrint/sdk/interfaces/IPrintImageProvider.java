package com.telrovex.fastPrint.sdk.interfaces;

import android.graphics.Bitmap;

/**
 * Draws a page of a task for the print head, on the print thread.
 */
public interface IPrintImageProvider {
    Bitmap GenerateBitmap(int pageNumber);
}
