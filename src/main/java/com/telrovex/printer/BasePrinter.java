package com.telrovex.printer;

import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.telrovex.app.printer.PrinterU10;
import com.telrovex.app.view.stv.core.Label;
import com.telrovex.sdk.callback.PutySppCallbacksImp;

/**
 * A printer model: what it reports after connecting, its battery and how data is sent to it.
 */
public abstract class BasePrinter implements PutySppCallbacksImp {
    private static BasePrinter currentPrinter;

    protected float batteryVoltage;
    /** Print-head offset of the model, in millimetres. */
    protected float moveX;
    protected float moveY;

    /** The model of the connected (or last remembered) printer; a U10 while none is known. */
    public static BasePrinter getCurrentPrinter() {
        if (currentPrinter == null) {
            currentPrinter = new PrinterU10();
        }
        return currentPrinter;
    }

    /** The label drawn for the screen, 8 dots a millimetre. */
    public abstract Bitmap createPreviewBitmap(Label label);

    /** The label drawn for the print head. */
    public abstract Bitmap createPrintBitmap(Label label);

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
        return 0;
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
