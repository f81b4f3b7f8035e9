/*
 * Exercises the album screens against the server. It covers the album detail list with its
 * collect, words and preview actions, and uploading a video with its progress dialog and its
 * checks. It also covers editing and deleting a video, and editing an album's cover and name.
 * Tests that need an owner make a fresh album through ownAlbum, so the signed-in user owns it.
 * File picks are answered with receiveResult on the intent the screen just started. Network
 * failures are produced by running the click inside Await.refused.
 */
package com.zensatra.kwallpaper.activity;

import static com.zensatra.kwallpaper.fragment.MineFragmentTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.afollestad.materialdialogs.*;
import com.zensatra.kwallpaper.*;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.analytics.ApiRequests;
import com.zensatra.kwallpaper.analytics.ApiRequests.*;
import com.zensatra.kwallpaper.bean.event.*;
import com.zensatra.kwallpaper.bean.model.*;
import com.zensatra.kwallpaper.bean.response.*;
import com.zensatra.kwallpaper.database.video.VideoDao;
import com.zensatra.kwallpaper.utils.IntentExtras;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.Proxy;
import java.nio.file.*;

/** Album detail, uploading a video, editing an album or a video's info. */
@RunWith(RobolectricTestRunner.class)
public class AlbumScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the subscriber below; it can only flip while this object is registered on the
     * EventBus, which happens just around the cover pick.
     */
    private boolean coverEvent;

    /**
     * Registered on the default bus only around the cover pick, so an event posted at any other
     * time is not seen.
     */
    @Subscribe public void on(EditAlbumCoverEvent e) { coverEvent = true; }

    /** A new signed-in user's album. */
    private VideoAlbum ownAlbum() {
        signIn(true);
        // Await.call gives either the response body or an "error: ..." string; an error surfaces
        // here as a ClassCastException when it is assigned to NewAlbumRspData.
        NewAlbumRspData made = Await.call(NewAlbumCallback.class, cb -> ApiRequests.createAlbum(app, "Up", "", cb));
        return made.getBody().getAlbum();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static RecyclerView videos(Activity detail) {
        return laidOut((RecyclerView) detail.findViewById(R.id.common_refresh_recyclerview));
    }

    private static MenuItem item(Activity screen, int id) {
        // A fresh RoboMenu is filled by onCreateOptionsMenu on each call, so visibility and titles
        // reflect the screen's state at that moment, not a menu captured earlier.
        Menu menu = new RoboMenu(screen);
        screen.onCreateOptionsMenu(menu);
        return menu.findItem(id);
    }

    /** Picks the menu item (if any); gives the screen opened, checked. */
    private static Intent next(Activity screen, int menuItem, Class<?> expected) {
        // A menuItem of 0 clicks nothing; callers pass it when a list click or a long-press choice
        // has already started the screen.
        if (menuItem != 0) shadowOf(screen).clickMenuItem(menuItem);
        // If nothing was started, the intent is null and the next line fails with a
        // NullPointerException.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Answers the file pick with file (if new, a copy of the stand-in's source). */
    private static void pick(Activity screen, String source, File file) throws IOException {
        // The copy happens only when the file is missing, so an existing file is used as it is;
        // the oversized pick passes an empty source for that reason.
        if (!file.exists()) Files.copy(Paths.get("stubs/server/data/files", source), file.toPath());
        // The reply goes to the intent the last click started, so the thumb click must come right
        // before each pick.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void detailShowsVideosOrTheSavedCopyAndCollects() {
        signIn(true);
        VideoAlbumDetailActivity screen = detail(1, "10000");
        Await.until(() -> texts(videos(screen)).equals("日落 海边的日落 海浪 拍岸的海浪 "));
        // Loading the album also writes its two videos to the local database, which the offline
        // case below relies on.
        assertEquals(2, new VideoDao(app).queryByAlbum(1L).size());
        videos(screen).getChildAt(1).performClick();
        // The second row (index 1) opens the paged preview at that same position; -1 would mean
        // the extra was missing.
        assertEquals(1, next(screen, 0, PreViewListActivity.class).getIntExtra(IntentExtras.wpVideoPosition, -1));
        assertFalse(item(screen, R.id.menu_album_upload).isVisible());
        shadowOf(screen).clickMenuItem(R.id.menu_album_collect);
        // Collecting is asynchronous, so the toast is awaited before the menu is rebuilt to check
        // the new title.
        Await.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消收藏", item(screen, R.id.menu_album_collect).getTitle());
        assertEquals("10000", next(screen, R.id.menu_album_words, AlbumWordActivity.class).getStringExtra(IntentExtras.albumUserId));

        // No album 4242 on the server: the copy on the device shows.
        WpVideo saved = new WpVideo();
        saved.setVideoId(4242L);
        saved.setAlbumId(4242L);
        saved.setVideoTitle("Kept");
        new VideoDao(app).save(saved);
        VideoAlbumDetailActivity offline = detail(4242, "10000");
        Await.until(() -> texts(videos(offline)).equals("Kept  "));
    }

    @Test
    public void ownerUploadsWithProgressEditsAndDeletes() throws IOException, InterruptedException {
        VideoAlbum album = ownAlbum();
        long id = album.getAlbumId();
        VideoAlbumDetailActivity detail = detail(id, album.getUserid());
        assertFalse(item(detail, R.id.menu_album_collect).isVisible());
        VideoAlbumUploadActivity screen = open(VideoAlbumUploadActivity.class, next(detail, R.id.menu_album_upload, VideoAlbumUploadActivity.class));
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // An 8×8 frame is registered for the clip's path before the file exists, so the upload
        // screen can take a thumbnail from it; the stored thumb URL ending in .jpg is checked
        // after the upload.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        screen.findViewById(R.id.upload_course_thumb).performClick();
        // The copy is named clip.mp4, and the expected video title "clip" comes from that name.
        pick(screen, "sample.mp4", clip);
        type(screen, R.id.upload_course_desc, "waves");
        screen.findViewById(R.id.upload_button).performClick();

        // Task by task: the bar shows the video's progress while sent, and is gone at the end.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The looper runs one task at a time rather than idling, so progress values between 0 and
        // 100 can be seen between tasks. A full idle would show only the final state.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int shown = 0;
        for (long end = System.currentTimeMillis() + 10_000; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            // When nothing is queued, a 5 ms sleep lets the upload threads post their next update.
            if (looper.isIdle()) Thread.sleep(5); else looper.runOneTask();
            if (dialog.isShowing() && dialog.getProgress() > 0 && dialog.getProgress() < 100) shown++;
        }
        // shown counts loop passes with the dialog open and progress strictly between 0 and 100.
        // The final state must be 100 with the dialog closed, even if the 10 s limit ended the
        // loop.
        assertTrue(shown > 0 && dialog.getProgress() == 100 && !dialog.isShowing());
        // UploadAlbumVideoEvent reloads the album; the title came from the file name.
        Await.until(() -> texts(videos(detail)).equals("clip waves "));
        VideoDao dao = new VideoDao(app);
        assertTrue(dao.queryByAlbum(id).get(0).getThumbUrl().endsWith(".jpg"));

        View video = videos(detail).getChildAt(0);
        video.performLongClick();
        // Option 0 of the long-press choice leads to EditVideoInfoActivity, which the next line
        // checks.
        choose(0);
        EditVideoInfoActivity info = open(EditVideoInfoActivity.class, next(detail, 0, EditVideoInfoActivity.class));
        type(info, R.id.edit_video_title, "Calm");
        info.findViewById(R.id.edit_video_save).performClick();
        Await.until(info::isFinishing);
        assertEquals("Calm", dao.queryByAlbum(id).get(0).getVideoTitle());
        // The list is reloaded by calling onRefresh directly, so the edited title shows.
        detail.onRefresh();
        Await.until(() -> texts(videos(detail)).equals("Calm waves "));

        video.performLongClick();
        // Option 1 asks for confirmation; the positive button performs the delete.
        choose(1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Await.until(() -> texts(detail.findViewById(R.id.album_detail_count)).equals("0 个视频 "));
        assertTrue(dao.queryByAlbum(id).isEmpty());
    }

    @Test
    public void uploadRefusesWhatItsChecksReject() throws IOException {
        // The screen is opened directly with the album extra rather than through the detail menu,
        // since only the upload checks are under test.
        VideoAlbumUploadActivity screen = open(VideoAlbumUploadActivity.class, new Intent().putExtra(IntentExtras.album, ownAlbum()));
        View thumb = screen.findViewById(R.id.upload_course_thumb), upload = screen.findViewById(R.id.upload_button);
        thumb.performClick();
        // Picking a PNG is refused at pick time with a toast, before any upload is tried.
        pick(screen, "red.png", new File(app.getCacheDir(), "pic.png"));
        assertEquals("这不是个视频文件", ShadowToast.getTextOfLatestToast());
        thumb.performClick();
        pick(screen, "sample.mp4", new File(app.getCacheDir(), "clip.mp4"));
        // A name of a single space is rejected like an empty one.
        type(screen, R.id.upload_course_edittext, " ");
        upload.performClick();
        assertEquals("请输入资源名称", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.upload_course_edittext, "clip");
        upload.performClick();
        assertEquals("请输入视频描述", ShadowToast.getTextOfLatestToast());
        File big = new File(app.getCacheDir(), "big.mp4");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 251L << 20 is 251 × 1,048,576 = 263,192,576 bytes, one MiB over the 250M limit named
            // in the toast.
            f.setLength(251L << 20);
        }
        thumb.performClick();
        // The empty source is never read, because the file already exists and pick skips the copy.
        pick(screen, "", big);
        type(screen, R.id.upload_course_desc, "d");
        upload.performClick();
        assertEquals("资源文件大小不能超过250M", ShadowToast.getTextOfLatestToast());
        // Deleted at once so the large file does not stay in the cache for later tests.
        big.delete();

        // A failed upload, and then a refused registration of the uploaded video, are told and
        // keep the screen.
        File clip = new File(app.getCacheDir(), "clip.mp4");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        thumb.performClick();
        pick(screen, "sample.mp4", clip);
        // A SOCKS proxy fails the file upload itself. The HTTP proxy further down fails only the
        // API request made after a successful upload, which is why that toast is the connection
        // message.
        Await.refused(Proxy.Type.SOCKS, () -> {
            upload.performClick();
            Await.until(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        });
        // After the failed upload the progress dialog must be closed, not left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Await.refused(Proxy.Type.HTTP, () -> {
            upload.performClick();
            Await.until(() -> "Connection refused".equals(ShadowToast.getTextOfLatestToast()));
        });
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editAlbumUploadsTheCoverAndSavesTheName() throws IOException {
        VideoAlbum album = ownAlbum();
        VideoAlbumDetailActivity detail = detail(album.getAlbumId(), album.getUserid());
        EditVideoAlbumActivity screen = open(EditVideoAlbumActivity.class, next(detail, R.id.menu_album_edit, EditVideoAlbumActivity.class));
        screen.findViewById(R.id.edit_album_cover).performClick();
        // Registration happens just before the pick because the cover is uploaded as soon as the
        // pick result arrives.
        EventBus.getDefault().register(this);
        pick(screen, "green.png", new File(app.getCacheDir(), "cover.png"));
        Await.until(() -> coverEvent);
        EventBus.getDefault().unregister(this);
        type(screen, R.id.edit_album_name, "Sea");
        screen.findViewById(R.id.edit_album_save).performClick();
        Await.until(screen::isFinishing);
        assertEquals("Sea ", texts(detail.findViewById(R.id.album_detail_name)));
        // The album is read back from the server, so the name and cover are checked as stored, not
        // just as the screen shows them.
        NewAlbumRspData saved = Await.call(NewAlbumCallback.class, cb -> ApiRequests.getAlbum(app, album.getAlbumId(), cb));
        assertEquals("Sea", saved.getBody().getAlbum().getAlbumName());
        // The stored cover address must end in /files/u followed by digits and .png, e.g.
        // .../files/u17.png.
        assertTrue(saved.getBody().getAlbum().getCoverImg().matches(".*/files/u\\d+\\.png"));
    }
}
