package com.telrovex.app.module.home.bean;

/**
 * A public template of the home list.
 */
public class TubeTemplateInfoBean extends TemplateGet.DataBean {
}
