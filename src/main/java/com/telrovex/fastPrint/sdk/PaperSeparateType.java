package com.telrovex.fastPrint.sdk;

/**
 * How the printer finds the end of a label.
 */
public enum PaperSeparateType {
    Continuous,
    Hole,
    Gap,
    BlackMark
}
