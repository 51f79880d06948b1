package com.telrovex.app.module.tubeprinter.action;

/**
 * Marks a screen that handles clicks of its views.
 */
public interface ClickAction {
}
