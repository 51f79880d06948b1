package com.telrovex.app.base;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrovex.app.R;
import com.telrovex.app.bean.ModelBase;
import com.telrovex.app.module.my.bean.Language;
import com.telrovex.app.uitls.SharePreUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The printer models of every series (from the server's machine info, the copy kept from the last
 * start, or the built-in list when neither exists) and the app languages.
 */
public class StaticVariable {
    private static ArrayList<ModelBase> machineTypeList = new ArrayList<>();
    private static boolean machineDataLoaded;

    private static final List<Language> languageList = Arrays.asList(
            new Language(R.string.follow_system, null, null),
            new Language(R.string.language_zh, "zh-Hans", new Locale.Builder().setLanguage("zh").setRegion("CN").setScript("Hans").build()),
            new Language(R.string.language_en, "en", new Locale("en", "US")),
            new Language(R.string.language_ar, "ar", new Locale("ar", "SA")),
            new Language(R.string.language_ko, "ko", new Locale("ko", "KR")),
            new Language(R.string.language_ru, "ru", new Locale("ru", "RU")));

    /** Built-in series and models, used offline before any machine info was received. */
    private static List<ModelBase> builtInModels() {
        return Arrays.asList(
                new ModelBase(1, "Industry", 1, "PT26Pro", "PT26Pro"),
                new ModelBase(1, "Industry", 2, "5800", "P5800"),
                new ModelBase(1, "Industry", 5, "29EU", "29EU"),
                new ModelBase(2, "Q1", 3, "Q1", "Q1"),
                new ModelBase(3, "WireMark", 6, "T32", "T32"),
                new ModelBase(4, "YY", 7, "U10", "U10"),
                new ModelBase(4, "YY", 8, "U20", "U20"));
    }

    /** Takes the machine info the server just sent. */
    public static void setMachineInfo(List<ModelBase> models) {
        machineTypeList = new ArrayList<>(models);
        machineDataLoaded = true;
    }

    public static ArrayList<ModelBase> getMachineTypeList() {
        return machineTypeList;
    }

    public static ModelBase getModelByBluetoothName(String bluetoothName) {
        for (ModelBase model : machineTypeList) {
            if (!TextUtils.isEmpty(bluetoothName) && bluetoothName.startsWith(model.getBluetoothName())) {
                return model;
            }
        }
        return null;
    }

    public static void Clear() {
        machineTypeList.clear();
    }

    /**
     * Refills the model list if it is empty and returns the first model of each series.
     */
    public static ArrayList<ModelBase> getSeries() {
        if (machineTypeList.isEmpty()) {
            String stored = SharePreUtil.getString(SharePreUtil.MACHINE_INFO, "");
            machineTypeList = TextUtils.isEmpty(stored) ? new ArrayList<>(builtInModels())
                    : new Gson().fromJson(stored, new TypeToken<ArrayList<ModelBase>>() {}.getType());
        }
        ArrayList<ModelBase> series = new ArrayList<>();
        for (ModelBase model : machineTypeList) {
            boolean known = false;
            for (ModelBase s : series) {
                known |= s.getSeriesId() == model.getSeriesId();
            }
            if (!known) {
                series.add(model);
            }
        }
        return series;
    }

    /** True while no machine info has come from the server in this run. */
    public static boolean MachineTypeDataIsNull() {
        return !machineDataLoaded;
    }

    public static List<Language> getLanguageList() {
        return languageList;
    }
}
