package com.telrovex.fastPrint.sdk.utils;

public class ByteUtil {
    /** The byte read as unsigned, 0 to 255. */
    public static int getPositiveValue(byte b) {
        return b & 0xFF;
    }
}
