/*
 * Receives printer command data packs, one PutyCmdDataPack per callback.
 */
package com.telrovex.fastPrint.sdk.interfaces;

import com.telrovex.fastPrint.sdk.cmd.PutyCmdDataPack;

public interface IDataPackHandler {
    void OnDataPackCallback(PutyCmdDataPack dataPack);
}
