package com.zensatra.kwallpaper.bean.request;

/**
 * Request body carrying only a page index, which defaults to 0 when unset.
 */
public class PageIndexRqbean {

    /**
     * An int, so it can never be null. An unset index means page 0.
     */
    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
