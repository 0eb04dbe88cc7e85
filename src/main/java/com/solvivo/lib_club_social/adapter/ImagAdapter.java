/*
 * RecyclerView adapter that shows one image per ImageItem, loaded from the item's URL through the
 * shared image loader. Each row inflates the same layout, and its view holder gets ivImg through
 * Butter Knife. Tapping a row only sends a "click_img" report event.
 */
package com.solvivo.lib_club_social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.report.ReportSender;

import java.util.List;

public class ImagAdapter extends BaseRVAdapter {
    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object o, int i) {
        // Casts the base-class arguments to the typed overload, so the data must hold ImageItem
        // objects and the holders must be ImgViewHolder.
        bindItem((BaseViewHolder) viewHolder, (ImageItem) o, i);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int i) {
        return newViewHolder(view, i);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.bloom_item_img;
    }

    public BaseViewHolder newViewHolder(View view, int position) {
        return new ImgViewHolder(view);
    }

    public void bindItem(BaseViewHolder holder, ImageItem imageItem, int pos) {
        ImgViewHolder imgViewHolder = (ImgViewHolder) holder;
        // The URL is trimmed before loading, so getUrl() must not return null here.
        ImageLoaderFactory.with(context).load(imageItem.getUrl().trim(), imgViewHolder.ivImg);
    }

    protected ImagAdapter() {
        super((Context) null, (List) null);
    }

    class ImgViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_img)
        ImageView ivImg;

        public ImgViewHolder(View view) {
            super(view);
            // Must run before ivImg is used, since this call assigns the field.
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report is built with the adapter's context; the tap does not open or
                    // enlarge the image.
                    new ReportSender.Builder().build(ImagAdapter.this.context).sendEventLog("click_img", "user_open", null);
                }
            });
        }
    }
}
