package com.telrovex.app.uitls;

/**
 * An EventBus message: code 1 refreshes the personal template list, 3 tells that the printer's
 * consumable is known, 7 carries a font whose download state changed.
 */
public class EventMessage {
    public int code;
    public Object object;
    public String type;
    public String result;
    public String data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public EventMessage(int code, String type, String result, String data) {
        this.code = code;
        this.type = type;
        this.result = result;
        this.data = data;
    }
}
