package com.telrovex.app.printer;

/**
 * The U10 label printer.
 */
public class PrinterU10 extends BaseIndustryPrinter {
}
