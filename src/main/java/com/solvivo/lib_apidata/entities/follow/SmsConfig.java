/*
 * Response whose data is a single readable text, content, with no setter.
 */
package com.solvivo.lib_apidata.entities.follow;

import com.solvivo.lib_apidata.entities.BaseEntity;

public class SmsConfig extends BaseEntity<SmsConfig.DataBean> {

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
