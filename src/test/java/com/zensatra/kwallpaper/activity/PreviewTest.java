/*
 * Tests PreViewActivity and PreViewListActivity with videos whose URLs point at the local server's
 * files path. setUp starts the server, gives every shadowed MediaPlayer a 1000 ms duration with no
 * preparation delay, and records each player as it is created. The first test checks that the
 * settings controls write to PrefsUtils and to the live player, and that the description opens in
 * a dialog. It also checks that the set button prints output with the video's resource id, opens
 * the live wallpaper chooser for VideoWallPaperService, and finishes the screen. The second test
 * opens the list at position 1, times the operation tip, flings to the next page and checks its
 * coloured description.
 */
package com.zensatra.kwallpaper.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.SeekBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zensatra.kwallpaper.Await;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.bean.model.VideoAlbum;
import com.zensatra.kwallpaper.bean.model.WpVideo;
import com.zensatra.kwallpaper.server.ApiServer;
import com.zensatra.kwallpaper.service.VideoWallPaperService;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The preview screens: the single preview with its settings and "set as wallpaper", and the paged list. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    private static final String FILES = "http://127.0.0.1:8360/files/";
    /**
     * Players are kept in creation order; assertPlaying reads the newest, which is the one the
     * current page made.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        ApiServer.ensureStarted();
        // MediaInfo(1000, 0) means a 1000 ms duration and a zero preparation delay, so prepare
        // completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // onResume starts the new player before its source is set: a device answers with an error
        // and goes on; the shadow needs media info to do the same.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.doSetDataSource(DataSource.toDataSource("none"));
            players.add(player);
        });
    }

    /**
     * Every video belongs to album 1 and shows blue.png as its thumbnail; only the file name and
     * description vary.
     */
    private static WpVideo video(long id, String name, String desc) {
        WpVideo v = new WpVideo();
        v.setVideoId(id);
        v.setAlbumId(1L);
        v.setVideoUrl(FILES + name);
        v.setThumbUrl(FILES + "blue.png");
        v.setVideoDesc(desc);
        return v;
    }

    @Test
    public void previewStoresSettingsShowsDescriptionAndSetsWallpaper() {
        // Set before the screen is built, so it reads them on creation: 0.35 shows as seek bar
        // progress 35.
        PrefsUtils.setWallpaperVolume(0.35f);
        PrefsUtils.setWallpaperStretch(false);
        VideoAlbum album = new VideoAlbum();
        album.setAlbumId(1L);
        Intent intent = new Intent().putExtra(IntentExtras.album, album)
                .putExtra(IntentExtras.wpVideo, video(2, "sample.mp4", "【步骤】\n长按设置"))
                .putExtra(IntentExtras.wpVideoId, 2L).putExtra(IntentExtras.videoType, 1);
        PreViewActivity preview = Robolectric.buildActivity(PreViewActivity.class, intent).setup().get();

        SeekBar volume = (SeekBar) preview.findViewById(R.id.setting_volume);
        assertEquals(35, volume.getProgress());
        // Progress 60 is stored as 0.6 and applied at once to the first player's volume.
        volume.setProgress(60);
        assertEquals(0.6f, PrefsUtils.getWallpaperVolume(), 0.001f);
        assertEquals(0.6f, shadowOf(players.get(0)).getLeftVolume(), 0.001f);
        ((SwitchCompat) preview.findViewById(R.id.setting_scale)).performClick();
        assertTrue(PrefsUtils.isWallpaperStretch());
        ((SwitchCompat) preview.findViewById(R.id.setting_doubleclick_pause)).performClick();
        assertFalse(PrefsUtils.isWallpaperDoubleClickPause());

        preview.findViewById(R.id.preview_video_desc).performClick();
        // Idling lets the dialog be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView desc = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.preview_videodesc);
        assertEquals("【步骤】\n长按设置", desc.getText().toString());

        // System.out is swapped to capture what the button prints, and the finally block restores
        // it even if the wait times out.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            preview.findViewById(R.id.preview_button).performClick();
            Await.until(() -> printed.toString().contains("wallpaper"));
        } finally {
            System.setOut(console);
        }
        // The printed output must name video 2, the id passed in the intent.
        assertTrue(printed.toString().contains("\"resourceId\":2"));
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(preview, VideoWallPaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The video goes to the wallpaper through the app's cache: its address until a copy is cached.
        String path = PrefsUtils.getWallpaperPath();
        assertTrue(path, path.equals(FILES + "sample.mp4") || path.contains("video-cache"));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void listOpensAtThePositionAndPagesBySnap() {
        // The tip is switched on so the list screen shows it after its delay.
        PrefsUtils.setShowOperateTip(true);
        ArrayList<WpVideo> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) list.add(video(i, "v" + i + ".mp4", "用法：\n长按" + i));
        Intent intent = new Intent().putExtra(IntentExtras.wpVideoList, list)
                .putExtra(IntentExtras.wpVideoPosition, 1).putExtra(IntentExtras.videoType, 1);
        PreViewListActivity activity = Robolectric.buildActivity(PreViewListActivity.class, intent).setup().get();
        // No dialog after 2.9 s, yet one after a further 11 s, places the tip between 2.9 s and
        // 13.9 s after setup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(activity.getString(R.string.operatetip_content),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertPlaying(FILES + "v1.mp4");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).setPromptCheckBoxChecked(true);
        assertFalse(PrefsUtils.isShowOperateTip());

        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.previewlist_recyclerview);
        // A vertical fling at 4000 is followed by 14 s of looper time, so the snap has settled on
        // page 2 before its player is checked.
        recycler.fling(0, 4000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertPlaying(FILES + "v2.mp4");

        // The page's description opens in a sheet, its heading line coloured.
        recycler.getLayoutManager().findViewByPosition(2).findViewById(R.id.preview_item_desc).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence desc = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.preview_videodesc)).getText();
        // The sheet's text gains a trailing newline that the stored description lacks.
        assertEquals("用法：\n长按2\n", desc.toString());
        ForegroundColorSpan[] spans = ((Spanned) desc).getSpans(0, desc.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, ((Spanned) desc).getSpanStart(spans[0]));
        // One span from 0 to 3 covers exactly the three-character heading before the first
        // newline.
        assertEquals(3, ((Spanned) desc).getSpanEnd(spans[0]));
    }

    /**
     * Checks the newest player's data source and that it is playing, so a stale player from an
     * earlier page cannot pass.
     */
    private void assertPlaying(String url) {
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }
}
