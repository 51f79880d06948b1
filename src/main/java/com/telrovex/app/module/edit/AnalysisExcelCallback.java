package com.telrovex.app.module.edit;

/**
 * The end of reading an Excel file into a label's data rows.
 */
public interface AnalysisExcelCallback {
    void analysisSuccess(String name);

    void analysisFailure();
}
