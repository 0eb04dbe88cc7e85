/*
 * Holds the views of a GIF cell in the media grid: the square parent, the image view the GIF is
 * loaded into, and a tick icon. They are looked up once here, so each bind can reuse them.
 */
package com.solvivo.lib_camera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solvivo.lib_camera.R;
import com.solvivo.lib_camera.ui.custom.SquareRelativeLayout;

/**
 * gif
 */
 class GifHolder extends RecyclerView.ViewHolder {
    SquareRelativeLayout parentLayout;
    ImageView materialImage;
    ImageView selectIcon;

    public GifHolder(View itemView) {
        super(itemView);
        parentLayout = (SquareRelativeLayout) itemView.findViewById(R.id.srlParent);
        materialImage = (ImageView) itemView.findViewById(R.id.img_material);
        selectIcon=(ImageView)itemView.findViewById(R.id.iv_photo_select);
    }
}
