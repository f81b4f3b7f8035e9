/*
 * Response type whose nested BodyEntity, given to BaseEntity as its type argument, carries a code,
 * a message, an orderInfo string and an outTradeNo string.
 */
package com.zensatra.kwallpaper.bean.response;

public class AliprePayResponseData extends BaseEntity<AliprePayResponseData.BodyEntity> {

    public class BodyEntity{


        private String code;
        private String message;
        /**
         * Both orderInfo and outTradeNo are plain strings held exactly as set, with no parsing or
         * checks here.
         */
        private String orderInfo;
        private String outTradeNo;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }
    }
}
