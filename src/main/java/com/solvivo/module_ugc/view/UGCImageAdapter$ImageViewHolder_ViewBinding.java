/*
 * Binds UGCImageAdapter.ImageViewHolder's imageView field to the ivImage view inside the item's
 * view. unbind sets it back to null, and a second unbind throws IllegalStateException.
 */
package com.solvivo.module_ugc.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_ugc.R;

public class UGCImageAdapter$ImageViewHolder_ViewBinding implements Unbinder {
    private UGCImageAdapter.ImageViewHolder target;

    @UiThread
    public UGCImageAdapter$ImageViewHolder_ViewBinding(UGCImageAdapter.ImageViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'imageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UGCImageAdapter.ImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Code in the adapter that reads imageView after this sees null.
        target.imageView = null;
    }
}
