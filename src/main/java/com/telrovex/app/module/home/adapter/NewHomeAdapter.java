package com.telrovex.app.module.home.adapter;

/**
 * Former home list adapter; the home list is shown by HomeTemplateAdapter.
 */
public class NewHomeAdapter {
}
