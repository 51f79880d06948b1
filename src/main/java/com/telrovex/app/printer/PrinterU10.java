package com.telrovex.app.printer;

import com.telrovex.printer.BasePrinter;

/**
 * The U10 label printer.
 */
public class PrinterU10 extends BasePrinter {
}
