/*
 * Callbacks that ViewPagerLayoutManager fires as pages are dragged, settled, released and
 * selected.
 */
package com.solvivo.lib_common.widget.viewpager;

public interface OnViewPagerListener {

    /**
     * 初始化完成
     */
    void onInitComplete(int position);

    /**
     * 释放时
     *
     * @param isNext:释放的时候是否是下一个
     * @param position：释放的位置
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的时候，true：为底部
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * Called when a drag begins, with the position of the page snapped at that moment.
     */
    void onPageSway(int position);
}
