/*
 * Holds one printer model, either parsed from the server's machine info or built from the built-in
 * list, and is read only through getters.
 */
package com.telrovex.app.bean;

/**
 * One printer model of a series, as the machine info lists it. Offsets and print-head margins are
 * in millimetres.
 */
public class ModelBase {
    private int seriesId;
    private String seriesName;
    private String seriesImgUrl;
    private int index;
    private String name;
    /**
     * StaticVariable matches this as a prefix of a scanned device name, so one value covers names
     * that carry a suffix.
     */
    private String bluetoothName;
    /**
     * These four stay 0 for models made by the constructor; only parsed machine info can set them.
     */
    private float sideLineX;
    private float sideLineY;
    private float printHeadX;
    private float printHeadY;

    public ModelBase(int seriesId, String seriesName, int index, String name, String bluetoothName) {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        // Only this constructor sets the image path; for example, series 3 gives "series/3.png".
        // Gson builds parsed models without running it, so theirs comes from the JSON.
        this.seriesImgUrl = "series/" + seriesId + ".png";
        this.index = index;
        this.name = name;
        this.bluetoothName = bluetoothName;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getSeriesImgUrl() {
        return seriesImgUrl;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public float getSideLineX() {
        return sideLineX;
    }

    public float getSideLineY() {
        return sideLineY;
    }

    public float getPrintHeadX() {
        return printHeadX;
    }

    public float getPrintHeadY() {
        return printHeadY;
    }
}
