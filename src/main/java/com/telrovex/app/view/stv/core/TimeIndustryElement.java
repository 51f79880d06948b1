package com.telrovex.app.view.stv.core;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The date and time as text. With time_format 0 the text stays as set; otherwise init takes the
 * current time: 1 date and time, 2 the date, 3 the time.
 */
public class TimeIndustryElement extends TextIndustryElement {
    public int time_format = 1;
    public transient String automaticDate;
    public transient String automaticTime;

    private TimeIndustryElement() {
        super(null, "", null, 1);
        type = 9;
    }

    public TimeIndustryElement(Context context, Label label, float size) {
        super(context, "", label, size);
        type = 9;
        init();
    }

    @Override
    public void init() {
        Date now = new Date();
        automaticDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now);
        automaticTime = new SimpleDateFormat("HH:mm:ss", Locale.ROOT).format(now);
        if (time_format == 1) {
            _content = automaticDate + " " + automaticTime;
        } else if (time_format == 2) {
            _content = automaticDate;
        } else if (time_format == 3) {
            _content = automaticTime;
        }
        super.init();
    }
}
