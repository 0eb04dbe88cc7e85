package com.solvivo.lib_apidata.entities;

/**
 * A run of a sorted list under one title (a first letter): it starts at {@link #getIndex()} and
 * holds {@link #getWeight()} rows.
 */
public class Section {
    private int index;
    private String title;
    private int weight;

    public Section(int index, String title, int weight) {
        this.index = index;
        this.title = title;
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }
}
