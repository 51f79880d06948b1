package com.telrovex.app.printer;

import com.telrovex.app.view.stv.core.Label;
import com.telrovex.fastPrint.sdk.PrinterBase;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTask;
import com.telrovex.sdk.CustomBluetoothDevice;

/**
 * A printer with a row buffer that prints changed rows of a task's pages, through PrinterBase.
 */
public abstract class BaseFastPrinter extends BaseIndustryPrinter {
    private final PrinterBase printerBase = new PrinterBase(new CustomBluetoothDevice());

    {
        printerBase.setMaxBufferRowCount(getMaxBufferRowCount());
        printerBase.setMaxRowDataWidth(getMaxRowDataWidth());
    }

    /** Rows of the print image the printer can hold. */
    protected abstract int getMaxBufferRowCount();

    /** Bytes in a row of the print image. */
    protected abstract int getMaxRowDataWidth();

    @Override
    public void print(Label label, IPrintTask task) {
        try {
            printerBase.print(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The pages go through PrinterBase's task instead. */
    @Override
    protected void sendPrintData() {
    }
}
