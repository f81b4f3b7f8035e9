/*
 * Gives the login response its body type, so getBody() returns the result code, the message and
 * the signed-in user's details as parsed from the response JSON.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.UserInfo;

/**
 * Login response. userInfo is spelled with a capital I here, unlike UserInfoData's userinfo.
 */
public class LoginReqData extends BaseEntity<LoginReqData.BodyEntity> {

    public class BodyEntity{


        private String code;
        private String message;
        /**
         * Gson matches JSON keys to field names, so renaming this field would leave userInfo null
         * after parsing.
         */
        private UserInfo userInfo;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
