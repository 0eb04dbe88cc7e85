/*
 * Shows CameraMedia entries as thumbnail cells for avatar picking, on top of BaseRVAdapter, which
 * holds the list and calls createHolder and bindItem. Each cell is an AvatarViewHolder whose root
 * view reports its position and path to the optional OnItemClickListener. bindMedia only loads the
 * thumbnail.
 */
package com.solvivo.module_postfile.avatar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.config.MediaSelConfig;
import com.solvivo.module_postfile.R;
import com.solvivo.module_postfile.common.OnItemClickListener;

import java.util.List;

public class AvatarListAdapter extends BaseRVAdapter {

    private Context context;

    private OnItemClickListener itemClickListener;

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        // Items arrive as Object and are cast to CameraMedia, the element type the constructor
        // takes.
        bindMedia((BaseViewHolder) holder, (CameraMedia) item, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View itemView, int itemType) {
        return createViewHolder(itemView, itemType);
    }

    public AvatarListAdapter(Context context, List<CameraMedia> list, MediaSelConfig config) {
        super(context, list);
        this.context = context;
    }

    @Override
    protected int getLayoutId(int position) {
        // Every position uses the same layout.
        return R.layout.item_avatar_sel;
    }

    public BaseViewHolder createViewHolder(View itemView, int itemType) {
        return new AvatarViewHolder(itemView);
    }

    class AvatarViewHolder extends BaseViewHolder {

        @BindView(R.id.ivImage)
        ImageView ivImage;

        public AvatarViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
            // Set once per holder, and the position is read at tap time, so a reused holder
            // reports the row it shows now. The receiving fragment treats a null path as the
            // camera cell.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onMediaClick(getAdapterPosition(),
                                ((CameraMedia) dataList.get(getAdapterPosition())).getPath());
                    }
                }
            });

        }

    }

    public void bindMedia(BaseViewHolder holder, CameraMedia media, int position) {
        AvatarViewHolder avatarHolder = (AvatarViewHolder) holder;
        // Only the thumbnail is loaded. An entry such as the camera cell is passed to the loader
        // with whatever path it has.
        ImageLoaderFactory.with(context).load(media.getPath(), avatarHolder.ivImage);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the single view type.
        return R.layout.item_avatar_sel;
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
