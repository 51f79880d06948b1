package com.telrovex.app.uitls;

import android.content.Context;

import com.telrovex.app.R;

/**
 * Series names and themes, and the version written into new templates.
 */
public class AppUtil {
    public static final String TEMPLATE_VERSION = "1";

    /** The name shown for a series of the machine info. */
    public static String GetSeries(Context context, String seriesName) {
        switch (String.valueOf(seriesName)) {
            case "Industry":
                return context.getString(R.string.series_industry);
            case "Q1":
                return context.getString(R.string.series_q1);
            case "WireMark":
                return context.getString(R.string.series_wire_mark);
            case "YY":
                return context.getString(R.string.series_yy);
            default:
                return seriesName;
        }
    }

    /** True for the wire-marking series, whose printers report the height of the loaded labels. */
    public static boolean Is200LineSeries() {
        for (com.telrovex.app.bean.ModelBase model : com.telrovex.app.base.StaticVariable.getMachineTypeList()) {
            if (model.getSeriesId() == SharePreUtil.getSeriesId()) {
                return "WireMark".equals(model.getSeriesName());
            }
        }
        return false;
    }

    /** The theme the app takes on for a series. */
    public static int getSeriesTheme(String seriesName) {
        switch (String.valueOf(seriesName)) {
            case "Q1":
                return R.style.Q1Theme;
            case "WireMark":
                return R.style.WireMarkMachineTheme;
            case "YY":
                return R.style.YYTheme;
            default:
                return R.style.AppTheme;
        }
    }
}
