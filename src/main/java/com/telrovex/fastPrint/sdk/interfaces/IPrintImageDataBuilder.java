/*
 * Turns a page bitmap into the PrintImageData that print commands are built from.
 */
package com.telrovex.fastPrint.sdk.interfaces;

import android.graphics.Bitmap;

import com.telrovex.fastPrint.sdk.image.PrintImageData;

public interface IPrintImageDataBuilder {
    PrintImageData GenerateImageData(Bitmap bitmap);
}
