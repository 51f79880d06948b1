/*
 * Robolectric tests that print on simulated Bluetooth printers and check the printed dot rows, the
 * printer list, the connection state and the error messages. Before each test the simulated
 * printers are reset, Bluetooth scan and connect are granted, the adapter is enabled, and
 * agreement and series are stored. Several tests build a label in the editor, pick a model through
 * connect(), open the print screen with printScreen() and run print(). They then compare each
 * label the simulated printer received with the bitmap that the current printer renders, using
 * assertRowsArePixels. Native graphics mode makes Robolectric draw real pixels, which these
 * comparisons need.
 */
package com.telrovex.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.feasycom.spp.controler.SimulatedPrinter;
import com.feasycom.spp.controler.SimulatedPrinters;
import com.telrovex.app.database.table.BlueTooch;
import com.telrovex.app.module.MainActivity;
import com.telrovex.app.module.edit.activity.NewActivity;
import com.telrovex.app.module.edit.activity.PrintActivity;
import com.telrovex.app.module.edit2.activity.NewActivityYY;
import com.telrovex.app.module.my.activity.MyPrinterActivity;
import com.telrovex.app.module.my.adapter.PrinterConnectionAdapter;
import com.telrovex.app.printer.PrinterPT26Pro;
import com.telrovex.app.uitls.CheckDoubleClick;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.printer.BasePrinter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

