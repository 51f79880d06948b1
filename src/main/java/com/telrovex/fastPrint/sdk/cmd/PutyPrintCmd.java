package com.telrovex.fastPrint.sdk.cmd;

/**
 * Setting commands of the fast-print protocol: an op byte, then for the setters one parameter
 * byte (the last one). Print commands are built by PutyCmdDataBuilder; 0x86 (stop), 0x87 (state)
 * and 0x0d (end of data) are single bytes.
 */
public class PutyPrintCmd {
    public static byte[] ClearBuffer = {0x10};
    public static byte[] SetPrintSpeed = {0x11, 0};
    public static byte[] SetPrintDensity = {0x12, 0};
    public static byte[] SetPaperSeparateType_Continuous = {0x13, 0};
    public static byte[] SetPaperSeparateType_Hole = {0x13, 1};
    public static byte[] SetPaperSeparateType_Gap = {0x13, 2};
    public static byte[] SetPaperSeparateType_Black = {0x13, 3};
}
