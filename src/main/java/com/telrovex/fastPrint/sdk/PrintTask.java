/*
 * Holds a print request fixed at construction, along with progress fields that change while it
 * runs. The request covers the pages, the copies of each, the optional speed, density and paper
 * separation, the image provider and the two callback handlers. The state, error, printed count
 * and current page are written through setters by whatever runs the task and read through getters.
 * Those four fields are volatile, so a write on one thread is seen by reads on another. There is
 * no locking, so a read of one field and then another may see values from different moments.
 */
package com.telrovex.fastPrint.sdk;

import com.telrovex.fastPrint.sdk.interfaces.IPrintImageProvider;
import com.telrovex.fastPrint.sdk.interfaces.IPrintProgressChangedCallbackHandler;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTask;
import com.telrovex.fastPrint.sdk.interfaces.IPrintTaskStateChangedCallbackHandler;

import java.util.List;

/**
 * A print task: its pages, copies of each, settings and handlers.
 */
public class PrintTask implements IPrintTask {
    /**
     * The caller's list is kept as given, not copied, so later changes to it show through
     * getPages.
     */
    private final List<Integer> pages;
    private final int repeatCount;
    /**
     * Boxed, so a caller may pass null; what null means is decided by the code that reads these
     * settings.
     */
    private final Integer printSpeed;
    private final Integer printDensity;
    private final PaperSeparateType paperSeparateType;
    private final IPrintImageProvider printImageProvider;
    private final IPrintTaskStateChangedCallbackHandler stateHandler;
    private final IPrintProgressChangedCallbackHandler progressHandler;
    /**
     * Stays null until setPrintTaskState is called, which matches PrintTaskState having no value
     * for a task that has not ended.
     */
    private volatile PrintTaskState printTaskState;
    private volatile PrinterError error;
    private volatile int printedCount;
    private volatile int currentPageNumber;

    public PrintTask(List<Integer> pages, int repeatCount, Integer printSpeed, Integer printDensity,
                     PaperSeparateType paperSeparateType, IPrintImageProvider printImageProvider,
                     IPrintTaskStateChangedCallbackHandler stateHandler,
                     IPrintProgressChangedCallbackHandler progressHandler) {
        this.pages = pages;
        this.repeatCount = repeatCount;
        this.printSpeed = printSpeed;
        this.printDensity = printDensity;
        this.paperSeparateType = paperSeparateType;
        this.printImageProvider = printImageProvider;
        this.stateHandler = stateHandler;
        this.progressHandler = progressHandler;
    }

    @Override
    public Integer getPrintSpeed() {
        return printSpeed;
    }

    @Override
    public Integer getPrintDensity() {
        return printDensity;
    }

    @Override
    public PaperSeparateType getPaperSeparateType() {
        return paperSeparateType;
    }

    @Override
    public PrintTaskState getPrintTaskState() {
        return printTaskState;
    }

    @Override
    public void setPrintTaskState(PrintTaskState state) {
        printTaskState = state;
    }

    @Override
    public PrinterError getError() {
        return error;
    }

    @Override
    public void setError(PrinterError error) {
        this.error = error;
    }

    @Override
    public int getPrintedCount() {
        return printedCount;
    }

    @Override
    public void setPrintedCount(int printedCount) {
        this.printedCount = printedCount;
    }

    @Override
    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    @Override
    public void setCurrentPageNumber(int currentPageNumber) {
        this.currentPageNumber = currentPageNumber;
    }

    @Override
    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    public List<Integer> getPages() {
        return pages;
    }

    @Override
    public IPrintTaskStateChangedCallbackHandler getPrintTaskStateChangedCallbackHandler() {
        return stateHandler;
    }

    @Override
    public IPrintProgressChangedCallbackHandler getPrintProgressChangedCallbackHandler() {
        return progressHandler;
    }

    @Override
    public IPrintImageProvider getPrintImageProvider() {
        return printImageProvider;
    }
}
