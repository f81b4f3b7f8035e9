/*
 * Checks the video table's DAO under Robolectric's application context: saving, reading one
 * album's videos, updating a known id and deleting. Each test saves its own rows through the video
 * helper and then reads them back through the query methods. queryByAlbum and queryVideoIdsByAlbum
 * must agree on both filtering and order.
 */
package com.zensatra.kwallpaper.database.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zensatra.kwallpaper.bean.model.WpVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDaoTest {

    private final VideoDao dao = new VideoDao(RuntimeEnvironment.getApplication());

    /**
     * The description is built from the title, so one argument lets the update test check that
     * both title and description changed.
     */
    private static WpVideo video(long videoId, long albumId, String title, String url, String uploadTime) {
        WpVideo video = new WpVideo();
        video.setVideoId(videoId);
        video.setAlbumId(albumId);
        video.setVideoTitle(title);
        video.setVideoDesc(title + " desc");
        video.setVideoUrl(url);
        video.setUploadTime(uploadTime);
        return video;
    }

    @Test
    public void albumVideosComeOldestUploadFirstAndOnlyFromThatAlbum() {
        // The newer upload is saved first, so oldest-first order in the result must come from
        // upload time and not from insertion order.
        dao.save(video(2, 5, "second", "b.mp4", "2020-01-02 08:00:00"));
        dao.save(video(1, 5, "first", "a.mp4", "2020-01-01 09:00:00"));
        // Album 6 has the earliest time of all, so it would come first in the list if the album
        // filter were ignored.
        dao.save(video(3, 6, "other album", "c.mp4", "2019-12-31 00:00:00"));

        List<WpVideo> videos = dao.queryByAlbum(5L);
        assertEquals(2, videos.size());
        assertEquals("first", videos.get(0).getVideoTitle());
        assertEquals("a.mp4", videos.get(0).getVideoUrl());
        assertEquals(Long.valueOf(5), videos.get(0).getAlbumId());
        // The id list follows the same oldest-first order: 1 (2020-01-01) and then 2 (2020-01-02).
        assertEquals(Arrays.asList(1L, 2L), dao.queryVideoIdsByAlbum(5L));
    }

    @Test
    public void savingAKnownVideoIdOnlyUpdatesTitleAndDescription() {
        dao.save(video(7, 5, "old", "old.mp4", "2020-01-01"));
        // The second save reuses id 7 and changes all four fields, but only the title and
        // description may change; the url and upload time keep their first values.
        dao.save(video(7, 5, "new", "new.mp4", "2021-01-01"));

        List<WpVideo> videos = dao.queryByAlbum(5L);
        assertEquals(1, videos.size());
        assertEquals("new", videos.get(0).getVideoTitle());
        assertEquals("new desc", videos.get(0).getVideoDesc());
        assertEquals("old.mp4", videos.get(0).getVideoUrl());
        assertEquals("2020-01-01", videos.get(0).getUploadTime());
    }

    @Test
    public void deleteRemovesOnlyThatVideo() {
        dao.save(video(8, 5, "keep", "k.mp4", "2020-01-01"));
        dao.save(video(9, 5, "drop", "d.mp4", "2020-01-02"));

        dao.deleteVideo(9);

        assertFalse(dao.hasVideo(9));
        assertTrue(dao.hasVideo(8));
        // After the delete, album 5 holds only the kept id.
        assertEquals(Arrays.asList(8L), dao.queryVideoIdsByAlbum(5L));
    }
}
