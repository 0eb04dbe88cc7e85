/*
 * Fixes the response envelope's payload to a page of feed items plus a total count. The JSON key
 * "items" maps onto newsItemBeans through Gson's SerializedName.
 */
package com.solvivo.lib_apidata.entities;

import com.google.gson.annotations.SerializedName;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;

import java.util.List;

public class UserHomePageResult extends BaseEntity<UserHomePageResult.Data> {

    public static class Data {
        private int total;
        @SerializedName("items")
        private List<NewsFeedItem> newsItemBeans;

        public int getTotal() {
            return total;
        }

        public List<NewsFeedItem> getNewsItemBeans() {
            return newsItemBeans;
        }
    }
}
