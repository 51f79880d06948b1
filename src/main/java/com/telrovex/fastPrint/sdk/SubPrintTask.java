package com.telrovex.fastPrint.sdk;

/**
 * One print command sent to the printer: count copies of a page under one task ID.
 */
public class SubPrintTask {
    private final int taskID;
    private final int pageNumber;
    private final int count;
    private int printedCount;

    public SubPrintTask(int taskID, int pageNumber, int count) {
        this.taskID = taskID;
        this.pageNumber = pageNumber;
        this.count = count;
    }

    public int getTaskID() {
        return taskID;
    }

    /** Copies printed so far, as the printer reports them. */
    public void setPrintedCount(int printedCount) {
        this.printedCount = printedCount;
    }

    public int getPrintedCount() {
        return printedCount;
    }

    public boolean IsCompleted() {
        return printedCount >= count;
    }
}
