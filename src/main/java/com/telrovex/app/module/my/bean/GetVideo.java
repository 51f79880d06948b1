package com.telrovex.app.module.my.bean;

/**
 * Holder for the video.get response: the teaching media of one printer model.
 */
public class GetVideo {

    /** One teaching item; pic_url is relative to HttpUtil.fileUrl. */
    public static class DataBean {
        private String pic_url;

        public String getPic_url() {
            return pic_url;
        }
    }
}
