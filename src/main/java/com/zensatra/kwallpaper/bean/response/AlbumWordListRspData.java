/*
 * Response type pairing BaseEntity with a nested BodyEntity that carries a list of WordBean
 * entries along with a code and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.WordBean;

import java.util.List;

public class AlbumWordListRspData extends BaseEntity<AlbumWordListRspData.BodyEntity> {

    public class BodyEntity{


        /**
         * The getter returns the stored list itself, so changes made through it show up in this
         * body.
         */
        private List<WordBean> albumWords;
        private String code;
        private String message;

        public List<WordBean> getAlbumWords() {
            return albumWords;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setAlbumWords(List<WordBean> albumWords) {
            this.albumWords = albumWords;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
