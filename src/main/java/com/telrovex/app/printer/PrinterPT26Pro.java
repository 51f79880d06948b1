/*
 * Sets fixed values for this model: 203 dpi, at most 800 buffered rows and a row data width of 48.
 * Battery voltage from 7.0 to 8.2 V maps linearly to 0–100% with one decimal (for example, 7.6 V
 * gives 50.0), and anything below 7 V returns -1.
 */
package com.telrovex.app.printer;

public class PrinterPT26Pro extends BaseFastPrinter {
    @Override
    protected int getPrintHeadDpi(String btName) {
        return 203;
    }

    @Override
    protected int getMaxBufferRowCount() {
        return 800; // 缓冲区大小最大支持800行
    }
    @Override
    public float getBatteryLevel() {
        if (batteryVoltage < 7.0f) {
            return -1;
        }
        batteryVoltage = Math.min(8.2f, batteryVoltage);
        return Math.round((batteryVoltage - 7f) / (8.2f - 7f) * 100 * 10) / 10.0f;
    }

    @Override
    protected int getMaxRowDataWidth() {
        return 48;
    }
}
