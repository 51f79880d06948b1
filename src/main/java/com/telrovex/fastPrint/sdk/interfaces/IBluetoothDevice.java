/*
 * Contract for a Bluetooth link that reports events to a registered handler, can start or stop
 * listening, and sends bytes with a boolean success result.
 */
package com.telrovex.fastPrint.sdk.interfaces;

public interface IBluetoothDevice {
    void SetCallbackHandler(IBluetoothEventCallbackHandler handler);

    void setSpeedMode(int mode);        /*设置发送方式*/

    void StartListen();

    void StopListen();

    boolean SendBytes(byte[] data);

    boolean SendByte(byte data);

}
