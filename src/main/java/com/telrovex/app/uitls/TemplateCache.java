package com.telrovex.app.uitls;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrovex.app.base.PrintApplication;

import java.util.ArrayList;

/**
 * The templates saved on this device, each kept as the JSON of a LabelTemplateModel under its id.
 */
public class TemplateCache {

    private static SharedPreferences store() {
        return PrintApplication.getContext().getSharedPreferences("template_cache", Context.MODE_PRIVATE);
    }

    /** Keeps the template, replacing the one saved before under the same id. */
    public static void save(String lid, String json) {
        store().edit().putString(lid, json).apply();
    }

    public static ArrayList<String> getTemplateDataList() {
        ArrayList<String> list = new ArrayList<>();
        for (Object json : store().getAll().values()) {
            list.add(String.valueOf(json));
        }
        return list;
    }
}
