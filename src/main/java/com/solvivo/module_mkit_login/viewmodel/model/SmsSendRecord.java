/*
 * Serializable record of SMS sends, holding a timestamp and a send count, readable through its
 * public fields or getCount.
 */
package com.solvivo.module_mkit_login.viewmodel.model;

import java.io.Serializable;

public class SmsSendRecord implements Serializable {
    public long timestamp;//时间戳
    public int count;//发送次数
    public void setTimestamp(long timestamp){
        this.timestamp=timestamp;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
