/*
 * Drives the download page under Robolectric. The activity opens the URL given as the "linkUrl"
 * extra, and the test then fires the WebView's download listener with a video served by the local
 * API server. The test registers itself on the default EventBus only around the download and
 * counts RefreshMediaEvent posts in a field. It waits for the first post, then checks the saved
 * file, the new-video counter and the last media-scan broadcast.
 */
package com.zensatra.kwallpaper.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zensatra.kwallpaper.Await;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.kwallpaper.server.ApiServer;
import com.zensatra.kwallpaper.utils.FileUtils;
import com.zensatra.kwallpaper.utils.PrefsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/** The download page: a video downloaded from the page is saved, scanned, counted and announced. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String FILES = "http://127.0.0.1:8360/files/";
    /**
     * Counts RefreshMediaEvent posts while this test is registered. The test waits for exactly 1,
     * so the first refresh event marks the download as done.
     */
    private int refreshEvents;

    @Subscribe
    public void onRefreshMediaEvent(RefreshMediaEvent event) {
        refreshEvents++;
    }

    @Test
    public void aDownloadFromThePageLandsInTheDownloadFolder() {
        // The server must be running before the activity is built, because setup loads the page
        // from it.
        ApiServer.ensureStarted();
        // Starting the counter at 2 lets the later check for 3 show that one download added
        // exactly one.
        PrefsUtils.setNewDownloadVideoCount(2);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("linkUrl", FILES + "download.html")).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        assertEquals(FILES + "download.html", shadowOf(webView).getLastLoadedUrl());
        // A secure page may not load insecure scripts or resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        // The test subscribes only after setup and unsubscribes in finally, so a failed wait does
        // not leave it on the shared default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            // User agent and content disposition are empty and the length is 0; only the URL and
            // the "video/mp4" mime type describe the download.
            shadowOf(webView).getDownloadListener().onDownloadStart(FILES + "sample.mp4", "", "", "video/mp4", 0);
            // The progress offers to go on downloading in the background.
            Button background = ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
            assertEquals(View.VISIBLE, background.getVisibility());
            assertEquals(activity.getString(R.string.download_background), background.getText().toString());
            // The checks below run only after this refresh event has arrived.
            Await.until(() -> refreshEvents == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(3, PrefsUtils.getNewDownloadVideoCount());
        File[] saved = new File(new FileUtils().getDownloadDir()).listFiles();
        assertEquals(1, saved.length);
        // Comparing the length with the server's source file shows the whole body was saved, not a
        // partial file.
        assertEquals(new File("stubs/server/data/files/sample.mp4").length(), saved[0].length());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is read, so the scan request must be the last broadcast sent
        // during the download.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }
}
