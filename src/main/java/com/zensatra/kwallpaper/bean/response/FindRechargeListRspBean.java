/*
 * Response type whose BodyEntity, given to BaseEntity as its type argument, carries a code, a
 * message, a showShareBtn flag and a list of RechargeBean entries.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.RechargeBean;

import java.util.List;

public class FindRechargeListRspBean extends BaseEntity<FindRechargeListRspBean.BodyEntity> {

    public class BodyEntity{

        private String code;
        private String message;
        /**
         * Primitive boolean, read through isShowShareBtn; it is false unless setShowShareBtn(true)
         * is called.
         */
        private boolean showShareBtn;
        /**
         * Null until set; the getter returns the stored list itself.
         */
        private List<RechargeBean> rechargeBeanList;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isShowShareBtn() {
            return showShareBtn;
        }

        public List<RechargeBean> getRechargeBeanList() {
            return rechargeBeanList;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setShowShareBtn(boolean showShareBtn) {
            this.showShareBtn = showShareBtn;
        }

        public void setRechargeBeanList(List<RechargeBean> rechargeBeanList) {
            this.rechargeBeanList = rechargeBeanList;
        }


    }
}
