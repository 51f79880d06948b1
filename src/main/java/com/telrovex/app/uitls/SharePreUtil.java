/*
 * Static getters and setters over one private preferences file, "print_settings", looked up from
 * the application context on every call. Strings default to "" and ints to 0 unless a method says
 * otherwise. Every write goes through apply, so later reads in the process see it at once while
 * the disk write happens in the background. Beyond single values, the class keeps a newline-joined
 * search history, per-font download records and the choice of language code from StaticVariable's
 * language list.
 */
package com.telrovex.app.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.telrovex.app.R;
import com.telrovex.app.base.PrintApplication;
import com.telrovex.app.base.StaticVariable;
import com.telrovex.app.module.my.bean.Language;

import java.util.List;
import java.util.Locale;

/**
 * The app's stored settings, in one SharedPreferences file.
 */
public class SharePreUtil {
    /**
     * Public, unlike most keys, so code outside can use it with the generic getters and setters.
     */
    public static final String MACHINE_INFO = "machine_info";
    private static final String USER_AGREE = "user_agree";
    private static final String SERIES_ID = "series_id";
    private static final String THEME = "theme";
    private static final String MACHINE_ID = "machine_id";
    private static final String MACHINE_NAME = "machine_name";
    private static final String CLASSIFICATION_ID = "classification_id";
    private static final String CLASSIFICATION_ID_YY = "classification_id_yy";
    private static final String ONE_CLASSIFICATION_ID = "one_classification_id";
    private static final String ONE_CLASSIFICATION_ID_YY = "one_classification_id_yy";
    private static final String BLUETOOTH_ADDRESS = "bluetooth_address";
    private static final String BLUETOOTH_NAME = "bluetooth_name";
    private static final String SESSION_ID = "session_id";
    private static final String USER_ID = "user_id";
    private static final String USER_NAME = "user_name";
    private static final String HEAD_IMG_URL = "head_img_url";
    private static final String NICKNAME = "nickname";
    private static final String FONT_USED_NAME = "font_used_name";
    private static final String FONT_USED_PATH = "font_used_path";
    private static final String TEMPORARY_FONT_NAME = "temporary_font_name";
    private static final String TEMPORARY_FONT_PATH = "temporary_font_path";
    /**
     * A prefix: the font name is appended to give each font its own key.
     */
    private static final String FONT_DOWNLOAD_STATUS = "font_download_status_";
    private static final String EXCEL_PATH = "excel_path";
    private static final String SEARCH_HISTORY = "search_history";
    /**
     * The second public key. It holds the index into the language list that getLanguage reads.
     */
    public static final String MULTI_LANGUAGE = "SP_MultiLanguage";

