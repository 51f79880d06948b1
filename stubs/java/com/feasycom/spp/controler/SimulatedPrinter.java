// Stand-in for the printer at the other end of the Feasycom SPP link (no device exists in tests):
// parses the bytes the app sends, answers from its own state and keeps the dot rows of each label
// it prints. The fast protocol (PT26Pro): 0x87 state query, answered by frame 0x02 0x00 len(2)
// codes; print commands 0x20 (whole image) and 0x21 (changed rows), each copy answered by frame
// 0x01 0x00 0x04 0x00 taskID(2) copies(2); 0x10 clear, 0x11/0x12/0x13 settings, 0x0d end, 0x86
// stop. The raster protocol (the others): rows 0x16 n bytes(n) 0x15 0x01, a label ending at
// 0x1f 0x12. Both answer the queries 0x1f 0x40 state, 0x41 consumable id, 0x42 battery (tenths
// of a volt), 0x43 label height (mm) with the query byte and the value.
package com.feasycom.spp.controler;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimulatedPrinter implements SimulatedPrinters.Device {

    /** Fault codes it reports: 0x00 none, 0x10 paper out, 0x40 cover open. */
    public static final int READY = 0x00, PAPER_OUT = 0x10, COVER_OPEN = 0x40;

    private final boolean fast;
    private final List<byte[][]> labels = new ArrayList<>();
    private final List<byte[]> rows = new ArrayList<>();
    private byte[] pending = new byte[0];
    private byte[][] lastImage;
    public volatile int fault = READY;
    /** False: it answers nothing. */
    public volatile boolean answers = true;
    public volatile boolean linkLost;
    public volatile int consumableId;
    public volatile int labelHeight;
    public volatile int batteryTenthsVolt;

    public SimulatedPrinter(boolean fast, int consumableId, int labelHeight, int batteryTenthsVolt) {
        this.fast = fast;
        this.consumableId = consumableId;
        this.labelHeight = labelHeight;
        this.batteryTenthsVolt = batteryTenthsVolt;
    }

    /** The labels printed so far, each as its dot rows (bit 1 black, leftmost dot the top bit). */
    public synchronized List<byte[][]> printedLabels() {
        return new ArrayList<>(labels);
    }

    @Override
    public boolean linkUp() {
        return !linkLost;
    }

    @Override
    public synchronized byte[] answer(byte[] received) {
        byte[] data = Arrays.copyOf(pending, pending.length + received.length);
        System.arraycopy(received, 0, data, pending.length, received.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < data.length) {
            int used = fast ? fastCommand(data, i, out) : rasterCommand(data, i, out);
            if (used == 0) {
                break;
            }
            i += used;
        }
        pending = Arrays.copyOfRange(data, i, data.length);
        return answers ? out.toByteArray() : null;
    }

    /** Bytes of one fast-protocol command at i, 0 while it is incomplete. */
    private int fastCommand(byte[] d, int i, ByteArrayOutputStream out) {
        int op = d[i] & 0xFF;
        switch (op) {
            case 0x87:
                out.write(new byte[]{2, 0, 1, 0, (byte) fault}, 0, 5);
                return 1;
            case 0x11: case 0x12: case 0x13: case 0x1f:
                return d.length - i < 2 ? 0 : query(d, i, out);
            case 0x20: case 0x21: {
                int head = op == 0x20 ? 9 : 10;
                if (d.length - i < head) {
                    return 0;
                }
                int width = d[i + (op == 0x20 ? 8 : 7)] & 0xFF;
                int count = op == 0x20 ? u16(d, i + 6) : u16(d, i + 8);
                int length = head + count * (op == 0x20 ? width : width + 2);
                if (d.length - i < length) {
                    return 0;
                }
                byte[][] image = op == 0x20 ? new byte[count][] : lastImage.clone();
                for (int r = 0; r < count; r++) {
                    int at = i + head + r * (op == 0x20 ? width : width + 2);
                    if (op == 0x20) {
                        image[r] = Arrays.copyOfRange(d, at, at + width);
                    } else {
                        image[u16(d, at)] = Arrays.copyOfRange(d, at + 2, at + 2 + width);
                    }
                }
                lastImage = image;
                for (int copy = 1; copy <= u16(d, i + 3); copy++) {
                    labels.add(image);
                    out.write(new byte[]{1, 0, 4, 0, d[i + 1], d[i + 2], (byte) copy, (byte) (copy >> 8)}, 0, 8);
                }
                return length;
            }
            default: // 0x10 clear, 0x0d end of data, 0x86 stop
                return 1;
        }
    }

    /** Bytes of one raster-protocol command at i, 0 while it is incomplete. */
    private int rasterCommand(byte[] d, int i, ByteArrayOutputStream out) {
        if (d[i] == 0x16) {
            if (d.length - i < 2 || d.length - i < (d[i + 1] & 0xFF) + 4) {
                return 0;
            }
            int n = d[i + 1] & 0xFF;
            rows.add(Arrays.copyOfRange(d, i + 2, i + 2 + n));
            return n + 4;
        }
        if (d[i] == 0x1f) {
            return d.length - i < 2 ? 0 : query(d, i, out);
        }
        return 1; // 0x0c and line feeds move the paper
    }

    private int query(byte[] d, int i, ByteArrayOutputStream out) {
        int value;
        switch (d[i] == 0x1f ? d[i + 1] : -1) {
            case 0x40: value = fault; break;
            case 0x41: value = consumableId; break;
            case 0x42: value = batteryTenthsVolt; break;
            case 0x43: value = labelHeight; break;
            case 0x12:
                labels.add(rows.toArray(new byte[0][]));
                rows.clear();
                return 2;
            default:
                return 2;
        }
        out.write(new byte[]{d[i + 1], (byte) value}, 0, 2);
        return 2;
    }

    private static int u16(byte[] d, int at) {
        return (d[at] & 0xFF) + (d[at + 1] & 0xFF) * 0x100;
    }
}
