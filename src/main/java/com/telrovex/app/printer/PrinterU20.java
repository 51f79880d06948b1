/*
 * Extends PrinterU10 by reading a consumable id and the battery voltage after connecting. It
 * resets the id and the shutdown time to -1 on disconnect.
 */
package com.telrovex.app.printer;

import com.telrovex.app.uitls.EventMessage;
import com.telrovex.app.uitls.NumberUtil;

import org.greenrobot.eventbus.EventBus;

public class PrinterU20 extends PrinterU10 {
    private int consumablesId;

    public void setRfidLable(boolean rfidLable) {
        this.rfidLable = rfidLable;
    }

    private boolean rfidLable;

    protected int shutdownTime = -1;

    @Override
    protected void queryAtConnected() {
        super.queryAtConnected();
        queryLableInfo();
        queryBatteryVoltage();
    }

    /**
     * The 0x1f 0x41 reply must be exactly two bytes long. The second byte, read unsigned (0–255),
     * becomes consumablesId, and an EventMessage of type 3 is posted; any other reply leaves the
     * id unchanged.
     */
    public void queryLableInfo(){
        byte[] returnByte = sendBytesData(new byte[]{0x1f, 0x41},2000);
        if(returnByte!=null && returnByte.length == 2){
            consumablesId = returnByte[1] & 0xff;
            EventBus.getDefault().post(new EventMessage(3));
        }
    }

    public int getConsumablesId() {
        return consumablesId;
    }

    @Override
    public void sppDisconnected(String address) {
        super.sppDisconnected(address);
        consumablesId = -1;
        shutdownTime = -1;
    }
    @Override
    public float getBatteryLevel() {
        // Voltages from 3.4 to 3.9 V map to 0–100 in steps of 10. The ratio is scaled to 0–10,
        // formatted with no decimals and then multiplied by 10, so 3.9 V gives 100.
        if (batteryVoltage < 3.4f) {
            return -1;  // 显示没有电池
        }
        batteryVoltage = Math.min(3.9f, batteryVoltage);
        return Float.parseFloat(NumberUtil.format((batteryVoltage - 3.4f) / 0.5f * 100 / 10,0)) * 10;
    }

    @Override
    protected int getTimeInterval() {
        return 60;
    }

    @Override
    protected int getPackageSize() {
        return 1024;
    }
}
