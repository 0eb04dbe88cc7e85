/*
 * Upload response whose data holds one read-only url string.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import com.solvivo.lib_apidata.entities.BaseEntity;

public class UploadBean extends BaseEntity<UploadBean.Data> {

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
