/*
 * Holds an scode and a page whose JSON "items" list maps onto pgcNewsItems, along with showImage,
 * index and residual.
 */
package com.solvivo.lib_apidata.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PgcRelatedResult {

    public String scode;

    public Page page;

    public class Page {

        public String showImage;
        public String index;
        public int residual;
        @SerializedName("items")
        public List<PgcNewsItem> pgcNewsItems;
    }
}
