package com.telrovex.fastPrint.sdk.interfaces;

import com.telrovex.fastPrint.sdk.PrintTaskState;

/**
 * Told once when a task ends, on the print thread.
 */
public interface IPrintTaskStateChangedCallbackHandler {
    void OnPrintTaskStateChangedCallback(IPrintTask task, PrintTaskState state);
}
