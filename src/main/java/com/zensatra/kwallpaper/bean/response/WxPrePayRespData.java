/*
 * Response type whose BodyEntity, BaseEntity's type argument, wraps one WxPrePayBean together with
 * a code and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.WxPrePayBean;

public class WxPrePayRespData extends BaseEntity<WxPrePayRespData.BodyEntity> {

    /**
     * Inner, not static, so each body needs an enclosing WxPrePayRespData instance.
     */
    public class BodyEntity{


        private String code;
        private String message;
        /**
         * Held as a single object reference, null until setPrePayBean runs.
         */
        private WxPrePayBean prePayBean;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public WxPrePayBean getPrePayBean() {
            return prePayBean;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPrePayBean(WxPrePayBean prePayBean) {
            this.prePayBean = prePayBean;
        }
    }
}
