package com.telrovex.fastPrint.sdk.interfaces;

/**
 * Frames the bytes the printer sends, which may come split or merged.
 */
public interface ICallbackDataParser {
    void DataIn(byte[] data);
}
