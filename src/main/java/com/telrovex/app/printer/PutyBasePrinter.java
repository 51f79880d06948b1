package com.telrovex.app.printer;

import com.telrovex.printer.BasePrinter;

/**
 * A printer that takes a label's print image as raster data.
 */
public abstract class PutyBasePrinter extends BasePrinter {
}
