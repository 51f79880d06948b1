package com.telrovex.app.printer;

/**
 * The U10 label printer: the raster protocol of the 5800.
 */
public class PrinterU10 extends Printer5800 {
}
