/*
 * Three conditions a printer can be in: idle, working, or faulted.
 */
package com.telrovex.fastPrint.sdk;

public enum PrinterState {
    Idle,
    Working,
    Fault
}