/** Printing on the simulated printers: the printer list, connecting, printing a label, faults. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintTest extends AppTest {

    @Before
    public void printersAround() {
        // The reset comes first so that labels, faults and lost links from an earlier test do not
        // carry over.
        SimulatedPrinters.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // With the adapter enabled, the device buttons skip the enable request, except where a
        // test turns the adapter off again.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SharePreUtil.setUserAgree(1);
        SharePreUtil.setSeriesId(1);
    }

    /** Picks the printer of that name in the printer list and waits until it is connected. */
    static void connect(String name) {
        MyPrinterActivity screen = Robolectric.buildActivity(MyPrinterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_printer_list);
        PrinterConnectionAdapter adapter = (PrinterConnectionAdapter) list.getAdapter();
        // Five simulated printers are expected; waiting for all of them keeps the positions stable
        // before the search.
        waitFor(() -> adapter.getItemCount() == 5);
        int position = 0;
        // Matches by prefix, because listed names carry a suffix such as PT26Pro-0001; the first
        // match wins.
        while (!adapter.getItem(position).getName().startsWith(name)) {
            position++;
        }
        // Measuring and laying out the list creates the row views; without them
        // findViewHolderForAdapterPosition finds no holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The printer list finishes itself once the tapped printer is connected, so this wait
        // covers the connection.
        waitFor(screen::isFinishing);
    }

    static int icon(MainActivity main) {
        // Returns the resource id the device icon's drawable was made from, so tests can tell the
        // connected icon from the disconnected one.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_device_list)).getDrawable()).getCreatedFromResId();
    }

    /** The editor's print button: the print screen with the label the editor hands over. */
    static PrintActivity printScreen(NewActivity editor) {
        // the double-click guard may hold a click of an earlier test, on a clock that started again
        CheckDoubleClick.isDoubleClick(editor.getWindow().getDecorView());
        editor.findViewById(R.id.topiv_print).performClick();
        // The print button must start the print screen directly; its intent carries the label for
        // the screen built below.
        Intent intent = shadowOf(editor).getNextStartedActivity();
        assertEquals(PrintActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PrintActivity.class, intent).setup().get();
    }

    /** Prints that many copies; returns the outcome the screen shows. */
    static String print(PrintActivity screen, int copies) {
        ((EditText) screen.findViewById(R.id.et_copies)).setText(String.valueOf(copies));
        screen.findViewById(R.id.tv_print).performClick();
        // The print button is disabled while a job runs, so the wait for it to be enabled again is
        // a wait for the outcome.
        waitFor(() -> screen.findViewById(R.id.tv_print).isEnabled());
        return ((TextView) screen.findViewById(R.id.tv_print_status)).getText().toString();
    }

    /** The dots of each row are the dark pixels of the print image (grey edges may be dithered). */
    static void assertRowsArePixels(Bitmap image, byte[][] rows) {
        // The image must have exactly one row of dots per pixel line.
        assertEquals(image.getHeight(), rows.length);
        int dots = 0;
        for (int y = 0; y < rows.length; y++) {
            // Each row byte holds 8 dots, and only pixels covered by both the image width and the
            // row's bytes are checked.
            for (int x = 0; x < Math.min(image.getWidth(), rows[y].length * 8); x++) {
                int c = image.getPixel(x, y);
                // The 0.299, 0.587 and 0.114 luma weights give 0 for black and 255 for white.
                float grey = Color.red(c) * 0.299f + Color.green(c) * 0.587f + Color.blue(c) * 0.114f;
                boolean dark = grey <= 128;
                // Pixels with grey strictly between 8 and 247 are anti-aliased edges whose dot may
                // go either way after dithering, so only near-black and near-white pixels are
                // compared.
                if (grey > 8 && grey < 247) {
                    continue;
                }
                // Dots run from the most significant bit: for x = 10 the dot is in byte 1 under
                // mask 0x80 >> 2 = 0x20, which must be set for a dark pixel and clear for a light
                // one.
                assertEquals("dot " + x + "," + y, dark, (rows[y][x / 8] & (0x80 >> (x % 8))) != 0);
                dots += dark ? 1 : 0;
            }
        }
        // More than 100 dark dots must have been checked, so a blank image or print cannot pass.
        assertTrue(dots > 100);
    }

    @Test
    public void theEditorsLabelPrintsOnTheCurrentModelsPath() {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        EditorTest.add(editor, R.id.btnShape);
        // Each model is printed on only once, so its simulated printer holds exactly the two
        // copies of this pass.
        for (String model : new String[]{"PT26Pro", "P5800", "U10", "U20"}) {
            connect(model);
            PrintActivity screen = printScreen(editor);
            assertNotNull(((ImageView) screen.findViewById(R.id.iv_preview)).getDrawable());
            assertEquals(screen.getString(R.string.print_done), print(screen, 2));
            List<byte[][]> labels = SimulatedPrinters.get(model).printedLabels();
            assertEquals(2, labels.size());
            // The expected bitmap comes from the printer connected last, drawn from the label the
            // print screen keeps in printLabelInfo.
            Bitmap image = BasePrinter.getCurrentPrinter().createPrintBitmap(PrintActivity.printLabelInfo);
            assertRowsArePixels(image, labels.get(0));
            assertRowsArePixels(image, labels.get(1));
        }
    }

    @Test
    public void anExcelBoundLabelPrintsOneLabelPerDataRowWithItsValues() throws Exception {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        EditorTest.add(editor, R.id.btnText).inputMode = 1;
        // The data source holds a header row and two data rows; only the data rows print, one
        // label each, so 1 copy gives 2 labels.
        EditorTest.label().excelDataSource.addAll(List.of(List.of("Name"), List.of("Ann"), List.of("Bob")));
        connect("PT26Pro");
        PrintActivity screen = printScreen(editor);
        assertEquals(screen.getString(R.string.print_done), print(screen, 1));
        List<byte[][]> labels = SimulatedPrinters.get("PT26Pro").printedLabels();
        assertEquals(2, labels.size());
        for (int row = 1; row <= 2; row++) {
            // Each expected label is a clone of the printed label, with element 0's content
            // replaced by column 0 of data row 1 or 2, compared with printed label 0 or 1.
            Label expected = PrintActivity.printLabelInfo.clone();
            expected.elements.get(0)._content = expected.excelDataSource.get(row).get(0);
            assertRowsArePixels(BasePrinter.getCurrentPrinter().createPrintBitmap(expected), labels.get(row - 1));
        }
        // Different names must give different dot rows, so printing the same label twice would
        // fail.
        assertFalse(Arrays.deepEquals(labels.get(0), labels.get(1)));
    }

    @Test
    public void aU20sConsumableBringsItsTemplateHomeWhichOpensInTheYYEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View panel = main.findViewById(R.id.view_consumable);
        // The consumable panel stays hidden until the U20 is connected.
        assertEquals(View.GONE, panel.getVisibility());
        connect("U20");
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals("Food date label", ((TextView) main.findViewById(R.id.tv_current_consumables_title)).getText().toString());
        // Tapping the template preview must open the YY editor with that consumable's template:
        // its id, a width of 50 (delta 0) and the title as the first element.
        main.findViewById(R.id.iv_current_template_preview).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewActivityYY.class.getName(), intent.getComponent().getClassName());
        NewActivityYY editor = YyEditorTest.open(intent);
        assertEquals("158", EditorTest.label().LabelId);
        assertEquals(50, EditorTest.label().Width, 0);
        assertEquals("Food date label", EditorTest.label().elements.get(0)._content);

        // The print path from the YY editor must deliver one copy to the U20.
        YyEditorTest.click(editor, R.id.tv_print);
        Intent print = shadowOf(editor).getNextStartedActivity();
        PrintActivity screen = Robolectric.buildActivity(PrintActivity.class, print).setup().get();
        assertEquals(screen.getString(R.string.print_done), print(screen, 1));
        assertEquals(1, SimulatedPrinters.get("U20").printedLabels().size());
    }

    @Test
    public void theEditorTakesTheLabelHeightFromA200LinePrinter() {
        NewActivityYY editor = YyEditorTest.newLabel("Jar", "40", "30");
        // The T32 is connected before series 3 is stored, and the focus change lets the editor
        // react; the label height must then become 25 and show as Height 25 mm.
        connect("T32");
        SharePreUtil.setSeriesId(3);
        editor.onWindowFocusChanged(true);
        waitFor(() -> EditorTest.label().labelHeight == 25);
        assertEquals("Height 25 mm", ((TextView) editor.findViewById(R.id.tv_height)).getText().toString());
    }

    @Test
    public void aBluetoothGrantGivenAfterTheRequestOpensThePrinterList() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_device_list).performClick();
        // With both permissions denied, the device button must first start the system permission
        // request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // An int array of zeros means every permission is granted, since PERMISSION_GRANTED is 0,
        // and the printer list must then open.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        assertEquals(MyPrinterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void faultsTheLinkAndAMissingPrinterAreShownAndNothingIsPrinted() {
        NewActivity editor = EditorTest.newLabel("Jar", "40", "30");
        EditorTest.add(editor, R.id.btnShape);
        PrintActivity screen = printScreen(editor);
        // Before any printer is connected, printing must report that no printer is connected.
        assertEquals(screen.getString(R.string.printer_not_connected), print(screen, 1));
        connect("PT26Pro");
        SimulatedPrinter pt26 = SimulatedPrinters.get("PT26Pro");
        pt26.fault = SimulatedPrinter.PAPER_OUT;
        assertEquals(screen.getString(R.string.paper_out), print(screen, 1));
        // Setting READY again leaves the lost link as the only fault for the next print.
        pt26.fault = SimulatedPrinter.READY;
        pt26.linkLost = true;
        assertEquals(screen.getString(R.string.printer_link_lost), print(screen, 1));
        assertTrue(pt26.printedLabels().isEmpty());

        // The same print screen is reused after switching to the U20.
        connect("U20");
        SimulatedPrinter u20 = SimulatedPrinters.get("U20");
        u20.fault = SimulatedPrinter.COVER_OPEN;
        assertEquals(screen.getString(R.string.cover_open), print(screen, 1));
        // The fault is still COVER_OPEN when the printer stops answering, yet the timeout message
        // is expected.
        u20.answers = false;
        assertEquals(screen.getString(R.string.printer_timeout), print(screen, 1));
        u20.answers = true;
        // The fault is still COVER_OPEN here, so a lost link is expected to be reported ahead of
        // the cover fault.
        u20.linkLost = true;
        assertEquals(screen.getString(R.string.printer_link_lost), print(screen, 1));
        assertTrue(u20.printedLabels().isEmpty());
    }

    @Test
    public void theDeviceButtonsOpenTheListOfPrintersStrongestFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Bluetooth is turned off after the activity is built, so the device button must ask to
        // enable it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main.findViewById(R.id.iv_device_list).performClick();
        Intent enable = shadowOf(main).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Answering RESULT_OK to the enable request, with the adapter now on, must lead on to the
        // printer list.
        shadowOf(main).receiveResult(enable, Activity.RESULT_OK, null);
        assertEquals(MyPrinterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tab_my).performClick();
        waitFor(() -> true); // clicks bound by ButterKnife are taken again once the looper ran
        // The my tab's machine connection row is a second way into the printer list.
        main.findViewById(R.id.rl_machine_connection).performClick();
        assertEquals(MyPrinterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MyPrinterActivity screen = Robolectric.buildActivity(MyPrinterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_printer_list);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        List<BlueTooch> printers = ((PrinterConnectionAdapter) list.getAdapter()).getData();
        // Printers are sorted by signal, strongest first: U20-0004 at -48 leads and P5800-0002
        // comes last.
        assertEquals("U20-0004", printers.get(0).getName());
        assertEquals(-48, printers.get(0).getRssi());
        assertEquals("P5800-0002", printers.get(4).getName());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first row view shows the name and the RSSI as plain text.
        assertEquals("U20-0004", ((TextView) list.getChildAt(0).findViewById(R.id.blueName)).getText().toString());
        assertEquals("-48", ((TextView) list.getChildAt(0).findViewById(R.id.tv_rssi)).getText().toString());
        SharePreUtil.setSeriesId(99); // a series that no model has: the rows show the placeholder
        list.getAdapter().notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // After a rebind under the unknown series, all 5 rows must still be laid out.
        assertEquals(5, list.getChildCount());
    }

    @Test
    public void aTappedPrinterIsConnectedRememberedAndReconnectedAfterALostLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.mipmap.ic_connect_devices_false, icon(main));
        connect("PT26Pro");
        // Connecting stores the printer's address and full listed name and makes the matching
        // printer class current.
        assertEquals("00:11:22:33:44:01", SharePreUtil.getBluetoothAdress());
        assertEquals("PT26Pro-0001", SharePreUtil.getBluetoothName());
        assertTrue(BasePrinter.getCurrentPrinter() instanceof PrinterPT26Pro);
        assertEquals(R.mipmap.ic_connect_devices_true, icon(main));

        // A dropped link must switch the icon to disconnected, and restoring the link must bring
        // the connected icon back without another tap.
        SimulatedPrinters.setLinkLost("PT26Pro", true);
        waitFor(() -> icon(main) == R.mipmap.ic_connect_devices_false);
        SimulatedPrinters.setLinkLost("PT26Pro", false);
        waitFor(() -> icon(main) == R.mipmap.ic_connect_devices_true);
    }
}
