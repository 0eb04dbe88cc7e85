/*
 * Records analytics events in Firebase Analytics through a fluent builder. init stores one shared
 * FirebaseAnalytics instance. newEvent returns an EventBuilder whose setters and add*Param calls
 * collect data, and log then writes the standard value, content type, item id and item name fields
 * and the common source and time params into one Bundle before logging it. log must come after
 * init, or checkInitialized throws.
 */
package com.solvivo.lib_common.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_common.utils.DateUtils;

/**
 * 使用Firebase Analytics 进行事件跟踪
 */
public class EventTracker {

    /**
     * Shared by every builder; it stays null until init runs.
     */
    private static FirebaseAnalytics firebaseAnalytics;

    public static void init(Context ctx) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
    }

    public static EventBuilder newEvent() {
        return new EventBuilder();
    }

    /**
     * users_source comes from PUB_CHANEL: "1000" gives mi store, "1024" gives google play, and any
     * channel starting with "1020", such as "10201", gives offline. Other channels get no
     * users_source, but log_time is always added.
     */
    private static void addCommonParams(Bundle params) {
        if (TextUtils.equals(Constants.PUB_CHANEL, "1000")) {
            params.putString("users_source", "mi store");
        } else if (TextUtils.equals(Constants.PUB_CHANEL, "1024")) {
            params.putString("users_source", "google play");
        } else if (Constants.PUB_CHANEL.startsWith("1020")) {
            params.putString("users_source", "offline");
        }
        params.putString("log_time", DateUtils.formatDateTime(System.currentTimeMillis()));
    }

    public static class EventBuilder {
        private static int VALUE_TYPE_INT = 0;
        private static int VALUE_TYPE_LONG = 1;
        private static int VALUE_TYPE_STRING = 2;
        private static int VALUE_TYPE_BOOLEAN = 3;
        private String eventName;
        private String content;
        private String stringValue;
        private String contentType;
        private String itemId;
        private String itemName;
        private int intValue;
        private long longValue;
        private boolean booleanValue;
        /**
         * A value of -1 means no value was set. Each set*Value call overwrites valueType, so the
         * last one wins: setIntValue(5) and then setStringValue("a") logs "a".
         */
        private int valueType = -1;
        /**
         * Custom params and the fields log adds share this Bundle. A custom param with the key
         * "content" or a standard Firebase key is overwritten in log when the matching field is
         * set.
         */
        Bundle params;

        public EventBuilder() {
            params = new Bundle();
        }

        public EventBuilder setEventName(String name){
            this.eventName = name;
            return this;
        }

        public EventBuilder setContent(String content){
            this.content = content;
            return this;
        }

        public EventBuilder setStringValue(String value){
            this.stringValue = value;
            this.valueType = VALUE_TYPE_STRING;
            return this;
        }

        public EventBuilder setIntValue(int value){
            this.intValue = value;
            valueType = VALUE_TYPE_INT;
            return this;
        }

        public EventBuilder setLongValue(long value){
            this.longValue = value;
            valueType = VALUE_TYPE_LONG;
            return this;
        }

        public EventBuilder setContentType(String type){
            this.contentType = type;
            return this;
        }

        public EventBuilder setItemId(String id){
            this.itemId = id;
            return this;
        }

        public EventBuilder setItemName(String name){
            this.itemName = name;
            return this;
        }

        public EventBuilder addStringParam(String key, String value) {
            this.params.putString(key, value);
            return this;
        }

        public EventBuilder addBooleanParam(String key, boolean value) {
            this.params.putBoolean(key, value);
            return this;
        }

        public EventBuilder addIntParam(String key, int value) {
            this.params.putInt(key, value);
            return this;
        }

        public void log() {
            checkInitialized();
            // An empty or null content adds no "content" key.
            if (!TextUtils.isEmpty(content)) {
                params.putString("content", content);
            }
            if (valueType == VALUE_TYPE_INT) {
                params.putInt(FirebaseAnalytics.Param.VALUE, intValue);
            } else if (valueType == VALUE_TYPE_LONG) {
                params.putLong(FirebaseAnalytics.Param.VALUE, longValue);
            } else if (valueType == VALUE_TYPE_BOOLEAN) {
                params.putBoolean(FirebaseAnalytics.Param.VALUE, booleanValue);
            } else if (valueType == VALUE_TYPE_STRING) {
                params.putString(FirebaseAnalytics.Param.VALUE, stringValue);
            }
            if (!TextUtils.isEmpty(contentType)) {
                params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
            }
            if (!TextUtils.isEmpty(itemId)) {
                params.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
            }
            if (!TextUtils.isEmpty(itemName)) {
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
            }
            // Common params are added last, so they replace any custom users_source or log_time
            // param.
            addCommonParams(params);
            // With no event name, the event is logged as SELECT_CONTENT.
            if (TextUtils.isEmpty(eventName)) {
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
            } else {
                firebaseAnalytics.logEvent(eventName, params);
            }
        }
    }

    /**
     * null check
     */
    public static void checkInitialized() {
        // Fails loudly with a NullPointerException whose message is "must init", rather than
        // dropping the event.
        if (firebaseAnalytics == null) throw new NullPointerException("must init");
    }
}
