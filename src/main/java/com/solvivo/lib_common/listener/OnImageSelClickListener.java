package com.solvivo.lib_common.listener;

/** Taps on a grid of picked media: the add tile, a picture, a picture's delete button. */
public interface OnImageSelClickListener {
    void onAddClick();

    void onImageClick(int position);

    void onDeleteClick(int position);
}
