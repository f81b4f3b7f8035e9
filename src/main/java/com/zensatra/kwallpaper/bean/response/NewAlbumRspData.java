/*
 * Response type whose nested BodyEntity, the type argument to BaseEntity, returns one VideoAlbum
 * together with a code and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.VideoAlbum;

public class NewAlbumRspData extends BaseEntity<NewAlbumRspData.BodyEntity> {

    public class BodyEntity{


        /**
         * Holds a single VideoAlbum, not a list, and is null until setAlbum runs.
         */
        private VideoAlbum album;
        private String code;
        private String message;

        public VideoAlbum getAlbum() {
            return album;
        }

        public void setAlbum(VideoAlbum album) {
            this.album = album;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
