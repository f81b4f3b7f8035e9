/*
 * Full-screen preview that plays one video, lets the user tune and save wallpaper settings, and
 * sets the video as wallpaper. initData reads the album, video, id, type and path extras to choose
 * the URL and source type, loads the saved settings into the controls and starts playback through
 * PlayVideoActivity. The volume bar, stretch switch and double-tap switch write PrefsUtils and
 * re-apply volume and scale at once. A cover thumbnail and a spinner show until the player reports
 * info and preparation. The preview button reports the choice, hands album id, source type and URL
 * to VideoWallPaperService and closes the screen.
 */
package com.zensatra.kwallpaper.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.zensatra.kwallpaper.PrefKeys;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.bean.event.RefreshMediaEvent;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.model.WpVideo;
import com.zensatra.kwallpaper.service.VideoWallPaperService;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.PrefsUtils;
import com.zensatra.kwallpaper.utils.ToastUtil;

import java.io.File;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

import org.greenrobot.eventbus.EventBus;

public class PreViewActivity extends PlayVideoActivity implements View.OnClickListener {
    private TextView previewButton;
    private String videoUrl;
    private AppCompatSeekBar volumeSeekBar;
    private SwitchCompat scaleSwitch;
    private SwitchCompat doubleClickPauseSwitch;
    private LinearLayout videoContainer;
    private LinearLayout bannerAd;
    private GestureDetector gestureDetector;
    private ImageView closeButton;
    private ImageView videoDescButton;
    private ImageView coverImageView;
    private ProgressBar loadingView;
    /**
     * Set on each double tap to whether that tap paused playback.
     */
    private boolean pausedByDoubleTap = false;
    /**
     * Passed to PlayVideoActivity through getSourceType and to the wallpaper service: 1 when an
     * album came with the intent, otherwise the videoType extra, defaulting to 0.
     */
    private int sourceType = 0;
    private VideoAlbum album;
    private WpVideo video;
    private Long videoId;
    private boolean autoPlay = false;
    private BaseBottomDialog descDialog;
    @SuppressLint("HandlerLeak")
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 9999) {
               File savedFile = (File) msg.obj;
                onFileSaved(savedFile, savedFile.getName());
                PrefsUtils.setNewDownloadVideoCount(PrefsUtils.getNewDownloadVideoCount() + 1);
                EventBus.getDefault().post(new RefreshMediaEvent());
                ToastUtil.showToast( getResources().getString(R.string.download_complete));

            }
        }
    };

    /**
     * Broadcasts a scan request for the file so the system media library picks it up.
     */
    private void scanMediaFile(File file) {
        Intent scanIntent = new Intent();
        scanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        scanIntent.setData(contentUri);
        sendBroadcast(scanIntent);
    }

    /**
     * Reads the description from video, so the intent must carry a WpVideo; the button that opens
     * it stays visible only when an album came with the intent.
     */
    private void showVideoDescDialog() {
        descDialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        TextView tv = v.findViewById(R.id.preview_videodesc);

                        tv.setText(video.getVideoDesc());

                    }
                })
                .setLayoutRes(R.layout.dialog_preview_videodesc)
                .show();
    }

    @Override
    protected void onPlayerInfo(int info) {
        // The what code is not checked: any info event hides the cover 100 ms later, uncovering
        // the video underneath.
        coverImageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                coverImageView.setVisibility(View.INVISIBLE);

            }
        }, 100);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    public void onFileSaved(File savedFile, String fileName) {
        scanMediaFile(savedFile);

    }

    @Override
    protected void initViews() {
        // Creates textureView, which addView below puts on screen and playVideo later draws into.
        initTextureView();
        videoContainer = (LinearLayout) findViewById(R.id.videoview_container);
        previewButton = (TextView) findViewById(R.id.preview_button);

        volumeSeekBar = (AppCompatSeekBar) findViewById(R.id.setting_volume);
        scaleSwitch = (SwitchCompat) findViewById(R.id.setting_scale);
        coverImageView =  (ImageView) findViewById(R.id.coverImageView);
        doubleClickPauseSwitch = (SwitchCompat) findViewById(R.id.setting_doubleclick_pause);
        closeButton = (ImageView) findViewById(R.id.preview_close);
        videoDescButton = (ImageView) findViewById(R.id.preview_video_desc);
        loadingView = (ProgressBar) findViewById(R.id.preview_loading);

        bannerAd = (LinearLayout) findViewById(R.id.banner_ad);

        videoContainer.addView(textureView);

        // Double taps reach this detector only through onTouchEvent, and only while the
        // double-click-pause setting is on.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Each double tap flips between pause and play based on the current state.
                        if (isPlaying()) {
                            pausedByDoubleTap = true;
                            pausePlayback();
                        } else {
                            pausedByDoubleTap = false;
                            startPlayback();
                        }
                        return true;
                    }
                }
        );


    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_preview);
        // Turns the status bar translucent with alpha 0 and no view offset, and the window flag
        // does the same for the navigation bar, so the video runs under both bars.
        StatusBarUtil.setTranslucentForImageView(this,0,null);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected void initData() {
        album = (VideoAlbum) getIntent().getSerializableExtra(IntentExtras.album);
        video = (WpVideo) getIntent().getSerializableExtra(IntentExtras.wpVideo);
        // videoId defaults to 0 when the intent carries no video id.
        videoId = getIntent().getLongExtra(IntentExtras.wpVideoId, 0L);
        // With an album the URL comes from the video extra, so that extra must be present too.
        if (album != null) {
            sourceType = 1;
            videoUrl = video.getVideoUrl();

        } else {
            // Without an album there is no description to show; the URL comes from the video when
            // one was passed and from the path extra otherwise.
            videoDescButton.setVisibility(View.GONE);
            sourceType = getIntent().getIntExtra(IntentExtras.videoType, 0);
            if(video == null){
                videoUrl = getIntent().getStringExtra(IntentExtras.videoPath);
            }else {
                videoUrl =video.getVideoUrl();
            }

        }
        // The stored volume runs from 0 to 1 and the bar from 0 to 100, so a volume of 0.35 shows
        // as 35.
        volumeSeekBar.setProgress((int) (PrefsUtils.getWallpaperVolume() * 100f));
        scaleSwitch.setChecked(PrefsUtils.isWallpaperStretch());
        doubleClickPauseSwitch.setChecked(PrefsUtils.isWallpaperDoubleClickPause());

        playVideo(videoUrl);
        // The thumbnail fills the cover image, which hides the video until the player reports its
        // first info event.
        if (video != null && !TextUtils.isEmpty(video.getThumbUrl())) {
            Glide.with(this).load(video.getThumbUrl()).into(coverImageView);

        }


    }

    @Override
    protected void setupListeners() {
        closeButton.setOnClickListener(this);
        videoDescButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Converts back the other way, so a bar at 35 stores 0.35 before the player volume
                // is updated.
                PrefsUtils.setWallpaperVolume(progress / 100f);
                applyVolume();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        scaleSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The new mode is saved before it is applied, because applyScaleMode reads it back
                // from PrefsUtils.
                PrefsUtils.setWallpaperStretch(isChecked);
                applyScaleMode();
            }
        });

        doubleClickPauseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.setWallpaperDoubleClickPause(isChecked);
            }
        });
    }

    @Override
    protected int getSourceType() {
        return sourceType;
    }

    @Override
    protected void onVideoPrepared() {
        loadingView.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.preview_close:
                finish();
                break;
            case R.id.preview_video_desc:
                showVideoDescDialog();
                break;
            case R.id.preview_button:
                // Logs an analytics event, reports the chosen video id (0 when the intent had
                // none), then has the wallpaper service play the URL with the album id (0 without
                // an album) and source type.
                MobclickAgent.onEvent(this, PrefKeys.SETTING_WALLPAPER);

                ApiRequests.setUserWallpaper(this, 0, videoId, null);
                VideoWallPaperService.setVideoWallpaper(this, album == null ? 0 : album.getAlbumId(), sourceType, videoUrl);
                finish();
                break;
            default:
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // The overrides of onDestroy, onPause and onResume only call through, so PlayVideoActivity
        // still releases, pauses and restarts the player.
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While double-tap pause is enabled, every touch goes to the gesture detector and its
        // result is returned instead of the default handling.
        if (PrefsUtils.isWallpaperDoubleClickPause()) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
