/*
 * Plays one looping video into a TextureView and leaves the view setup, the source kind and the
 * reactions to playback events to a subclass. A subclass calls initTextureView, then playVideo,
 * which rebuilds the MediaPlayer, tags the view with the path and starts loading after a delay.
 * The delay is zero for local sources and for files that have already prepared once; other sources
 * wait a random time and go through the application's proxy. When the player is prepared it is
 * sized from the stretch setting, started and recorded in CacheStore under the file name, and the
 * subclass is told. Volume and scale are read from PrefsUtils each time they are applied, and the
 * player is paused, restarted and released with the activity's lifecycle.
 */
package com.zensatra.kwallpaper.activity;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cache.store.CacheStore;
import com.zensatra.kwallpaper.WallApplication;
import com.zensatra.kwallpaper.utils.ImageUtils;
import com.zensatra.kwallpaper.utils.PrefsUtils;

import java.io.IOException;
import java.util.Random;

public abstract class PlayVideoActivity extends BaseActivity {
    protected TextureView textureView;
    /**
     * getClass() is the running subclass, so log lines are tagged with its name, for example
     * PreViewActivity.
     */
    private final String logTag = getClass().getSimpleName();
    /**
     * Null before the first playVideo and after releasePlayer; every public control checks for
     * null, so those calls do nothing then.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * surfaceWidth and surfaceHeight keep the size from the first time the texture becomes
     * available and are only logged.
     */
    private int surfaceWidth;
    private int surfaceHeight;

    /**
     * 调整 videoview 的宽高：拉伸时宽度铺满，否则按视频宽高比计算宽度
     */
    private void resizeVideoView(boolean stretch) {
        if (mediaPlayer == null || mediaPlayer.getVideoWidth() == 0 || mediaPlayer.getVideoHeight() == 0) {
            return;
        }
        // The height always fills the screen; in non-stretch mode the width follows the video's
        // aspect ratio, so with a 1920 px screen and a 1280x720 video the width is 1920 /
        // (720/1280) = 3413 px, wider than the screen.
        int realHeight = ImageUtils.getScreenHeight(this);
        int realWidth = stretch ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (realHeight / ((float) mediaPlayer.getVideoHeight() / (float) mediaPlayer.getVideoWidth()));
        ViewGroup.LayoutParams layoutParams = textureView.getLayoutParams();
        layoutParams.width = realWidth;
        layoutParams.height = realHeight;
        textureView.setLayoutParams(layoutParams);


    }


    @Override
    protected void initViews() {

    }

    private void initMediaPlayer(final String videoPath) {
        // A player left over from an earlier playVideo is stopped and released first, so only one
        // player holds the surface.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        // A texture that is already available gets no new callback, so the new player takes it here.
        if (textureView.isAvailable()) {
            mediaPlayer.setSurface(new Surface(textureView.getSurfaceTexture()));
        }

        //设置可以重复播放
        mediaPlayer.setLooping(true);
        applyVolume();
        //播放信息回调
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                onPlayerInfo(what);
                return true;
            }
        });
        //设置视频准备完成
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                int vWidth = mp.getVideoWidth();
                int vHeight = mp.getVideoHeight();
                Log.e(logTag, "videoWidth:" + vWidth);
                Log.e(logTag, "videoHeight:" + vHeight);
                Log.e(logTag, "MediaPlayer onPrepared");

                // The view is sized only now because the video's width and height are known only
                // after preparation.
                applyScaleMode();
                //开始播放视频
                mp.start();
                onVideoPrepared();
                // Marks this file name as played, so the next playVideo of the same path loads
                // with no delay.
                CacheStore.put(ImageUtils.getFileName(videoPath), true);


            }

        });
        //播放完成回调
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
        //视频尺寸变化回调
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

            }
        });
        //跳转完成回调
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {

            }
        });
        //缓冲更新回调
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning false lets MediaPlayer go on to call the empty completion listener
                // after an error.
                return false;
            }
        });


    }

    /**
     * Receives the what code of each MediaPlayer info event.
     */
    protected abstract void onPlayerInfo(int what);

    /**
     * initMediaPlayer reads textureView, so initTextureView must have run before this is called.
     */
    protected void playVideo(final String videoPath) {
        initMediaPlayer(videoPath);
        Random r = new Random();

        boolean isCached = false;
        // A missing entry means the file has never prepared, so isCached stays false.
        if(CacheStore.get(ImageUtils.getFileName(videoPath))!=null) {
            isCached = (boolean) CacheStore.get(ImageUtils.getFileName(videoPath));
        }
        // The tag marks the newest request; a delayed load from an earlier call sees a different
        // tag and returns without touching the player.
        textureView.setTag(videoPath);
        //未缓存的在线视频随机延迟 4~13 秒再加载
        textureView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Also stops loading once the activity is finishing.
                if (isFinishing() ||  textureView.getTag()==null || !textureView.getTag().equals(videoPath)) {
                    return;
                }
                //重新布局
                textureView.requestLayout();
                textureView.invalidate();
                //设置视频路径
                try {
                    // Source type 0 is handed to the player as given; any other type is streamed
                    // through the URL the application's proxy returns for it.
                    if(getSourceType() == 0){
                        //设置视频路径
                        mediaPlayer.setDataSource(videoPath);
                    }else {
                        String proxyUrl = WallApplication.getProxy(context).getProxyUrl(videoPath);
                        mediaPlayer.setDataSource(proxyUrl);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning here skips prepareAsync, so no prepared callback fires and the
                    // video does not start.
                    return;
                }
                //加载
                mediaPlayer.prepareAsync();
            }
        }, isCached ||  getSourceType() == 0 ? 0 : r.nextInt(10) * 1000 + 4000);
    }


    /**
     * Creates the TextureView that fills its parent; the subclass adds it to a layout, and its
     * listener gives the current player a Surface once the texture becomes available.
     */
    protected void initTextureView() {
        textureView = new TextureView(this);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                //将SurfaceTexture 传递给 MediaPlayer
                if (null != mediaPlayer) {
                    mediaPlayer.setSurface(new Surface(surface));
                }
                if (0 == surfaceWidth && 0 == surfaceHeight) {
                    surfaceWidth = width;
                    surfaceHeight = height;
                }
                Log.e(logTag, "onSurfaceTextureAvailable" +
                        "mSurfaceWidth=" + surfaceWidth + "" +
                        "mSurfaceHeight=" + surfaceHeight);


            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }


        });
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(layoutParams);

    }


    /**
     * Chooses how playVideo loads the path: 0 skips both the proxy and the load delay.
     */
    protected abstract int getSourceType();

    /**
     * Called right after playback starts on a prepared player.
     */
    protected abstract void onVideoPrepared();

    protected void startPlayback() {
        if (null != mediaPlayer)
            mediaPlayer.start();
    }

    protected boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    protected void pausePlayback() {
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    /**
     * Nulling the field after release makes the other controls here no-ops until playVideo builds
     * a new player.
     */
    protected void releasePlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlayback();
    }


    /**
     * Uses the stored volume for both the left and right channels.
     */
    public void applyVolume() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(PrefsUtils.getWallpaperVolume(), PrefsUtils.getWallpaperVolume());
        }
    }

    public void togglePlayPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Re-sizes the view from the stored stretch flag; the size check inside resizeVideoView makes
     * this a no-op before the video size is known.
     */
    public void applyScaleMode() {
        if (mediaPlayer != null) {
            resizeVideoView(PrefsUtils.isWallpaperStretch());
        }
    }
}
