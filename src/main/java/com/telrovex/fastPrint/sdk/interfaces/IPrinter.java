/*
 * Runs a print task, possibly blocking or failing with I/O errors, and reports the printer's error
 * and state.
 */
package com.telrovex.fastPrint.sdk.interfaces;

import com.telrovex.fastPrint.sdk.PrinterError;
import com.telrovex.fastPrint.sdk.PrinterState;

import java.io.IOException;

public interface IPrinter {
    void print(IPrintTask task) throws InterruptedException, IOException;

    PrinterError getPrinterError();

    PrinterState getState();
}
