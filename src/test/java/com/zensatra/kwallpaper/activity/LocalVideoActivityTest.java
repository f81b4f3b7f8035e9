/*
 * Puts three videos in a fake media store and sets the new-download count to 2. It then follows
 * MainActivity's mine tab into LocalVideoActivity. Media, registered under MediaStore.AUTHORITY,
 * answers only the external video URI, with rows from the static VIDEOS list. The test checks that
 * the badge shows the count and hides once the local screen opens. It also checks that the grid
 * puts a month header above each group and that clicking a video passes its path to
 * PreViewActivity.
 */
package com.zensatra.kwallpaper.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zensatra.kwallpaper.Await;
import com.zensatra.kwallpaper.MainActivity;
import com.zensatra.kwallpaper.R;
import com.zensatra.kwallpaper.server.ApiServer;
import com.zensatra.kwallpaper.utils.IntentExtras;
import com.zensatra.kwallpaper.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/** The device's videos under month headers, reached from the mine tab, whose new-download badge it clears. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    /**
     * Static because Robolectric creates the provider from its class, so the only way to hand it
     * rows is shared state; the test clears it before adding rows.
     */
    private static final List<Object[]> VIDEOS = new ArrayList<>();

    /** The device's media store: its videos, newest first, and no thumbnails. */
    public static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Each row is {id, path, 5000, seconds} in fixed order, so the values only line up if
            // the query's projection lists its columns in that same order.
            MatrixCursor cursor = new MatrixCursor(columns);
            // Any other URI, such as a thumbnail query, gets an empty cursor with the asked
            // columns.
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) for (Object[] row : VIDEOS) cursor.addRow(row);
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    private static void addVideo(int id, String name, int year, int month, int day) throws Exception {
        // A real file is written under the app's external files directory, so the path in the row
        // points at something that exists.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // GregorianCalendar months start at 0, hence month - 1. The time is noon local time,
        // converted from milliseconds to seconds, e.g. 2019-06-20 12:00.
        long seconds = new GregorianCalendar(year, month - 1, day, 12, 0).getTimeInMillis() / 1000;
        VIDEOS.add(new Object[]{id, file.getPath(), 5000, seconds});
    }

    @Test
    public void minesBadgeOpensTheMonthGroupedVideosAndIsCleared() throws Exception {
        ApiServer.ensureStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        VIDEOS.clear();
        // Rows are added newest first with descending ids, in the order a date-sorted media query
        // would give them.
        addVideo(3, "c.mp4", 2019, 6, 20);
        addVideo(2, "b.mp4", 2019, 6, 10);
        addVideo(1, "a.mp4", 2019, 5, 15);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // Set before MainActivity is built, so the mine tab reads 2 when it creates its badge.
        PrefsUtils.setNewDownloadVideoCount(2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_viewpager);
        // The mine tab is the fourth page, index 3.
        pager.setCurrentItem(3);
        View mine = ((FragmentPagerAdapter) pager.getAdapter()).getItem(3).getView();
        Await.until(() -> mine.findViewById(R.id.fragment_attentionplan_list_unreads) != null);
        TextView badge = (TextView) mine.findViewById(R.id.fragment_attentionplan_list_unreads);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        mine.findViewById(R.id.mine_local_video).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        LocalVideoActivity local = Robolectric.buildActivity(LocalVideoActivity.class, next).setup().get();
        // Merely launching the local screen hides the badge; the check needs no further step.
        assertEquals(View.GONE, badge.getVisibility());

        RecyclerView list = (RecyclerView) local.findViewById(R.id.fragment_local_recyclerview);
        // Five children are expected: two month headers and three videos.
        Await.until(() -> list.getChildCount() == 5);
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup();
        List<String> rows = new ArrayList<>();
        // A span size of 3 marks a full-width header row; any other span is taken as a video cell.
        for (int i = 0; i < 5; i++) rows.add(spans.getSpanSize(i) == 3 ? ((TextView) list.getChildAt(i)).getText().toString() : "video");
        // June holds c.mp4 and b.mp4, and May holds a.mp4, each under its own header.
        assertEquals("[6月, video, video, 5月, video]", rows.toString());

        list.getChildAt(4).performClick();
        Intent preview = shadowOf(local).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), preview.getComponent().getClassName());
        // Child 4 is the last video, a.mp4, added third, so its path is VIDEOS.get(2)[1].
        assertEquals(VIDEOS.get(2)[1], preview.getStringExtra(IntentExtras.videoPath));
    }
}
