package com.telrovex.sdk;

/**
 * The printer link as the app sees it: whether the remembered printer is connected.
 */
public class PrinterInstance {
    private static final PrinterInstance instance = new PrinterInstance();

    public static PrinterInstance getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return BluetoothUtil.getInstance() != null && BluetoothUtil.getInstance().isConnected();
    }
}
