/*
 * Runs a scan-and-connect flow. initData registers this activity as the Bluetooth listener and
 * starts scanning. Each sppDeviceFound replaces any earlier entry with the same address and
 * re-sorts the list. A tap stops the scan, saves the printer and starts connecting; sppConnected
 * returns RESULT_OK and closes. onDestroy stops the scan and unregisters, so later events stop
 * reaching this screen.
 */
package com.telrovex.app.module.my.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrovex.app.R;
import com.telrovex.app.base.activity.BKBaseActivity;
import com.telrovex.app.database.table.BlueTooch;
import com.telrovex.app.module.my.adapter.PrinterConnectionAdapter;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.printer.BasePrinter;
import com.telrovex.sdk.BluetoothUtil;
import com.telrovex.sdk.PrinterInstance;
import com.telrovex.sdk.callback.DeviceFoundImp;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for printers and lists them, strongest signal first; tapping one connects to it and
 * remembers it, and the screen closes once it is connected.
 */
public class MyPrinterActivity extends BKBaseActivity implements DeviceFoundImp {
    private final PrinterConnectionAdapter adapter = new PrinterConnectionAdapter();
    /**
     * The list that sppDeviceFound edits; the adapter is handed the whole list after each change.
     */
    private final List<BlueTooch> printers = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_printer;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_break_title)).setText(R.string.printer);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        RecyclerView list = findViewById(R.id.rv_printer_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> connect(adapter.getItem(position)));
    }

    @Override
    protected void initData() {
        PrinterInstance.getInstance();
        // The listener is set before startScan, so early results are not missed.
        BluetoothUtil.getInstance().setDeviceFoundImp(this);
        BluetoothUtil.getInstance().startScan();
    }

    @Override
    public void sppDeviceFound(BluetoothDevice device, int rssi) {
        // Scan callbacks may arrive off the main thread, so the list and adapter are changed only
        // inside runOnUiThread.
        runOnUiThread(() -> {
            // Walking backwards lets remove(i) drop matches without skipping the next item. Each
            // address stays at most once, with its latest signal; a printer seen at -70 and then
            // at -55 ends up as one entry at -55.
            for (int i = printers.size() - 1; i >= 0; i--) {
                if (printers.get(i).getAddress().equals(device.getAddress())) {
                    printers.remove(i);
                }
            }
            printers.add(new BlueTooch(device.getName(), device.getAddress(), rssi));
            adapter.resetSort(printers);
        });
    }

    private void connect(BlueTooch printer) {
        // The scan stops before connecting. The address and name are saved before connect is
        // called, so they are stored even if the connection then fails.
        BluetoothUtil.getInstance().stopScan();
        SharePreUtil.setBluetoothAdress(printer.getAddress());
        SharePreUtil.setBluetoothName(printer.getName());
        BasePrinter.getCurrentPrinter();
        BluetoothUtil.getInstance().connect(printer.getAddress(), true);
    }

    @Override
    public void sppConnected(BluetoothDevice device) {
        // RESULT_OK tells the opener that a printer connected, and finishing leads to onDestroy's
        // cleanup.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stopping the scan and clearing the listener before super.onDestroy means this destroyed
        // screen is no longer the one called back.
        BluetoothUtil.getInstance().stopScan();
        BluetoothUtil.getInstance().setDeviceFoundImp(null);
        super.onDestroy();
    }
}
