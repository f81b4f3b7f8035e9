package com.zensatra.kwallpaper.bean.response;

/**
 * Generic response carrying only a result code and message; code "1" is success.
 */
public class RequestData extends BaseEntity<RequestData.BodyEntity> {

    /**
     * code stays a string. Callers test it with "1".equals(...), which also treats a missing code
     * as failure.
     */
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
