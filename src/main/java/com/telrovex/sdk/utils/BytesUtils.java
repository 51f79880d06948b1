package com.telrovex.sdk.utils;

public class BytesUtils {
    /** Upper-case hex of the bytes, two digits each, e.g. {0x0a, (byte) 0xff} gives "0AFF". */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                hex.append(String.format("%02X", b & 0xff));
            }
        }
        return hex.toString();
    }
}
