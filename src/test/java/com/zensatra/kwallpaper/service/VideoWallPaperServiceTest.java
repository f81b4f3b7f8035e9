package com.zensatra.kwallpaper.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.zensatra.kwallpaper.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;

/** The live wallpaper's engine plays the stored video with the settings chosen on the preview. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoWallPaperServiceTest.ScalingShadow.class)
public class VideoWallPaperServiceTest {

    /** ShadowMediaPlayer that also keeps the scaling mode, which the framework has no getter for. */
    @Implements(MediaPlayer.class)
    public static class ScalingShadow extends ShadowMediaPlayer {
        /**
         * Stays 0 until the engine sets a mode.
         */
        int scalingMode;

        @Implementation
        protected void setVideoScalingMode(int mode) {
            scalingMode = mode;
        }
    }

    private MediaPlayer player;
    /**
     * A dynamic proxy whose every method returns null, so the engine gets a holder with no real
     * surface behind it.
     */
    private final SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
            new Class<?>[]{SurfaceHolder.class}, (p, m, a) -> null);

    @Test
    public void enginePlaysTheStoredVideoWithTheStoredSettings() {
        PrefsUtils.setWallpaperPath("/sdcard/douinwallpaper/download/1.mp4");
        PrefsUtils.setWallpaperVolume(0.4f);
        PrefsUtils.setWallpaperStretch(false);
        PrefsUtils.setWallpaperDoubleClickPause(true);
        // Every source reports a 1000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener captures the player that the engine creates.
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player = p);
        WallpaperService.Engine engine = Robolectric.setupService(VideoWallPaperService.class).onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // Idling the main looper runs the posted preparation, so the player is prepared before it
        // is shown.
        shadowOf(Looper.getMainLooper()).idle();
        engine.onVisibilityChanged(true);

        assertEquals(DataSource.toDataSource("/sdcard/douinwallpaper/download/1.mp4"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0.001f);
        // With stretch off, the engine scales to fit with cropping.
        assertEquals(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING, ((ScalingShadow) Shadow.extract(player)).scalingMode);

        doubleTap(engine);
        assertFalse(player.isPlaying());
        PrefsUtils.setWallpaperDoubleClickPause(false);
        // With the double-tap option off, a double tap no longer toggles playback, so the player
        // stays paused.
        doubleTap(engine);
        assertFalse(player.isPlaying());

        engine.onVisibilityChanged(false);
        // Becoming visible again restarts playback.
        engine.onVisibilityChanged(true);
        assertTrue(player.isPlaying());

        // A new surface takes the settings as they are now.
        PrefsUtils.setWallpaperStretch(true);
        // Recreating the surface makes the engine read stretch again, which now gives plain
        // scale-to-fit.
        engine.onSurfaceDestroyed(holder);
        engine.onSurfaceCreated(holder);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT, ((ScalingShadow) Shadow.extract(player)).scalingMode);
    }

    /**
     * Two 50 ms taps start 150 ms apart, leaving a 100 ms gap between the first up and the second
     * down, well inside Android's default double-tap timeout.
     */
    private static void doubleTap(WallpaperService.Engine engine) {
        long t = SystemClock.uptimeMillis();
        engine.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        engine.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        engine.onTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        engine.onTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
