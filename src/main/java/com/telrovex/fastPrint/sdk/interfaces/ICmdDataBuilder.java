package com.telrovex.fastPrint.sdk.interfaces;

import com.telrovex.fastPrint.sdk.image.DifferentRowInfo;
import com.telrovex.fastPrint.sdk.image.PrintImageData;

import java.util.List;

/**
 * Builds the print commands; bytes [1] and [2] of each carry the task ID.
 */
public interface ICmdDataBuilder {
    byte[] GetPrintCmdData(int taskID, PrintImageData imageData, int repeatCount, boolean canLowSpeed);

    byte[] GetChangPrintCmdData(int taskID, List<DifferentRowInfo> differentRows, int repeatCount);
}
