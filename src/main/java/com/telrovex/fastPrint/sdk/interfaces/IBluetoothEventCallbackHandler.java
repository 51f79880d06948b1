package com.telrovex.fastPrint.sdk.interfaces;

/**
 * Events of the printer link while a print task listens.
 */
public interface IBluetoothEventCallbackHandler {
    void OnDataCallback(byte[] data);

    void OnDisconnected();

    void OnConnected();
}
