/*
 * Uses the item view as the container for a native ad and starts a new NativeAdLoader on it during
 * construction, passing along the ad item, refString and status listener.
 */
package com.solvivo.lib_mkit_advertise.native_ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.entities.advertisement.MkitAdItemBean;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_mkit_advertise.MkitAdHelper.MkitAdStatusListener;

public class MkitAdNativeViewHolder extends BaseViewHolder {


    public MkitAdNativeViewHolder(View itemView, Activity activity, MkitAdItemBean adItem, String refString, MkitAdStatusListener statusListener) {
        super(itemView);

        // itemView must be a ViewGroup, or this cast throws ClassCastException.
        ViewGroup container = (ViewGroup) itemView;


        NativeAdLoader nativeAdLoader = new NativeAdLoader();

        nativeAdLoader.show(activity,container,adItem,refString,statusListener);
    }
}
