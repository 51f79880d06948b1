package com.telrovex.fastPrint.sdk.interfaces;

/**
 * Told the copies printed so far, on the print thread.
 */
public interface IPrintProgressChangedCallbackHandler {
    void OnPrintProgressChangedCallback(IPrintTask task, int printedCount);
}
