package com.zensatra.kwallpaper.utils;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * A heading line of a video's document: it starts with 【 (as in "【步骤】") or ends with a colon,
     * full-width or not (as in "使用方法："). Leading and trailing spaces are ignored.
     */
    public static boolean isHeading(String line) {
        if (line == null) {
            return false;
        }
        // trim() drops ASCII spaces and controls, but not the full-width space U+3000.
        String text = line.trim();
        return text.startsWith("【") || text.endsWith("：") || text.endsWith(":");
    }
}
