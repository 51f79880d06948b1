// Stand-in for the Baidu OCR SDK (not served by the registry), which hands the image to Tesseract
// through tess4j: the error passed to OnResultListener.onError.
package com.baidu.ocr.sdk.exception;

public class OCRError extends RuntimeException {
    public OCRError() {
    }

    public OCRError(String message) {
        super(message);
    }
}
