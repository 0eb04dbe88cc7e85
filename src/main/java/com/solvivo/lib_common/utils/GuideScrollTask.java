/*
 * Runnable that first records a boolean "isGuide" flag in shared preferences and then starts an
 * automatic scroll of a RecyclerView to a stored position.
 */
package com.solvivo.lib_common.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseApplication;

public class GuideScrollTask implements Runnable{
    private int position = 0;
    private View guideView;
    private RecyclerView recyclerView;

    public GuideScrollTask(int mPostion,RecyclerView mRecyclerView,View mView){
        this.position = mPostion;
        this.recyclerView = mRecyclerView;
        this.guideView = mView;
    }
    @Override
    public void run() {
        // The flag is written before scrolling starts, so it is stored even if the scroll call
        // fails.
        SharedPrefUtil.saveBoolean(BaseApplication.getContext(), "isGuide", true);
        // The end listener is empty, so nothing follows the scroll.
        new RecyclerAutoScrollUtils(1).autoScroll(recyclerView, -300, position, guideView, new RecyclerAutoScrollUtils.OnScrollEndListener() {
            @Override
            public void onScrollEnd() {

            }
        });
    }
}
