package com.telrovex.printer;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.bean.ModelBase;
import com.telrovex.app.printer.Printer29EU;
import com.telrovex.app.printer.Printer5800;
import com.telrovex.app.printer.PrinterPT26Pro;
import com.telrovex.app.printer.PrinterU10;
import com.telrovex.app.printer.PrinterU20;
import com.telrovex.app.uitls.SharePreUtil;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTask;
import com.telrovex.sdk.BluetoothUtil;
import com.telrovex.sdk.PrinterInstance;
import com.telrovex.sdk.callback.PutySppCallbacksImp;

/**
 * A printer model: what it reports after connecting, its battery and how data is sent to it.
 * Queries are 0x1f and a query byte; the printer answers the query byte and the value.
 */
public abstract class BasePrinter implements PutySppCallbacksImp {
    protected static final byte[] QUERY_STATE = {0x1f, 0x40};
    protected static final byte[] QUERY_BATTERY = {0x1f, 0x42};
    protected static final byte[] QUERY_LABEL_HEIGHT = {0x1f, 0x43};

    private static BasePrinter currentPrinter;
    private static String currentName;
    private static BluetoothUtil listenedTo;

    protected float batteryVoltage;
    /** Print-head offset of the model, in millimetres. */
    protected float moveX;
    protected float moveY;

    /**
     * The model of the remembered printer, by its Bluetooth name (a U10 while none is known); it
     * hears the link's events.
     */
    public static synchronized BasePrinter getCurrentPrinter() {
        String name = SharePreUtil.getBluetoothName();
        if (currentPrinter == null || !name.equals(currentName)) {
            if (listenedTo != null) {
                listenedTo.removePutySppCallbacksImp(currentPrinter);
            }
            listenedTo = null;
            currentName = name;
            StaticVariable.getSeries();
            ModelBase model = StaticVariable.getModelByBluetoothName(name);
            switch (model == null ? "" : model.getName()) {
                case "PT26Pro":
                    currentPrinter = new PrinterPT26Pro();
                    break;
                case "5800":
                    currentPrinter = new Printer5800();
                    break;
                case "29EU":
                    currentPrinter = new Printer29EU();
                    break;
                case "U20":
                    currentPrinter = new PrinterU20();
                    break;
                default:
                    currentPrinter = new PrinterU10();
            }
        }
        if (listenedTo != BluetoothUtil.getInstance() && BluetoothUtil.getInstance() != null) {
            listenedTo = BluetoothUtil.getInstance();
            listenedTo.addPutySppCallbacksImp(currentPrinter);
        }
        return currentPrinter;
    }

    /** The label drawn for the screen, 8 dots a millimetre. */
    public abstract Bitmap createPreviewBitmap(Label label);

    /** The label drawn for the print head. */
    public abstract Bitmap createPrintBitmap(Label label);

    /**
     * Prints the task's pages of the label on a print thread; the task's handlers hear the
     * copies printed and how it ended.
     */
    public abstract void print(Label label, IPrintTask task);

    protected int getPrintHeadDpi(String bluetoothName) {
        return 203;
    }

    /** The print image moved right by dx and down by dy pixels, on white. */
    protected Bitmap setOffset(Bitmap bitmap, float dx, float dy) {
        Bitmap moved = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(moved);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, dx, dy, null);
        return moved;
    }

    /** The height in mm of the labels loaded in the printer, asked of it; 0 when unknown. */
    public int getLabelHeight() {
        byte[] reply = sendBytesData(QUERY_LABEL_HEIGHT, 2000);
        return reply != null && reply.length == 2 ? reply[1] & 0xff : 0;
    }

    /** Queries the printer answers right after it connects. */
    protected void queryAtConnected() {
    }

    /** Asks the printer for its battery voltage. */
    protected void queryBatteryVoltage() {
        byte[] reply = sendBytesData(QUERY_BATTERY, 2000);
        if (reply != null && reply.length == 2) {
            batteryVoltage = (reply[1] & 0xff) / 10f;
        }
    }

    public float getBatteryLevel() {
        return -1;
    }

    /** Sends a command and waits up to timeout ms for the answer; null when none came. */
    protected byte[] sendBytesData(byte[] cmd, int timeout) {
        return PrinterInstance.getInstance().request(cmd, timeout);
    }

    /** Sends data in packets of packetSize bytes, intervalMs apart. */
    protected int sendBytesData(byte[] data, int intervalMs, int packetSize) {
        return PrinterInstance.getInstance().sendBytesData(data, intervalMs, packetSize);
    }

    protected int sendBytesData(byte[] data) {
        return sendBytesData(data, getTimeInterval(), getPackageSize());
    }

    protected int getTimeInterval() {
        return 50;
    }

    protected int getPackageSize() {
        return 512;
    }

    @Override
    public void sppConnected(BluetoothDevice device) {
        new Thread(this::queryAtConnected).start();
    }

    @Override
    public void sppDisconnected(String address) {
    }
}
