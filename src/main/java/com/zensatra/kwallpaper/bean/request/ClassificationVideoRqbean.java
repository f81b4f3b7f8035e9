/*
 * Pairs a classification id with a page index for a paged request; both are primitive ints that
 * read 0 until set and take any value without checks.
 */
package com.zensatra.kwallpaper.bean.request;

public class ClassificationVideoRqbean {

    private int classificationId;
    private int pageIndex;

    public int getClassificationId() {
        return classificationId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
