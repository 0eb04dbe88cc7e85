/*
 * Publish response whose data holds the uuid, readable through the public field or through
 * getUuid.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import com.solvivo.lib_apidata.entities.BaseEntity;

public class PublishBean extends BaseEntity<PublishBean.Data> {

    public static class Data {
        public String uuid;

        public String getUuid() {
            return uuid;
        }
    }
}
