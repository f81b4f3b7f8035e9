/*
 * Stand-in for UMeng analytics (com.umeng.analytics), which no registry here serves: no service
 * behind it; events are only logged.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    private static final String LOG_TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(LOG_TAG, eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        Log.d(LOG_TAG, eventId + " " + map);
    }
}