    private static SharedPreferences preferences() {
        // Context.getSharedPreferences returns the same cached instance for a name, so calling
        // this on each access does not reopen the file.
        return PrintApplication.getContext().getSharedPreferences("print_settings", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return preferences().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return preferences().getInt(key, def);
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static int getUserAgree() {
        return getInt(USER_AGREE, 0);
    }

    public static void setUserAgree(int agree) {
        putInt(USER_AGREE, agree);
    }

    public static int getSeriesId() {
        return getInt(SERIES_ID, 0);
    }

    public static void setSeriesId(int seriesId) {
        putInt(SERIES_ID, seriesId);
    }

    /** The style resource of the chosen series; AppTheme until one is chosen. */
    public static int getTheme() {
        // The default is a style resource id, so a device with nothing stored gets AppTheme.
        return getInt(THEME, R.style.AppTheme);
    }

    public static void setTheme(int theme) {
        putInt(THEME, theme);
    }

    public static String getMachineId() {
        return getString(MACHINE_ID, "");
    }

    public static void setMachineId(String machineId) {
        putString(MACHINE_ID, machineId);
    }

    public static void setMachineName(String machineName) {
        putString(MACHINE_NAME, machineName);
    }

    public static String getClassificationId() {
        return getString(CLASSIFICATION_ID, "");
    }

    public static void setClassificationId(String id) {
        putString(CLASSIFICATION_ID, id);
    }

    public static void clearClassificationId() {
        // After removal getClassificationId returns "" again, the same as never set.
        preferences().edit().remove(CLASSIFICATION_ID).apply();
    }

    public static String getClassificationIdYY() {
        // The YY values are stored under their own keys, so they and the general values are kept
        // apart.
        return getString(CLASSIFICATION_ID_YY, "");
    }

    public static void setClassificationIdYY(String id) {
        putString(CLASSIFICATION_ID_YY, id);
    }

    public static String getOneClassificationId() {
        return getString(ONE_CLASSIFICATION_ID, "");
    }

    public static void setOneClassificationId(String id) {
        putString(ONE_CLASSIFICATION_ID, id);
    }

    public static String getOneClassificationIdYY() {
        return getString(ONE_CLASSIFICATION_ID_YY, "");
    }

    public static void setOneClassificationIdYY(String id) {
        putString(ONE_CLASSIFICATION_ID_YY, id);
    }

    public static String getBluetoothAdress() {
        return getString(BLUETOOTH_ADDRESS, "");
    }

    public static String getBluetoothName() {
        return getString(BLUETOOTH_NAME, "");
    }

    public static void setBluetoothAdress(String address) {
        putString(BLUETOOTH_ADDRESS, address);
    }

    public static void setBluetoothName(String name) {
        putString(BLUETOOTH_NAME, name);
    }

    public static String getSessionId() {
        return getString(SESSION_ID, "");
    }

    public static String getUserId() {
        return getString(USER_ID, "");
    }

    public static String getUserName() {
        return getString(USER_NAME, "");
    }

    public static String getHeadImgUrl() {
        return getString(HEAD_IMG_URL, "");
    }

    /** Stores the session and the user of a sign-in. */
    public static void setUser(String sessionId, String userId, String userName, String nickname, String headImgUrl) {
        // All five values go in one edit, so the session and user fields are applied together.
        preferences().edit().putString(SESSION_ID, sessionId).putString(USER_ID, userId).putString(USER_NAME, userName)
                .putString(NICKNAME, nickname).putString(HEAD_IMG_URL, headImgUrl).apply();
    }

    public static String getNickname() {
        return getString(NICKNAME, "");
    }

    public static void setNickname(String nickname) {
        putString(NICKNAME, nickname);
    }

    public static String getFontUsedName() {
        return getString(FONT_USED_NAME, "");
    }

    public static void setFontUsedName(String name) {
        putString(FONT_USED_NAME, name);
    }

    /** File name of the font in use under the downloaded-fonts folder; empty for the default. */
    public static String getFontUsedPuth() {
        return getString(FONT_USED_PATH, "");
    }

    public static void setFontUsedPuth(String path) {
        putString(FONT_USED_PATH, path);
    }

    public static String getTemporaryFontName() {
        return getString(TEMPORARY_FONT_NAME, "");
    }

    public static void setTemporaryFontName(String name) {
        putString(TEMPORARY_FONT_NAME, name);
    }

    public static String getTemporaryFontPuth() {
        return getString(TEMPORARY_FONT_PATH, "");
    }

    public static void setTemporaryFontPuth(String path) {
        putString(TEMPORARY_FONT_PATH, path);
    }

    /** "status,savedLength,contentLength" of a font's download, or "" when none is recorded. */
    public static String getFontDownloadStatus(String fontName) {
        // The key is the prefix plus the font name, so each font has its own record.
        return getString(FONT_DOWNLOAD_STATUS + fontName, "");
    }

    /**
     * Records a download's state; a finished download (all bytes saved) drops the record, which
     * marks the file as present.
     */
    public static void setFontDownloadStatus(String fontName, int status, long savedLength, long contentLength) {
        // A record is dropped only when the total length is known (> 0) and reached. 500 of 500
        // removes it, 300 of 500 stores "status,300,500", and a content length of 0 always stores.
        if (contentLength > 0 && savedLength >= contentLength) {
            preferences().edit().remove(FONT_DOWNLOAD_STATUS + fontName).apply();
        } else {
            putString(FONT_DOWNLOAD_STATUS + fontName, status + "," + savedLength + "," + contentLength);
        }
    }

    public static String getExcelpath() {
        return getString(EXCEL_PATH, "");
    }

    public static void setExcelpath(String path) {
        putString(EXCEL_PATH, path);
    }

    /** Keeps the searched text at the front of the search history, without repeats. */
    public static void addSearchQuery(Context context, String query) {
        // A null or empty query leaves the history as it was.
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // The new query goes first, then the old entries in their order, skipping empty ones and
        // copies of the query. A history of "b\na" plus "a" becomes "a\nb".
        StringBuilder history = new StringBuilder(query);
        for (String old : getString(SEARCH_HISTORY, "").split("\n")) {
            if (!old.isEmpty() && !old.equals(query)) {
                history.append('\n').append(old);
            }
        }
        putString(SEARCH_HISTORY, history.toString());
    }

    /** The server code of the app language: the chosen one, or the system's when none is. */
    public static String getLanguage() {
        List<Language> languages = StaticVariable.getLanguageList();
        // 0 means no choice, so the system language is followed. A positive value indexes the
        // language list directly.
        int index = getInt(MULTI_LANGUAGE, 0);
        if (index > 0) {
            return languages.get(index).getCode();
        }
        // Entry 0 is skipped. The match is on language only, ignoring country, and the first
        // matching entry wins. A device in a language with no entry gets "en".
        for (Language language : languages.subList(1, languages.size())) {
            if (language.getLocale().getLanguage().equals(Locale.getDefault().getLanguage())) {
                return language.getCode();
            }
        }
        return "en";
    }
}
