/*
 * Response type whose BodyEntity, passed as BaseEntity's type argument, holds a code, a message
 * and a list of WpVideo items.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.WpVideo;

import java.util.List;

public class AlbumVideoListRspData extends BaseEntity<AlbumVideoListRspData.BodyEntity> {

    public class BodyEntity{


        private String code;
        private String message;
        /**
         * Null until set; callers reading the list should not assume it is present or non-empty.
         */
        private List<WpVideo> videos;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<WpVideo> getVideos() {
            return videos;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVideos(List<WpVideo> videos) {
            this.videos = videos;
        }
    }
}
