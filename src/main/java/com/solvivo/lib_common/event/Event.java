/*
 * Named message posted on EventBus; each constructor sets the name plus a subset of value, code,
 * timestamp and data, leaving the rest null or 0.
 */
package com.solvivo.lib_common.event;

public class Event {
    private String name;
    private Object data;
    private int code;
    /**
     * Set only by the (name, timestamp, data) constructor and has no getter.
     */
    private long timestamp;
    private String value;

    public Event(String name){
        this.name = name;
    }

    public Event(String name,String value){
        this.name = name;
        this.value = value;
    }

    public Event(String name,String value, int code){
        this.name = name;
        this.code = code;
        this.value = value;
    }

    public Event(String name, String value, int code, Object data) {
        this.name = name;
        this.data = data;
        this.code = code;
        this.value = value;
    }

    public Event(String name, long timestamp, Object data) {
        this.name = name;
        this.data = data;
        this.timestamp = timestamp;
    }

    public Event(String name, int code, Object data) {
        this.name = name;
        this.data = data;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    /**
     * The only field that can change after construction.
     */
    public void setData(Object data) {
        this.data = data;
    }

    public String getValue() {
        return value;
    }
}
