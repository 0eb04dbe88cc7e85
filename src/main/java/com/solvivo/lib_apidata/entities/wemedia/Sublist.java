/*
 * Same response shape as SubResult, but the page's items array maps to a list of Suballlist.
 */
package com.solvivo.lib_apidata.entities.wemedia;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Sublist {

    public String scode;
    public Page page;

    public class Page {
        public String index;

        @SerializedName("items")
        public List<Suballlist> suballlist;
    }
}
