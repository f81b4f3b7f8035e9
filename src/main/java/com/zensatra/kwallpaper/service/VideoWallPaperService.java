package com.zensatra.kwallpaper.service;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.zensatra.kwallpaper.WallApplication;
import com.zensatra.kwallpaper.utils.PrefsUtils;

import java.io.IOException;

/**
 * Live wallpaper that loops the stored video on the home screen, with the volume, stretch and
 * double-tap-pause settings chosen on the preview screen.
 */
public class VideoWallPaperService extends WallpaperService {

    /**
     * Stores the video to play and opens the system's live-wallpaper chooser on this service.
     * Source type 0 is a file on the device; other types play through the app's video cache, as
     * in PlayVideoActivity. The album id is not needed to play the video.
     */
    public static void setVideoWallpaper(Context context, long albumId, int sourceType, String videoUrl) {
        if (sourceType == 0) {
            PrefsUtils.setWallpaperPath(videoUrl);
        } else {
            PrefsUtils.setWallpaperPath(WallApplication.getProxy(context).getProxyUrl(videoUrl));
        }
        // The chooser opens on this service. The wallpaper changes only if the user confirms
        // there.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(context, VideoWallPaperService.class));
        context.startActivity(intent);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer mediaPlayer;
        /**
         * Set only in onPrepared. Calling start or pause before that is illegal for MediaPlayer,
         * so every call checks it.
         */
        private boolean prepared = false;
        private GestureDetector gestureDetector;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Without this onTouchEvent is never called, and double-tap pause would not work.
            setTouchEventsEnabled(true);
            gestureDetector = new GestureDetector(VideoWallPaperService.this, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (prepared) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        } else {
                            mediaPlayer.start();
                        }
                    }
                    return true;
                }
            });
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            // Read each time a surface is created, so a newly stored video plays on the next
            // surface.
            String path = PrefsUtils.getWallpaperPath();
            // Nothing to play until a video has been set from the preview.
            if (TextUtils.isEmpty(path)) {
                return;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(holder.getSurface());
            mediaPlayer.setLooping(true);
            // Volume is read once. A changed setting takes effect when the surface is next
            // created.
            mediaPlayer.setVolume(PrefsUtils.getWallpaperVolume(), PrefsUtils.getWallpaperVolume());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // Stretched fills the screen whatever the video's shape; otherwise the video
                    // keeps its shape and is cropped to the screen.
                    mp.setVideoScalingMode(PrefsUtils.isWallpaperStretch()
                            ? MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
                            : MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    // A hidden wallpaper is prepared but not started. onVisibilityChanged starts
                    // it later.
                    if (isVisible()) {
                        mp.start();
                    }
                }
            });
            // If the path cannot be opened, prepared stays false, and taps and visibility changes
            // do nothing.
            try {
                mediaPlayer.setDataSource(path);
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (prepared) {
                if (visible) {
                    mediaPlayer.start();
                } else {
                    mediaPlayer.pause();
                }
            }
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            // Read on every touch, so the preview's switch takes effect at once.
            if (PrefsUtils.isWallpaperDoubleClickPause()) {
                gestureDetector.onTouchEvent(event);
            }
            super.onTouchEvent(event);
        }

        /**
         * The player draws to this surface, so it goes with it. A new surface builds a new player.
         */
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            releasePlayer();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // releasePlayer does nothing when the player is already released, so calling it here
            // too is harmless.
            releasePlayer();
        }

        private void releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                // Reset so that the prepared checks skip the player until a new one is ready.
                prepared = false;
            }
        }
    }
}
