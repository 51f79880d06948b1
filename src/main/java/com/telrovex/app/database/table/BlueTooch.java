package com.telrovex.app.database.table;

/**
 * A printer found by a scan: its Bluetooth name and address and signal strength.
 */
public class BlueTooch {
    private final String name;
    private final String address;
    private final int rssi;

    public BlueTooch(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    /** A scanned printer has no image of its own. */
    public String getImgUrl() {
        return "";
    }

    @Override
    public String toString() {
        return name + " " + address;
    }
}
