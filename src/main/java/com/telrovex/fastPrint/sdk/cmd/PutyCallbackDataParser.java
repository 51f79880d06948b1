/*
 * Collects bytes from any number of DataIn calls in one buffer and cuts whole frames off its
 * front. Each frame is passed to the handler as a PutyCmdDataPack. DataIn is synchronized, so
 * calls from different threads cannot interleave within the buffer.
 */
package com.telrovex.fastPrint.sdk.cmd;

import com.telrovex.fastPrint.sdk.interfaces.ICallbackDataParser;
import com.telrovex.fastPrint.sdk.interfaces.IDataPackHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the printer's bytes across calls and hands on each whole frame; a byte that starts no
 * known frame is skipped.
 */
public class PutyCallbackDataParser implements ICallbackDataParser {
    private final List<Byte> buffer = new ArrayList<>();
    private IDataPackHandler dataPackHandler;

    public void setDataPackHandler(IDataPackHandler dataPackHandler) {
        this.dataPackHandler = dataPackHandler;
    }

    @Override
    public synchronized void DataIn(byte[] data) {
        for (byte b : data) {
            buffer.add(b);
        }
        // Four bytes are needed to read a frame's type and length; anything shorter waits for the
        // next call.
        while (buffer.size() >= 4) {
            int type = buffer.get(0);
            if (type != 1 && type != 2) {
                buffer.remove(0);
                continue;
            }
            // The length is the 4-byte header plus the little-endian payload length: bytes 0x04
            // and 0x00 give an 8-byte frame.
            int length = 4 + (buffer.get(2) & 0xFF) + (buffer.get(3) & 0xFF) * 0x100;
            if (buffer.size() < length) {
                // An incomplete frame stays buffered whole, and parsing resumes at its first byte
                // once more data arrives.
                return;
            }
            PutyCmdDataPack pack = new PutyCmdDataPack();
            pack.CallbackCmd = type == 1 ? PutyCmdDataPack.CallbackCmdType.PrintProgressChanged
                    : PutyCmdDataPack.CallbackCmdType.PrinterStateChanged;
            pack.Data = new ArrayList<>(buffer.subList(0, length));
            pack.Length = length;
            // The frame is removed before the handler runs, so the loop continues with whatever
            // follows it in the buffer.
            buffer.subList(0, length).clear();
            if (dataPackHandler != null) {
                dataPackHandler.OnDataPackCallback(pack);
            }
        }
    }
}
