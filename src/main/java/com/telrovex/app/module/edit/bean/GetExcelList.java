package com.telrovex.app.module.edit.bean;

/**
 * An Excel file of the user's on the server.
 */
public class GetExcelList {

    public static class DataBean {
        private int excel_id;
        private String excel_name;

        public int getExcel_id() {
            return excel_id;
        }

        public String getExcel_name() {
            return excel_name;
        }
    }
}
