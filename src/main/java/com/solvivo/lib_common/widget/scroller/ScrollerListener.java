package com.solvivo.lib_common.widget.scroller;

/**
 * Told by a {@link BubbleScroller} which section the user touched.
 */
public interface ScrollerListener {
    void onSectionClicked(int sectionPosition);

    void onScrollPositionChanged(float percentage, int sectionPosition);
}
