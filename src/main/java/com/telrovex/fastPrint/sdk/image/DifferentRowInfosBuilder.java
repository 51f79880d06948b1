package com.telrovex.fastPrint.sdk.image;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DifferentRowInfosBuilder {
    /** Each row of to that is not the same row of from. */
    public List<DifferentRowInfo> GetDifferentRows(PrintImageData from, PrintImageData to) {
        List<DifferentRowInfo> rows = new ArrayList<>();
        for (int i = 0; i < to.getHeight(); i++) {
            if (i >= from.getHeight() || !Arrays.equals(from.getRow(i), to.getRow(i))) {
                rows.add(new DifferentRowInfo(i, to.getRow(i)));
            }
        }
        return rows;
    }
}
