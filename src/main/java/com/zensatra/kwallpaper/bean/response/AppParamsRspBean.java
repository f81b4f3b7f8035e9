/*
 * Response type whose BodyEntity, the type argument of BaseEntity, wraps one AppParams object with
 * a code and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.AppParams;

public class AppParamsRspBean extends BaseEntity<AppParamsRspBean.BodyEntity> {

    /**
     * Inner, not static, so a BodyEntity instance needs an enclosing AppParamsRspBean; all three
     * fields start null.
     */
    public class BodyEntity{


        private AppParams appParams;
        private String code;
        private String message;

        public AppParams getAppParams() {
            return appParams;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setAppParams(AppParams appParams) {
            this.appParams = appParams;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
