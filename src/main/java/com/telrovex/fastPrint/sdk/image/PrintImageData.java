package com.telrovex.fastPrint.sdk.image;

/**
 * A print image as dot rows: one row a pixel row, bit 1 black, the leftmost dot the top bit.
 */
public class PrintImageData {
    private final int rowDataWidth;
    private final byte[][] rows;

    public PrintImageData(int rowDataWidth, byte[][] rows) {
        this.rowDataWidth = rowDataWidth;
        this.rows = rows;
    }

    public int getHeight() {
        return rows.length;
    }

    /** Bytes in a row. */
    public int getRowDataWidth() {
        return rowDataWidth;
    }

    public byte[] getRow(int index) {
        return rows[index];
    }
}
