package com.solvivo.module_postfile.common;

/**
 * The picker's host, told which preview page shows out of how many chosen.
 */
public interface Callback {

    void onPreview(int position, int count);
}
