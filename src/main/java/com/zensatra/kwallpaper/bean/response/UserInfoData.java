/*
 * Response type whose BodyEntity, BaseEntity's type argument, carries a UserInfo object, a
 * hasFollow flag, a code and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.UserInfo;

public class UserInfoData extends BaseEntity<UserInfoData.BodyEntity> {

    public class BodyEntity{


        private String code;
        /**
         * Primitive boolean read via isHasFollow; it is false unless set to true.
         */
        private boolean hasFollow;
        private String message;
        /**
         * Null until setUserinfo runs.
         */
        private UserInfo userinfo;

        public String getCode() {
            return code;
        }

        public boolean isHasFollow() {
            return hasFollow;
        }

        public String getMessage() {
            return message;
        }

        public UserInfo getUserinfo() {
            return userinfo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setHasFollow(boolean hasFollow) {
            this.hasFollow = hasFollow;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUserinfo(UserInfo userinfo) {
            this.userinfo = userinfo;
        }
    }
}
