/*
 * Holds the square layout of the grid's camera cell, which MediaAdapter makes a click target that
 * reports the cell to its item listener.
 */
package com.solvivo.lib_camera.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvivo.lib_camera.R;
import com.solvivo.lib_camera.ui.custom.SquareRelativeLayout;

/**
 * 拍照
 */
 class CameraHolder extends RecyclerView.ViewHolder {
    SquareRelativeLayout cameraLayout;

    public CameraHolder(View itemView) {
        super(itemView);
        cameraLayout = (SquareRelativeLayout) itemView.findViewById(R.id.camera_open);
    }
}
