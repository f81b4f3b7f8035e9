/*
 * Carries the fields for adding a word to an album as a plain mutable bean. Each private field has
 * a matching getter and setter with no checks, so any value, including null, is stored and
 * returned unchanged.
 */
package com.zensatra.kwallpaper.bean.request;

public class AddWordRqbean {

    /**
     * Boxed Long, so an unset album id reads back as null rather than 0.
     */
    private Long albumId;
    private String audioUrl;
    private String enWord;
    private String explanation;
    private String phoneticSymbol;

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

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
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
}
