/*
 * Response type whose nested BodyEntity, handed to BaseEntity as its type argument, carries one
 * WpVideo along with a code and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.WpVideo;

public class UploadVideoRspData extends BaseEntity<UploadVideoRspData.BodyEntity> {

    public class BodyEntity{


        private String code;
        private String message;
        /**
         * A single WpVideo, null until setVideo runs; getVideo returns it as stored.
         */
        private WpVideo video;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public WpVideo getVideo() {
            return video;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setVideo(WpVideo video) {
            this.video = video;
        }
    }
}
