/*
 * Holds a uid and a page with an index and a list of PgcNewsItem, where @SerializedName maps the
 * JSON key "items" onto newsItems.
 */
package com.solvivo.lib_apidata.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PgcNewsResult {
    public String uid;

    public Page page;

    public class Page {

        public String index;
        @SerializedName("items")
        public List<PgcNewsItem> newsItems;
    }
}
