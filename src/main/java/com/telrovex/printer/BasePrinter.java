package com.telrovex.printer;

import android.bluetooth.BluetoothDevice;

import com.telrovex.sdk.callback.PutySppCallbacksImp;

/**
 * A printer model: what it reports after connecting, its battery and how data is sent to it.
 */
public abstract class BasePrinter implements PutySppCallbacksImp {
    private static BasePrinter currentPrinter;

    protected float batteryVoltage;

    /** The model of the connected (or last remembered) printer; null while none is known. */
    public static BasePrinter getCurrentPrinter() {
        return currentPrinter;
    }

    /** Queries the printer answers right after it connects. */
    protected void queryAtConnected() {
    }

    /** Asks the printer for its battery voltage. */
    protected void queryBatteryVoltage() {
    }

    public float getBatteryLevel() {
        return -1;
    }

    /** Sends a command and waits up to timeout ms for the answer; null when none came. */
    protected byte[] sendBytesData(byte[] cmd, int timeout) {
        return null;
    }

    protected int getTimeInterval() {
        return 50;
    }

    protected int getPackageSize() {
        return 512;
    }

    @Override
    public void sppConnected(BluetoothDevice device) {
    }

    @Override
    public void sppDisconnected(String address) {
    }
}
