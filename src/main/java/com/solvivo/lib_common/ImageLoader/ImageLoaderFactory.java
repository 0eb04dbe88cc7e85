/*
 * Creates GlideImageLoader instances, rejecting a null Context, activity or fragment with
 * IllegalArgumentException before Glide sees it.
 */
package com.solvivo.lib_common.ImageLoader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class ImageLoaderFactory {
    public static GlideImageLoader with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        } else {
            return new GlideImageLoader(context);
        }
    }

    public static GlideImageLoader with(FragmentActivity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("You cannot start a load on a null activity");
        } else {
            return new GlideImageLoader(activity);
        }
    }

    public static GlideImageLoader with(Fragment fragment) {
        if (fragment == null) {
            throw new IllegalArgumentException("You cannot start a load on a null fragment");
        } else {
            return new GlideImageLoader(fragment);
        }
    }

    /**
     * No null check here; a null view goes straight to Glide.with.
     */
    public static GlideImageLoader with(View view) {
        return new GlideImageLoader(view);
    }
}
