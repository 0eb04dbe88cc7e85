package com.solvivo.module_postfile.common;

/**
 * Taps on the post's media grid: the trailing add cell, a picture, or its delete button.
 */
public interface OnImageSelClickListener {

    void onAddClick();

    void onImageClick(int position);

    void onDeleteClick(int position);
}
