// Stand-in for the Feasycom Bluetooth SDK (not served by the registry): an SPP central that
// talks to SimulatedPrinters; events are delivered in order on one background thread.
package com.feasycom.spp.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.feasycom.common.bean.ConnectType;
import com.feasycom.common.bean.FscDevice;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FscSppCentralApiImp implements FscSppCentralApi {

    private static final String TAG = "FscSppCentralApi";

    private static FscSppCentralApiImp instance;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "fsc-spp");
        thread.setDaemon(true);
        return thread;
    });
    private volatile FscSppCentralCallbacks callbacks;
    private volatile boolean showLog;
    private volatile boolean scanning;
    private volatile String connectedAddress;

    private FscSppCentralApiImp() {
    }

    /** The context is not needed by the simulation. */
    public static synchronized FscSppCentralApi getInstance(Context context) {
        if (instance == null) {
            instance = new FscSppCentralApiImp();
        }
        return instance;
    }

    @Override
    public boolean initialize() {
        return BluetoothAdapter.getDefaultAdapter() != null;
    }

    @Override
    public void isShowLog(boolean show) {
        showLog = show;
    }

    @Override
    public void setCallbacks(FscSppCentralCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public boolean isEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    @Override
    public void startScan() {
        // No radio scan takes place: the fixed SimulatedPrinters list is reported once, in its
        // order and with its stored RSSI, and stopScan only halts delivery of the entries not yet
        // sent.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return;
        }
        scanning = true;
        worker.execute(() -> {
            for (SimulatedPrinters.Entry printer : SimulatedPrinters.all()) {
                FscSppCentralCallbacks cb = callbacks;
                if (!scanning || cb == null) {
                    return;
                }
                log("found " + printer.mac());
                FscDevice device = new FscDevice(named(adapter.getRemoteDevice(printer.mac()), printer.name()), printer.name(), printer.rssi());
                cb.sppPeripheralFound(device, printer.rssi());
            }
        });
    }

    @Override
    public void stopScan() {
        scanning = false;
    }

    @Override
    public boolean connect(String mac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (mac == null || adapter == null) {
            return false;
        }
        worker.execute(() -> {
            sleep(50);
            SimulatedPrinters.Entry printer = SimulatedPrinters.find(mac);
            FscSppCentralCallbacks cb = callbacks;
            if (printer != null && printer.device().linkUp()) {
                connectedAddress = printer.mac();
                log("connected " + printer.mac());
                if (cb != null) {
                    cb.sppPeripheralConnected(adapter.getRemoteDevice(printer.mac()), ConnectType.SPP);
                }
            } else {
                sleep(600);
                log("connect failed " + mac);
                if (cb != null) {
                    cb.sppPeripheralDisconnected(mac);
                }
            }
        });
        return true;
    }

    /** The link to the given printer is lost, as when it goes out of range. */
    static void dropLink(String mac) {
        if (instance != null) {
            instance.disconnect(mac);
        }
    }

    @Override
    public void disconnect() {
        disconnect(connectedAddress);
    }

    @Override
    public void disconnect(String address) {
        if (!isConnected(address)) {
            return;
        }
        String disconnected = connectedAddress;
        connectedAddress = null;
        worker.execute(() -> {
            log("disconnected " + disconnected);
            FscSppCentralCallbacks cb = callbacks;
            if (cb != null) {
                cb.sppPeripheralDisconnected(disconnected);
            }
        });
    }

    @Override
    public boolean isConnected(String address) {
        return address != null && address.equalsIgnoreCase(connectedAddress);
    }

    @Override
    public boolean send(byte[] data) {
        String address = connectedAddress;
        SimulatedPrinters.Entry printer = SimulatedPrinters.find(address);
        if (address == null || printer == null || data == null) {
            return false;
        }
        if (!printer.device().linkUp()) {
            disconnect(address);
            return false;
        }
        FscSppCentralCallbacks cb = callbacks;
        if (cb != null) {
            cb.sendPacketProgress(address, 100, data);
        }
        byte[] answer = printer.device().answer(data);
        if (answer != null && answer.length > 0) {
            worker.execute(() -> {
                FscSppCentralCallbacks receiver = callbacks;
                if (receiver != null) {
                    receiver.packetReceived(address, new String(answer), toHex(answer), answer);
                }
            });
        }
        return true;
    }

    /** Gives the device the name the radio would learn; under Robolectric through its shadow. */
    private static BluetoothDevice named(BluetoothDevice device, String name) {
        try {
            Object shadow = Class.forName("org.robolectric.Shadows").getMethod("shadowOf", BluetoothDevice.class).invoke(null, device);
            shadow.getClass().getMethod("setName", String.class).invoke(shadow, name);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // not under Robolectric: the device keeps the name it has
        }
        return device;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        return hex.toString();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void log(String message) {
        if (showLog) {
            Log.d(TAG, message);
        }
    }
}
