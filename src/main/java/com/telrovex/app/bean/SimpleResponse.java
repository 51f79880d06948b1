package com.telrovex.app.bean;

/**
 * The envelope of every server answer: code "0" is success, data the payload and total the whole
 * count of a paged list.
 */
public class SimpleResponse<T> {
    private String code;
    private String desc;
    private T data;
    private int total;

    public boolean isSuccess() {
        return "0".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public T getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }
}
