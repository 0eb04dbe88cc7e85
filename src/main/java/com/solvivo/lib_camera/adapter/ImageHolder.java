/*
 * Holds the views of a photo cell, found once when the holder is made. These are the square parent
 * that the image loader is keyed on, the photo view, and the tick icon that MediaAdapter switches
 * between states.
 */
package com.solvivo.lib_camera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solvivo.lib_camera.R;
import com.solvivo.lib_camera.ui.custom.SquareRelativeLayout;

/**
 * image
 */
 class ImageHolder extends RecyclerView.ViewHolder {
    SquareRelativeLayout parentLayout;
    ImageView photoImage;
    ImageView selectIcon;

    public ImageHolder(View itemView) {
        super(itemView);
        parentLayout = (SquareRelativeLayout) itemView.findViewById(R.id.srlParent);
        photoImage = (ImageView) itemView.findViewById(R.id.ivhoto);
        selectIcon=(ImageView)itemView.findViewById(R.id.iv_photo_select);
    }
}
