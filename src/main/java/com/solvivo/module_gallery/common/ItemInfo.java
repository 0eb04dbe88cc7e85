/*
 * Holds a name given at construction and a package-visible count, both read back through getters.
 */
package com.solvivo.module_gallery.common;

public class ItemInfo {
    String name;
    int count;

    public ItemInfo(String n) {
        name = n;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
