// Stand-in for the Baidu OCR SDK (not served by the registry), which hands the image to Tesseract
// through tess4j: the callback that receives a recognition result or its error on the main thread.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
