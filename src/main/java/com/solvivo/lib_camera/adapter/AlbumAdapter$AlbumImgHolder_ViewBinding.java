/*
 * Binds the album cell's cover and tick image views to the holder's fields, and clears them again
 * on unbind. The constructor looks up each view by id and fails at once if it is absent or of
 * another type. Unbind may run only once, because nulling the holder reference is what marks it as
 * done.
 */
package com.solvivo.lib_camera.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solvivo.lib_camera.R;

public class AlbumAdapter$AlbumImgHolder_ViewBinding implements Unbinder {
    private AlbumAdapter.AlbumImgHolder a;

    @UiThread
    public AlbumAdapter$AlbumImgHolder_ViewBinding(AlbumAdapter.AlbumImgHolder a, View view) {
        this.a = a;
        a.ivImg = Utils.findRequiredViewAsType(view, R.id.iv_cover, "field 'ivImg'", ImageView.class);
        a.ivSelect = Utils.findRequiredViewAsType(view, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumAdapter.AlbumImgHolder a = this.a;
        if (a == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.a = null;
            a.ivImg = null;
            a.ivSelect = null;
        }
    }
}
