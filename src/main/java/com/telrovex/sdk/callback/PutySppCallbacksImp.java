package com.telrovex.sdk.callback;

import android.bluetooth.BluetoothDevice;

/**
 * Connection events of the printer link, delivered on the main thread by BluetoothUtil.
 */
public interface PutySppCallbacksImp {
    void sppConnected(BluetoothDevice device);

    void sppDisconnected(String address);

    default void packetReceived(String address, String stringData, String hexData, byte[] rawData) {
    }

    default void sendPacketProgress(String address, int percentage, byte[] packet) {
    }
}
