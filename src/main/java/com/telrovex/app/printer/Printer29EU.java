package com.telrovex.app.printer;

/**
 * The 29EU label printer: the raster protocol of the 5800; its print offset goes along the print
 * direction only.
 */
public class Printer29EU extends Printer5800 {
}
