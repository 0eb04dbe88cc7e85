package com.solvivo.lib_common.widget.scroller;

/**
 * The sections a {@link BubbleScroller} shows: their titles and how many rows each holds.
 */
public interface SectionScrollAdapter {
    int getSectionCount();

    String getSectionTitle(int position);

    int getSectionWeight(int position);
}
