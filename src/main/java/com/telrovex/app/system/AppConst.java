package com.telrovex.app.system;

public class AppConst {
    /** True while the server's machine data is in use; false means the built-in offline data. */
    public static boolean isNetworkData;
}
