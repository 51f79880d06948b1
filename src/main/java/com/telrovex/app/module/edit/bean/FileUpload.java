package com.telrovex.app.module.edit.bean;

/**
 * The answer to a file upload: where the server keeps the file.
 */
public class FileUpload {

    public static class DataBean {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }
    }
}
