package com.solvivo.module_ugc.listener;

import com.solvivo.lib_apidata.entities.camerabean.PostItem;

/**
 * 发帖点击事件回调，重试等
 */
public interface OnPostingClickListener {
    /**
     * 重试点击
     *
     * @param item
     * @param position
     */
    void onRetryClick(PostItem item, int position);

    /**
     * 已上传删除点击
     *
     * @param item
     * @param position
     */
    void onDeleteClick(PostItem item, int position);
}
