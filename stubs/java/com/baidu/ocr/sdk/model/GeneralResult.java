// Stand-in for the Baidu OCR SDK (not served by the registry), which hands the image to Tesseract
// through tess4j: the recognised lines of one image, top to bottom.
package com.baidu.ocr.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class GeneralResult {
    private List<WordSimple> wordList = new ArrayList<>();

    public List<WordSimple> getWordList() {
        return wordList;
    }

    public void setWordList(List<WordSimple> wordList) {
        this.wordList = wordList;
    }
}
