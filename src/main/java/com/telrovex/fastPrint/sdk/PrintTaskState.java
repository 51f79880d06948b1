package com.telrovex.fastPrint.sdk;

/**
 * How a print task ended; a task that has not ended has no state (null).
 */
public enum PrintTaskState {
    Completed,
    Canceled,
    Fault
}
