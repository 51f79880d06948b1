/*
 * Prints on a new thread. It first queries the printer's state, then renders each page once per
 * copy and has the subclass send it, reporting progress after each. Finally it stores the error
 * and a Completed or Fault state on the task and notifies its handler. Subclasses read _lb and
 * mBitmap in sendPrintData, so both are set just before each call.
 */
package com.telrovex.app.printer;

import android.graphics.Bitmap;

import com.telrovex.app.view.stv.core.Label;
import com.telrovex.fastPrint.sdk.PrintTaskState;
import com.telrovex.fastPrint.sdk.PrinterError;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTask;
import com.telrovex.printer.BasePrinter;
import com.telrovex.sdk.PrinterInstance;

/**
 * A printer that takes a label's print image as raster data: it asks the printer's state, then
 * sends each copy of each page.
 */
public abstract class PutyBasePrinter extends BasePrinter {
    /**
     * Written on the print thread right before each sendPrintData.
     */
    protected Label _lb;
    protected Bitmap mBitmap;

    /** Sends mBitmap, the print image of _lb. */
    protected abstract void sendPrintData();

    @Override
    public void print(Label label, IPrintTask task) {
        new Thread(() -> {
            byte[] state = sendBytesData(QUERY_STATE, 2000);
            // A disconnected printer wins first, then a reply that is not exactly 2 bytes
            // (including none) counts as TIMEOUT. Otherwise the error comes from the second byte.
            PrinterError error = !PrinterInstance.getInstance().isConnected() ? PrinterError.Disconnected
                    : state == null || state.length != 2 ? PrinterError.TIMEOUT : PrinterError.GetError(state[1]);
            // Runs pages × copies times and stops at the first error. i / repeatCount keeps the
            // copies of a page together: with 2 pages and 3 copies, i = 0 to 5 gives pages 0, 0,
            // 0, 1, 1, 1.
            for (int i = 0; i < task.getPages().size() * task.getRepeatCount() && error == PrinterError.None; i++) {
                _lb = label;
                mBitmap = task.getPrintImageProvider().GenerateBitmap(task.getPages().get(i / task.getRepeatCount()));
                sendPrintData();
                // A page counts as printed only if the printer is still connected after sending
                // it. Otherwise the loop ends with Disconnected.
                if (!PrinterInstance.getInstance().isConnected()) {
                    error = PrinterError.Disconnected;
                } else {
                    task.setPrintedCount(i + 1);
                    task.getPrintProgressChangedCallbackHandler().OnPrintProgressChangedCallback(task, i + 1);
                }
            }
            task.setError(error);
            task.setPrintTaskState(error == PrinterError.None ? PrintTaskState.Completed : PrintTaskState.Fault);
            task.getPrintTaskStateChangedCallbackHandler().OnPrintTaskStateChangedCallback(task, task.getPrintTaskState());
        }).start();
    }
}
