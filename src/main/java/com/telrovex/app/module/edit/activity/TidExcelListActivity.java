package com.telrovex.app.module.edit.activity;

/**
 * The Excel list under the name that TidExcelListActivity_ViewBinding binds (the same list, title
 * and back views). Nothing starts it: the editors open ExcelListActivity.
 */
public class TidExcelListActivity extends ExcelListActivity {
}
