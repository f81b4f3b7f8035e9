/*
 * Both tracking methods have empty bodies, so calling them records nothing and returns at once.
 */
package com.zensatra.kwallpaper.utils;

public class StatsUtils {
    public static void trackEvent(String eventID, String label) {
    }

    public static void trackEventWithValue(String eventID, String label) {

    }
}
