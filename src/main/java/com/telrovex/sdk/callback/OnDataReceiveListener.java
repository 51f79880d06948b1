package com.telrovex.sdk.callback;

/**
 * Bytes from the printer, on the link's thread.
 */
public interface OnDataReceiveListener {
    void onDataReceive(byte[] rawData);
}
