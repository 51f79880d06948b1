package com.telrovex.fastPrint.sdk.interfaces;

import com.telrovex.fastPrint.sdk.PaperSeparateType;
import com.telrovex.fastPrint.sdk.PrintTaskState;
import com.telrovex.fastPrint.sdk.PrinterError;

import java.util.List;

/**
 * Pages to print, each repeated getRepeatCount() times, with the settings sent first (null ones are
 * not sent), and the state and counts the printer reports.
 */
public interface IPrintTask {
    Integer getPrintSpeed();

    Integer getPrintDensity();

    PaperSeparateType getPaperSeparateType();

    PrintTaskState getPrintTaskState();

    void setPrintTaskState(PrintTaskState state);

    PrinterError getError();

    void setError(PrinterError error);

    int getPrintedCount();

    void setPrintedCount(int printedCount);

    int getCurrentPageNumber();

    void setCurrentPageNumber(int currentPageNumber);

    int getRepeatCount();

    List<Integer> getPages();

    IPrintTaskStateChangedCallbackHandler getPrintTaskStateChangedCallbackHandler();

    IPrintProgressChangedCallbackHandler getPrintProgressChangedCallbackHandler();

    IPrintImageProvider getPrintImageProvider();
}
