/*
 * Nests a data holder for one logo: an id string and an image string, exposed only through
 * getters.
 */
package com.telrovex.app.module.edit.bean;

/**
 * A logo of the server's lists.
 */
public class LogoGet {

    public static class DataBean {
        private String logo_id;
        private String logo_image;

        public String getLogo_id() {
            return logo_id;
        }

        public String getLogo_image() {
            return logo_image;
        }
    }
}
