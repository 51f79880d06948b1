package com.telrovex.app.api;

import com.telrovex.app.bean.SimpleResponse;

/**
 * Answer of an HttpUtil call, delivered on the main thread. T is read from the implementing class
 * to parse the data.
 */
public interface HttpCallBack<T> {
    void callBackWhenSuccess(SimpleResponse<T> response);

    void callBackWhenFail(String msg);
}
