/*
 * Hosts a web page whose address comes from the launching intent's linkUrl extra, keeping
 * navigation inside one WebView and saving files the page offers for download. Links load in
 * place, pages that open a new window are routed to a fresh WebViewActivity, and file inputs open
 * the system chooser. Each download goes to a new timestamped .mp4 through DownloadUtils, which
 * reports back through downloadHandler. That handler gets the file scanned, bumps the stored
 * new-download count and posts a RefreshMediaEvent. Back presses return to linkUrl before leaving
 * the screen.
 */
package com.zensatra.kwallpaper.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.kwallpaper.utils.DownloadUtils;
import com.zensatra.kwallpaper.utils.FileUtils;
import com.zensatra.kwallpaper.utils.Navigator;
import com.zensatra.kwallpaper.utils.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {
    /**
     * The page's pending file-input callback. It is kept so that a later chooser request can first
     * answer this one with null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private WebView webView;
    private LinearLayout bannerAdContainer;
    private ProgressBar progressBar;
    private String linkUrl = "";
    private ArrayList<String> downloadedFiles = new ArrayList<>();

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.download_douin_video));
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Created while the activity is constructed, so its messages run on the UI thread. A message
     * with what 9999 must carry the finished File in obj.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9999) {
                File file = (File) msg.obj;
                onFileDownloaded(file, file.getName());
                // The count is read, incremented and written back, so each finished download adds
                // one to the stored total.
                int videoCount = PrefsUtils.getNewDownloadVideoCount();
                videoCount++;
                PrefsUtils.setNewDownloadVideoCount(videoCount);
                EventBus.getDefault().post(new RefreshMediaEvent());
            }
        }
    };

    @Override
    protected void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        webView = (WebView) findViewById(R.id.webview);
        bannerAdContainer = (LinearLayout) findViewById(R.id.web_banner_ad);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_webview);
    }

    boolean pageLoading = false;

    @Override
    protected void initData() {
        Log.e("link", "webview link---->" + linkUrl);
        linkUrl = getIntent().getStringExtra("linkUrl");

        // Script and DOM storage are on, while page access to local files through file URLs is
        // turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBlockNetworkImage(false);
        // From Lollipop on, http resources inside https pages are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The app cache is capped at 8 × 1024 × 1024 = 8,388,608 bytes and kept in the app's cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);
        final String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        // Both flags are needed for the page's new-window requests to reach onCreateWindow below.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.loadUrl(linkUrl);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps each link inside this WebView
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The child view goes back to the WebView through the transport message. Its own
                // client catches the first URL the new window tries to load and opens it in
                // another WebViewActivity, so popups become separate screens.
                WebView childView = new WebView(view.getContext());
                childView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Navigator.openWebView(WebViewActivity.this, url);
                        return true;
                    }
                });
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(childView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // An older pending callback is answered with null first, so only one file input
                // waits for a result at a time.
                if (WebViewActivity.this.filePathCallback != null) {
                    WebViewActivity.this.filePathCallback.onReceiveValue(null);
                    WebViewActivity.this.filePathCallback = null;
                }
                WebViewActivity.this.filePathCallback = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, 100);     //100为自定义区分码
                } catch (ActivityNotFoundException ex) {
                    // With no app to handle the chooser, the callback is dropped and false is
                    // returned, telling the WebView that no chooser was shown.
                    WebViewActivity.this.filePathCallback = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Every download, whatever its mimetype, is saved as a new file named by the
                // current time in milliseconds plus ".mp4", appended directly to the download
                // directory string. A createNewFile failure is only printed, and the download
                // starts either way.
                FileUtils fileUtils = new FileUtils();
                File videoFile = new File(fileUtils.getDownloadDir() + System.currentTimeMillis() + ".mp4");
                if (!videoFile.exists()) {
                    try {
                        videoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                DownloadUtils.downloadWithProgress(WebViewActivity.this, downloadHandler, url, videoFile.getPath());

            }
        });
    }

    @Override
    protected void setupListeners() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Broadcasts a media-scan request for the file so that apps reading the media store can see
     * the new video.
     */
    private void scanMediaFile(File file) {
        Intent scanIntent = new Intent();
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri fileUri = Uri.fromFile(file);
        scanIntent.setData(fileUri);
        sendBroadcast(scanIntent);
    }

    public void onFileDownloaded(File file, String fileName) {
        scanMediaFile(file);
    }


    @Override
    public void onBackPressed() {
        // This applies only when there is history. If the current URL is more than one character
        // longer than linkUrl (in https or http form) and is not an index.html page, the start
        // page is reloaded instead of going back. With current URL linkUrl + "/p2", "/p2" is left
        // and linkUrl loads; with linkUrl + "/", only "/" is left and default back handling runs.
        if (webView.canGoBack()) {
            String currentUrl = webView.getUrl().trim();
            String currentUrlReplaceLink = currentUrl.replace(linkUrl, "");
            String currentUrlReplaceLinkHttp = currentUrl.replace(linkUrl.replace("https:", "http:"), "");
            if (currentUrlReplaceLink.length() > 1 && currentUrlReplaceLinkHttp.length() > 1 && !currentUrl.contains("index.html") && !linkUrl.equals(currentUrl)) {
                webView.loadUrl(linkUrl);
                return;
            }
        }
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
