/*
 * Builds the byte commands that send a print image to the printer, either whole or as only the
 * rows that changed. Both forms start with the same header of op, task ID and copies, and then
 * write sizes and row bytes. Every multi-byte number goes through short16, which writes two
 * little-endian bytes.
 */
package com.telrovex.fastPrint.sdk.cmd;

import com.telrovex.fastPrint.sdk.image.DifferentRowInfo;
import com.telrovex.fastPrint.sdk.image.PrintImageData;
import com.telrovex.fastPrint.sdk.interfaces.ICmdDataBuilder;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Print commands, numbers little-endian.
 * Whole image: 0x20, task ID (2), copies (2), flags (1, bit 0 low speed), rows (2), bytes a row (1), rows.
 * Changed rows: 0x21, task ID (2), copies (2), rows (2), bytes a row (1), changed rows (2), then
 * each changed row as its index (2) and its bytes.
 */
public class PutyCmdDataBuilder implements ICmdDataBuilder {
    public static final int PRINT_IMAGE = 0x20;
    public static final int PRINT_CHANGED_ROWS = 0x21;

    @Override
    public byte[] GetPrintCmdData(int taskID, PrintImageData imageData, int repeatCount, boolean canLowSpeed) {
        ByteArrayOutputStream out = header(PRINT_IMAGE, taskID, repeatCount);
        // Bit 0 alone carries canLowSpeed; the other flag bits are always 0.
        out.write(canLowSpeed ? 1 : 0);
        size(out, imageData.getHeight(), imageData.getRowDataWidth());
        for (int i = 0; i < imageData.getHeight(); i++) {
            // Writes exactly rowDataWidth bytes of each row, so every row must hold at least that
            // many bytes.
            out.write(imageData.getRow(i), 0, imageData.getRowDataWidth());
        }
        return out.toByteArray();
    }

    @Override
    public byte[] GetChangPrintCmdData(int taskID, List<DifferentRowInfo> differentRows, int repeatCount) {
        ByteArrayOutputStream out = header(PRINT_CHANGED_ROWS, taskID, repeatCount);
        // The row width comes from the first changed row's length, and an empty list gives width 0
        // followed by a count of 0.
        int width = differentRows.isEmpty() ? 0 : differentRows.get(0).rowData.length;
        // The rows field of this command is written as 0.
        size(out, 0, width);
        short16(out, differentRows.size());
        for (DifferentRowInfo row : differentRows) {
            short16(out, row.rowIndex);
            // Each row is written at its own full length, so the rows need equal lengths for the
            // width written above to describe them.
            out.write(row.rowData, 0, row.rowData.length);
        }
        return out.toByteArray();
    }

    private static ByteArrayOutputStream header(int op, int taskID, int repeatCount) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(op);
        short16(out, taskID);
        short16(out, repeatCount);
        return out;
    }

    private static void size(ByteArrayOutputStream out, int rows, int width) {
        short16(out, rows);
        // ByteArrayOutputStream.write keeps only the low 8 bits, so widths above 255 wrap around:
        // 256 is sent as 0.
        out.write(width);
    }

    private static void short16(ByteArrayOutputStream out, int value) {
        // Sends the low byte first and keeps only 16 bits: 0x0102 becomes 0x02 then 0x01, and
        // 65536 becomes 0x00 0x00.
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }
}
