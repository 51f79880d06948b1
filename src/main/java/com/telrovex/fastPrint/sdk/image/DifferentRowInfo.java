package com.telrovex.fastPrint.sdk.image;

/**
 * A row of a page that differs from the page before, and its new dots.
 */
public class DifferentRowInfo {
    public final int rowIndex;
    public final byte[] rowData;

    public DifferentRowInfo(int rowIndex, byte[] rowData) {
        this.rowIndex = rowIndex;
        this.rowData = rowData;
    }
}
