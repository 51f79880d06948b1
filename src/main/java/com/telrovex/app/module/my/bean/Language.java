package com.telrovex.app.module.my.bean;

import java.util.Locale;

/**
 * An app language: its name as a string resource, its server code and its locale. The "follow
 * the system" entry has no code or locale.
 */
public class Language {
    private final int name;
    private final String code;
    private final Locale locale;

    public Language(int name, String code, Locale locale) {
        this.name = name;
        this.code = code;
        this.locale = locale;
    }

    public int getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public Locale getLocale() {
        return locale;
    }
}
