/*
 * Holds one RecyclerView item's video views, a square container and a cover image, looked up once
 * when the holder is built.
 */
package com.solvivo.lib_camera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.solvivo.lib_camera.R;
import com.solvivo.lib_camera.ui.custom.SquareRelativeLayout;

/**
 * 视频
 */
 class VideoHolder extends RecyclerView.ViewHolder {
    SquareRelativeLayout parentLayout;
    ImageView coverImage;

    public VideoHolder(View itemView) {
        super(itemView);
        // The srlParent view must be a SquareRelativeLayout, or this cast throws.
        parentLayout = (SquareRelativeLayout) itemView.findViewById(R.id.srlParent);
        coverImage = (ImageView) itemView.findViewById(R.id.ivVideoCover);
    }
}
