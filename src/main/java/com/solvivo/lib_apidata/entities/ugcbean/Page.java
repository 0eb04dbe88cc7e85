/*
 * Generic page of results: a total count and a list of items of type T, both read-only.
 */
package com.solvivo.lib_apidata.entities.ugcbean;

import java.util.List;

public class Page<T> {
    private int total;
    private List<T> items;

    public int getTotal() {
        return total;
    }

    public List<T> getItems() {
        return items;
    }
}
