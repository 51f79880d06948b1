// Stand-in for the Feasycom Bluetooth SDK (not served by the registry): events of the SPP central.
package com.feasycom.spp.controler;

import android.bluetooth.BluetoothDevice;

import com.feasycom.common.bean.ConnectType;
import com.feasycom.common.bean.FscDevice;

public interface FscSppCentralCallbacks {

    void packetReceived(String address, String strValue, String hexString, byte[] rawValue);

    void sppPeripheralConnected(BluetoothDevice device, ConnectType type);

    void sppPeripheralDisconnected(String address);

    void sppPeripheralFound(FscDevice device, int rssi);

    void sendPacketProgress(String address, int percentage, byte[] sendByte);
}
