/*
 * Looks up the viewpager, text and save views by id under the given root and stores them in
 * GalleryParentActivity's fields; unbind sets those fields back to null.
 */
package com.solvivo.module_gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.module_gallery.frame.SusSlideViewPager;

public class GalleryParentActivity_ViewBinding implements Unbinder {
    private GalleryParentActivity target;

    @UiThread
    public GalleryParentActivity_ViewBinding(GalleryParentActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, and the message
        // names the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", SusSlideViewPager.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryParentActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.text = null;
        target.save = null;
    }
}
