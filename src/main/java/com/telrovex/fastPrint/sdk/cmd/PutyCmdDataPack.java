package com.telrovex.fastPrint.sdk.cmd;

import java.util.List;

/**
 * A frame from the printer, header included: type, 0x00, payload length (2, little-endian).
 */
public class PutyCmdDataPack {
    public enum CallbackCmdType {
        /** Type 0x01, payload task ID (2) and copies printed (2). */
        PrintProgressChanged,
        /** Type 0x02, payload one error code a byte; 0x00 alone is ready. */
        PrinterStateChanged
    }

    public CallbackCmdType CallbackCmd;
    public List<Byte> Data;
    /** Bytes of the whole frame. */
    public int Length;
}
