/*
 * Carries the editable fields of a word plus the wordId that picks which word to change. Each
 * field is set and read back unchanged, with no checks.
 */
package com.zensatra.kwallpaper.bean.request;

public class UpdateWordRqbean {

    private String audioUrl;
    private String enWord;
    private String explanation;
    private String phoneticSymbol;
    /**
     * Boxed Long, so a request built without calling setWordId holds null here, not 0.
     */
    private Long wordId;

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

    public Long getWordId() {
        return wordId;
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

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }
}
