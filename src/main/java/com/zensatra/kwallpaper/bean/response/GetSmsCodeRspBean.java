/*
 * Gives the SMS-code response its body type, so getBody() returns the parsed code and message;
 * Gson fills them by matching JSON keys to these exact field names.
 */
package com.zensatra.kwallpaper.bean.response;

/**
 * Response to an SMS code request: the result code and message.
 */
public class GetSmsCodeRspBean extends BaseEntity<GetSmsCodeRspBean.BodyEntity> {

    public class BodyEntity{


        private String code;
        private String message;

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
