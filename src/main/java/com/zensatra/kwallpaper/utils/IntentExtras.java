/*
 * Names the keys under which Navigator puts intent extras; some keys, such as videoType and album,
 * are used for several screens. The fields are public and not final, so assigning one changes the
 * key for every later put.
 */
package com.zensatra.kwallpaper.utils;

public class IntentExtras {
    public static String videoPath = "intent_video_path";
    public static String videoType = "intent_video_type";
    public static String costType = "intent_cost_type";
    public static String albumId = "intent_album_id";
    public static String albumUserId = "intent_album_user_id";
    public static String album = "intent_album";
    public static String wpVideo = "intent_wpvideo";
    public static String wpVideoId = "intent_wpvideo_id";
    public static String wpVideoTitle = "intent_wpvideo_title";
    public static String wpVideoDesc = "intent_wpvideo_desc";
    public static String wpVideoList = "intent_wpvideo_list";
    public static String wpVideoPosition = "intent_wpvideo_position";
    public static String classificationId = "intent_classification_id";
}
