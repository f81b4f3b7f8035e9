/*
 * Response type whose nested BodyEntity, passed to BaseEntity as its type argument, carries a list
 * of ClassificationBean entries together with a code and a message.
 */
package com.zensatra.kwallpaper.bean.response;

import com.zensatra.kwallpaper.bean.model.ClassificationBean;

import java.util.List;

public class ClassificationListRspData extends BaseEntity<ClassificationListRspData.BodyEntity> {

    public class BodyEntity{


        /**
         * Null until setClassificationBeans runs; the getter hands back the same list object that
         * was set, not a copy.
         */
        private List<ClassificationBean> classificationBeans;
        private String code;
        private String message;

        public List<ClassificationBean> getClassificationBeans() {
            return classificationBeans;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setClassificationBeans(List<ClassificationBean> classificationBeans) {
            this.classificationBeans = classificationBeans;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
