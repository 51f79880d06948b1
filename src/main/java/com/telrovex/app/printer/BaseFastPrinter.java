package com.telrovex.app.printer;

/**
 * A printer with a row buffer that prints changed rows of a task's pages.
 */
public abstract class BaseFastPrinter extends BaseIndustryPrinter {
    /** Rows of the print image the printer can hold. */
    protected abstract int getMaxBufferRowCount();

    /** Bytes in a row of the print image. */
    protected abstract int getMaxRowDataWidth();
}
