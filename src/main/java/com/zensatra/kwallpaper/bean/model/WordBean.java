/*
 * Holds one vocabulary word entry: the English word, its explanation, phonetic symbol,
 * pronunciation audio address and add time, the IDs of the word and of its album, and add and
 * collect flags. The IDs are boxed Long values, so they can be null when unset, unlike the
 * primitive IDs in ClassificationBean and VideoAlbum. The two booleans default to false.
 */
package com.zensatra.kwallpaper.bean.model;

/**
 * 词库列表
 */
public class WordBean {

    /**
     * 英语单词
     */
    private String enWord;

    /**
     * 释义
     */
    private String explanation;

    /**
     * 单词ID
     */
    private Long wordId;

    /**
     * 音标
     */
    private String phoneticSymbol;
    /**
     * 发音音频地址
     */
    private String audioUrl;

    /**
     * 添加的时间
     */
    private String addTime;

    /**
     * 专辑ID
     */
    private Long albumId;

    /**
     * 添加状态
     */
    private boolean isAdd;

    /**
     * 是否已为收藏
     */
    private boolean collect;

    public String getAddTime() {
        return addTime;
    }

    /**
     * Returns a boxed Long. Assigning a null result to a primitive long throws
     * NullPointerException.
     */
    public Long getAlbumId() {
        return albumId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getEnWord() {
        return enWord;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getPhoneticSymbol() {
        return phoneticSymbol;
    }

    /**
     * Same as the album ID: the value can be null, and boxed Long values should be compared with
     * equals, since == only matches reliably inside the small cached range.
     */
    public Long getWordId() {
        return wordId;
    }

    /**
     * isAdd and setAdd back the isAdd field; the setter's parameter is named add.
     */
    public boolean isAdd() {
        return isAdd;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /**
     * The add time is kept as text with no parsing or format check here.
     */
    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public void setEnWord(String enWord) {
        this.enWord = enWord;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setPhoneticSymbol(String phoneticSymbol) {
        this.phoneticSymbol = phoneticSymbol;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }
}
