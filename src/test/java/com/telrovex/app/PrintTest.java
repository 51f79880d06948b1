package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.feasycom.spp.controler.SimulatedPrinters;
import com.telrovex.app.database.table.BlueTooch;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.my.activity.MyPrinterActivity;
import com.telrovex.app.module.my.adapter.PrinterConnectionAdapter;
import com.telrovex.app.printer.PrinterPT26Pro;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.printer.BasePrinter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Printing on the simulated printers: the printer list, connecting, printing a label, faults. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintTest extends AppTest {

    @Before
    public void printersAround() {
        SimulatedPrinters.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(1);
    }

    /** Picks the printer of that name in the printer list and waits until it is connected. */
    static void connect(String name) {
        MyPrinterActivity screen = Robolectric.buildActivity(MyPrinterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_printer_list);
        PrinterConnectionAdapter adapter = (PrinterConnectionAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 5);
        int position = 0;
        while (!adapter.getItem(position).getName().startsWith(name)) {
            position++;
        }
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        waitFor(screen::isFinishing);
    }

    static int icon(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.iv_device_list)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theDeviceButtonsOpenTheListOfPrintersStrongestFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main.findViewById(R.id.iv_device_list).performClick();
        Intent enable = shadowOf(main).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(main).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals(MyPrinterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tab_my).performClick();
        waitFor(() -> true); // clicks bound by ButterKnife are taken again once the looper ran
        main.findViewById(R.id.rl_machine_connection).performClick();
        assertEquals(MyPrinterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MyPrinterActivity screen = Robolectric.buildActivity(MyPrinterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_printer_list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        List<BlueTooch> printers = ((PrinterConnectionAdapter) list.getAdapter()).getData();
        assertEquals("U20-0004", printers.get(0).getName());
        assertEquals(-48, printers.get(0).getRssi());
        assertEquals("P5800-0002", printers.get(4).getName());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("U20-0004", ((TextView) list.getChildAt(0).findViewById(R.id.blueName)).getText().toString());
        assertEquals("-48", ((TextView) list.getChildAt(0).findViewById(R.id.tv_rssi)).getText().toString());
    }

    @Test
    public void aTappedPrinterIsConnectedRememberedAndReconnectedAfterALostLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.mipmap.ic_connect_devices_false, icon(main));
        connect("PT26Pro");
        assertEquals("00:11:22:33:44:01", SharePreUtil.getBluetoothAdress());
        assertEquals("PT26Pro-0001", SharePreUtil.getBluetoothName());
        assertTrue(BasePrinter.getCurrentPrinter() instanceof PrinterPT26Pro);
        assertEquals(R.mipmap.ic_connect_devices_true, icon(main));

        SimulatedPrinters.setLinkLost("PT26Pro", true);
        waitFor(() -> icon(main) == R.mipmap.ic_connect_devices_false);
        SimulatedPrinters.setLinkLost("PT26Pro", false);
        waitFor(() -> icon(main) == R.mipmap.ic_connect_devices_true);
    }
}
