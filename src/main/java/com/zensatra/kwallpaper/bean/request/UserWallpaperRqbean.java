/*
 * Pairs a boxed Long resourceId, which can be null, with an int type that reads 0 until set.
 */
package com.zensatra.kwallpaper.bean.request;

public class UserWallpaperRqbean {

    private Long resourceId;
    private int type;

    public Long getResourceId() {
        return resourceId;
    }

    public int getType() {
        return type;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
