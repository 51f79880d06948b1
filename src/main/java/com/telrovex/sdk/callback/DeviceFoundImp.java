package com.telrovex.sdk.callback;

import android.bluetooth.BluetoothDevice;

/**
 * A printer found while scanning, on the scanner's thread.
 */
public interface DeviceFoundImp {
    void sppDeviceFound(BluetoothDevice device, int rssi);
}
