/*
 * Response type whose BodyEntity, passed to BaseEntity as its type argument, carries a list of
 * VideoBean resources with a code and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.VideoBean;

import java.util.List;

public class VipResourceListRspBean extends BaseEntity<VipResourceListRspBean.BodyEntity> {

    public class BodyEntity{


        private String code;
        private String message;
        /**
         * Null until setResources runs; the getter returns the same list object, not a copy.
         */
        private List<VideoBean> resources;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public List<VideoBean> getResources() {
            return resources;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setResources(List<VideoBean> resources) {
            this.resources = resources;
        }
    }
}
