// Stand-in for the Baidu OCR SDK (not served by the registry), which hands the image to Tesseract
// through tess4j: one recognised line of text.
package com.baidu.ocr.sdk.model;

public class WordSimple {
    private String words;

    public WordSimple() {
    }

    public WordSimple(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
