package com.telrovex.sdk;

import android.bluetooth.BluetoothDevice;

import com.telrovex.sdk.callback.OnDataReceiveListener;
import com.telrovex.sdk.callback.PutySppCallbacksImp;

import java.util.Arrays;

/**
 * The printer link as the printers see it: sends data in packets, hands the printer's bytes to the
 * listening device or to a waiting request, and tells the device when the link is lost.
 */
public class PrinterInstance implements OnDataReceiveListener, PutySppCallbacksImp {
    private static final PrinterInstance instance = new PrinterInstance();

    private BluetoothUtil bluetoothUtil;
    private volatile CustomBluetoothDevice bluetoothDevice;
    private final Object replyLock = new Object();
    private final Object requestLock = new Object();
    private boolean waitingReply;
    private byte expected;
    private byte[] reply;

    /** The link, joined to the BluetoothUtil of the running app. */
    public static PrinterInstance getInstance() {
        BluetoothUtil util = BluetoothUtil.getInstance();
        synchronized (instance) {
            if (util != null && instance.bluetoothUtil != util) {
                instance.bluetoothUtil = util;
                util.setDataRecieved(instance);
                util.addPutySppCallbacksImp(instance);
            }
        }
        return instance;
    }

    public boolean isConnected() {
        return BluetoothUtil.getInstance() != null && BluetoothUtil.getInstance().isConnected();
    }

    /**
     * Sends the data in packets of packetSize bytes, waiting intervalMs after each; returns the
     * bytes handed on, 0 when no printer is connected.
     */
    public int sendBytesData(byte[] data, int intervalMs, int packetSize) {
        if (!isConnected()) {
            return 0;
        }
        int size = packetSize > 0 ? packetSize : data.length;
        int sent = 0;
        while (sent < data.length && isConnected()) {
            int end = Math.min(data.length, sent + size);
            BluetoothUtil.getInstance().send(Arrays.copyOfRange(data, sent, end));
            sent = end;
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return sent;
    }

    /**
     * Sends a command and waits up to timeoutMs for the printer's answer to it, the packet that
     * starts with the command's last byte; null if none came. One request at a time.
     */
    public byte[] request(byte[] cmd, int timeoutMs) {
        synchronized (requestLock) {
            return requestAlone(cmd, timeoutMs);
        }
    }

    private byte[] requestAlone(byte[] cmd, int timeoutMs) {
        synchronized (replyLock) {
            waitingReply = true;
            expected = cmd[cmd.length - 1];
            reply = null;
        }
        try {
            if (sendBytesData(cmd, 0, cmd.length) < cmd.length) {
                return null;
            }
            long end = System.currentTimeMillis() + timeoutMs;
            synchronized (replyLock) {
                while (reply == null && System.currentTimeMillis() < end) {
                    replyLock.wait(Math.max(1, end - System.currentTimeMillis()));
                }
                return reply;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        } finally {
            synchronized (replyLock) {
                waitingReply = false;
            }
        }
    }

    /** The device that listens while a print task runs; null stops it. */
    public void setBluetoothDevice(CustomBluetoothDevice device) {
        bluetoothDevice = device;
    }

    @Override
    public void onDataReceive(byte[] rawData) {
        if (rawData == null || rawData.length == 0) {
            return;
        }
        synchronized (replyLock) {
            if (waitingReply && reply == null && rawData[0] == expected) {
                reply = rawData;
                replyLock.notifyAll();
                return;
            }
        }
        CustomBluetoothDevice device = bluetoothDevice;
        if (device != null) {
            device.OnDataCallback(rawData);
        }
    }

    @Override
    public void sppConnected(BluetoothDevice device) {
    }

    @Override
    public void sppDisconnected(String address) {
        CustomBluetoothDevice device = bluetoothDevice;
        if (device != null) {
            device.OnDisconnected();
        }
    }
}
