/*
 * Message list response: BaseEntity holds the MessageData list, and np is one extra read-only int.
 */
package com.solvivo.lib_apidata.entities.message;

import com.solvivo.lib_apidata.entities.BaseEntity;

import java.util.List;

public class MessageBeanResult extends BaseEntity<List<MessageData>> {
    private int np;

    public int getNp() {
        return np;
    }
}
