package com.telrovex.app.module.home.bean;

/**
 * A home banner poster: its picture and, when it links to the teaching pages, a URL.
 */
public class PosterDataBean {
    private String poster_image;
    private String poster_url;

    public String getPoster_image() {
        return poster_image;
    }

    public String getPoster_url() {
        return poster_url;
    }
}
