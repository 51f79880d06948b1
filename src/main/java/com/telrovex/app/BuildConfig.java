package com.telrovex.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.atuding.mobileprint";
    public static final int App = 1;
    public static final String BUILD_TYPE = "release";
    public static final String BaseUrl = "https://app.printservice.example:8088/";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "Atuding";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "1.0.1";
}
