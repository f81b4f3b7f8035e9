/*
 * Describes one category entry with an int ID, a name and a cover image address, kept as plain
 * fields with getters and setters.
 */
package com.zensatra.kwallpaper.bean.model;

/**
 * 分类专辑
 */
public class ClassificationBean {

    /**
     * 分类ID
     */
    private int classificationId;
    private String calssificationName;
    /**
     * Cover image address; it is null until set.
     */
    private String coverUrl;


    public String getCalssificationName() {
        return calssificationName;
    }

    /**
     * The ID is a primitive int, so a category whose ID was never set reports 0 rather than null.
     */
    public int getClassificationId() {
        return classificationId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCalssificationName(String calssificationName) {
        this.calssificationName = calssificationName;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
