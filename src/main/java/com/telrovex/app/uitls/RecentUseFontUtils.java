/*
 * Keeps a most-recent-first list of at most ten fonts, in memory and in shared preferences. There
 * it is saved as each Font's toString text joined by semicolons and read back with
 * Font.fromString. initialize loads the stored list and keeps the context for getRecentFonts;
 * addFont also works before it by opening the preferences through the application context.
 * getRecentFonts narrows the list to fonts that appear in the local font list with a complete
 * download.
 */
package com.telrovex.app.uitls;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.telrovex.app.base.PrintApplication;
import com.telrovex.app.module.my.bean.Font;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

    public class RecentUseFontUtils {

        private static final String PREFS_NAME = "recent_fonts_prefs";
        private static final String KEY_RECENT_FONTS = "recent_fonts";
        /**
         * Cap on stored entries; the oldest is dropped when an add goes past it.
         */
        private static final int MAX_SIZE = 10;

        private static LinkedList<Font> recentFonts = new LinkedList<>();
        private static SharedPreferences sharedPreferences;
        /**
         * Set only by initialize, and passed to FontUtil.loadAllFont in getRecentFonts.
         */
        private static Context mContext;

        /**
         * The preferences must be set before loadRecentFonts runs, since it reads them; the stored
         * list then replaces the in-memory one.
         */
        public static void initialize(Context context) {
            mContext = context;
            sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            recentFonts = new LinkedList<>(loadRecentFonts());
        }

        /**
         * Fonts match by name, so re-adding one moves it to the front without growing the list.
         * With ten entries, adding a new font makes eleven and the last one is removed; the whole
         * list is then saved again.
         */
        public static void addFont(Font font) {
            if (sharedPreferences == null) {
                sharedPreferences = PrintApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            }

            if (recentFonts == null) {
                recentFonts = new LinkedList<>(loadRecentFonts());
            }

            // Any entry with the same name is removed, on API 24+ and on the older path alike.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // 如果已经存在，则先移除
                recentFonts.removeIf(f -> f.getName().equals(font.getName()));
            } else { // 版本小于 Android 7.0
                // 创建一个迭代器来遍历列表
                Iterator<Font> iterator = recentFonts.iterator();
                while (iterator.hasNext()) {
                    Font next = iterator.next();
                    // 如果找到匹配的 name，则移除
                    if (next.getName().equals(font.getName())) {
                        iterator.remove(); // 安全地移除元素
                    }
                }
            }

            // 添加到集合中
            recentFonts.addFirst(font);

            // 保持集合的大小
            if (recentFonts.size() > MAX_SIZE) {
                recentFonts.removeLast();
            }

            // 保存到 SharedPreferences
            saveRecentFonts();
        }

        public static List<Font> getRecentFonts() {
            List<Font> fonts = FontUtil.loadAllFont(mContext);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Keeps the recent order and drops fonts that are missing from the local font list
                // or whose saved byte count differs from the content length; the stored list
                // itself is not changed.
                return recentFonts.stream()
                        .filter(font -> fonts.stream()
                                .anyMatch(localFont -> localFont.getName().equals(font.getName())
                                        && localFont.getSavedLength() == localFont.getContentLength()))
                        .collect(Collectors.toList());
            }
            return null;
        }

        /**
         * Rewrites the whole list on each add; apply writes to disk in the background.
         */
        private static void saveRecentFonts() {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            StringBuilder sb = new StringBuilder();
            for (Font font : recentFonts) {
                if (sb.length() > 0) {
                    sb.append(";");
                }
                sb.append(font.toString());
            }
            editor.putString(KEY_RECENT_FONTS, sb.toString());
            editor.apply();
        }

        private static LinkedList<Font> loadRecentFonts() {
            String fontsString = sharedPreferences.getString(KEY_RECENT_FONTS, "");
            LinkedList<Font> loadedFonts = new LinkedList<>();
            // Empty stored text gives an empty list, and entries for which fromString returns null
            // are skipped.
            if (!fontsString.isEmpty()) {
                String[] fontStrings = fontsString.split(";");
                for (String fontString : fontStrings) {
                    Font font = Font.fromString(fontString);
                    if (font != null) {
                        loadedFonts.add(font);
                    }
                }
            }
            return loadedFonts;
        }
    }
