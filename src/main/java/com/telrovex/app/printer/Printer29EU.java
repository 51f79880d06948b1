package com.telrovex.app.printer;

/**
 * The 29EU label printer; its print offset goes along the print direction only.
 */
public class Printer29EU extends BaseIndustryPrinter {
}
