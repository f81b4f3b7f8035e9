/*
 * Response type that names its nested BodyEntity as the type argument to BaseEntity. The body
 * holds a code, a message and the added word as a WordBean.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.WordBean;

public class AddWordRspData extends BaseEntity<AddWordRspData.BodyEntity> {

    /**
     * Non-static inner class, so each instance belongs to an enclosing AddWordRspData instance.
     */
    public class BodyEntity{


        private WordBean albumWord;
        private String code;
        private String message;

        public WordBean getAlbumWord() {
            return albumWord;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setAlbumWord(WordBean albumWord) {
            this.albumWord = albumWord;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

}
