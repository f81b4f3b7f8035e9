/*
 * Response type whose BodyEntity, given to BaseEntity as its type argument, splits VideoAlbum
 * entries into three lists, recommendAlbumList, collectAlbumList and myAlbumList, next to a code
 * and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.VideoAlbum;

import java.util.List;

public class UserAlbumListRspBean extends BaseEntity<UserAlbumListRspBean.BodyEntity> {

    /**
     * Non-static inner class, so each body is bound to an enclosing UserAlbumListRspBean instance.
     */
    public class BodyEntity{



        private String code;
        private String message;
        /**
         * Each of the three lists has its own getter and setter and starts null; setting one
         * leaves the others unchanged.
         */
        private List<VideoAlbum> recommendAlbumList;
        private List<VideoAlbum> collectAlbumList;
        private List<VideoAlbum> myAlbumList;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<VideoAlbum> getRecommendAlbumList() {
            return recommendAlbumList;
        }

        public List<VideoAlbum> getCollectAlbumList() {
            return collectAlbumList;
        }

        public List<VideoAlbum> getMyAlbumList() {
            return myAlbumList;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRecommendAlbumList(List<VideoAlbum> recommendAlbumList) {
            this.recommendAlbumList = recommendAlbumList;
        }

        public void setCollectAlbumList(List<VideoAlbum> collectAlbumList) {
            this.collectAlbumList = collectAlbumList;
        }

        public void setMyAlbumList(List<VideoAlbum> myAlbumList) {
            this.myAlbumList = myAlbumList;
        }
    }
}
