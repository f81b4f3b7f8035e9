/*
 * Wraps one boxed Long wordId, null until set.
 */
package com.zensatra.kwallpaper.bean.request;

public class WordIdRqbean {

    private Long wordId;

    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }
}
