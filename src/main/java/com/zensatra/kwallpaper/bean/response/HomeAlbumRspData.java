/*
 * Response type whose BodyEntity, passed to BaseEntity as its type argument, groups VideoAlbum
 * entries into three separate lists, recommendAlbums, vipAlbums and weeklyAlbums, alongside a code
 * and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.VideoAlbum;

import java.util.List;

public class HomeAlbumRspData extends BaseEntity<HomeAlbumRspData.BodyEntity> {

    /**
     * Non-static inner class, tied to an enclosing HomeAlbumRspData instance.
     */
    public class BodyEntity{


        private String code;
        private String message;
        /**
         * The three lists are independent fields, each with its own setter, so any of them can be
         * null while the others are set.
         */
        private List<VideoAlbum> recommendAlbums;
        private List<VideoAlbum> vipAlbums;
        private List<VideoAlbum> weeklyAlbums;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<VideoAlbum> getRecommendAlbums() {
            return recommendAlbums;
        }

        public List<VideoAlbum> getVipAlbums() {
            return vipAlbums;
        }

        public List<VideoAlbum> getWeeklyAlbums() {
            return weeklyAlbums;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setRecommendAlbums(List<VideoAlbum> recommendAlbums) {
            this.recommendAlbums = recommendAlbums;
        }

        public void setVipAlbums(List<VideoAlbum> vipAlbums) {
            this.vipAlbums = vipAlbums;
        }

        public void setWeeklyAlbums(List<VideoAlbum> weeklyAlbums) {
            this.weeklyAlbums = weeklyAlbums;
        }
    }

}
