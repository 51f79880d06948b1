// Stand-in for the Feasycom Bluetooth SDK (not served by the registry): a device found by a scan.
package com.feasycom.common.bean;

import android.bluetooth.BluetoothDevice;

public class FscDevice {

    private final BluetoothDevice device;
    private final String name;
    private final int rssi;

    public FscDevice(BluetoothDevice device, String name, int rssi) {
        this.device = device;
        this.name = name;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }
}
