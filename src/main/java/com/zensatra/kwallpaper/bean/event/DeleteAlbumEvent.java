package com.zensatra.kwallpaper.bean.event;

/**
 * 删除专辑。No server call deletes an album, so nothing posts this event yet.
 */
public class DeleteAlbumEvent {
    /**
     * 专辑ID
     */
    private long albumId;

    /**
     * Nothing sets albumId, so this returns 0.
     */
    public long getAlbumId() {
        return albumId;
    }
}
