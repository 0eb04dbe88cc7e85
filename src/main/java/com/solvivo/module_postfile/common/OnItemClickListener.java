package com.solvivo.module_postfile.common;

/**
 * Taps on a picked medium: its check mark, or the medium itself.
 */
public interface OnItemClickListener {

    int onCheckedClick(int position, String path);

    void onMediaClick(int position, String path);
}
