/*
 * Response with a status code and a page; Gson fills holgasub from the page's JSON items array as
 * news items.
 */
package com.solvivo.lib_apidata.entities.wemedia;

import com.google.gson.annotations.SerializedName;
import com.solvivo.lib_apidata.entities.PgcNewsItem;

import java.util.List;

public class SubResult {

    public String scode;
    public Page page;

    public class Page {
        public String index;
        @SerializedName("items")
        public List<PgcNewsItem> holgasub;
    }
}
