/*
 * Shows a list of media paths as RecyclerView cells, each with a thumbnail, a delete button and a
 * video or GIF badge. If the list ends with an empty string, that last entry becomes an "add"
 * cell. getItemViewType picks the cell kind from the backing list, and bindItem gives one inflated
 * layout either the add look or the media look. Clicks go to the optional OnImageSelClickListener;
 * with none set, taps do nothing.
 */
package com.solvivo.module_postfile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.utils.ImageUtils;
import com.solvivo.module_postfile.R;
import com.solvivo.lib_common.listener.OnImageSelClickListener;

import java.util.List;

public class ImageSelAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list is stored by reference, so changes to it show after the caller notifies
     * the adapter.
     */
    private List<String> items;
    private OnImageSelClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createItemHolder, so the cast to the inner ViewHolder holds.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }


    public ImageSelAdapter(Context context, List<String> mData) {
        this.context = context;
        this.items = mData;
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_image_editor_new, parent, false);
        // Both view types get the same holder class; bindItem tells them apart by view type.
        return new ImageSelViewHolder(view);
    }

    public void bindItem(final ViewHolder viewHolder, final int position) {
        ImageSelViewHolder holder = (ImageSelViewHolder) viewHolder;
        // 1001 marks the trailing "add" item
        if (getItemViewType(position) == 1001) {
            // Holders are reused across kinds, so each branch sets the delete button's visibility
            // itself.
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.postfile_selector_add);
            // The add cell reports only onAddClick, with no position.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        clickListener.onAddClick();
                    }
                }
            });
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // An empty path skips the badges and image load, but the click handlers below are
            // still attached.
            if (!TextUtils.isEmpty(items.get(position))) {
                // The video test runs first, so a path ImageUtils classes as both video and GIF
                // gets only the video badge.
                if (ImageUtils.isVideoFile(items.get(position))) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                    holder.gifIcon.setVisibility(View.GONE);
                    holder.gifLabel.setVisibility(View.GONE);
                } else if (ImageUtils.isGifFile(items.get(position))) {
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.gifIcon.setVisibility(View.VISIBLE);
                    holder.gifLabel.setVisibility(View.VISIBLE);
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                    holder.gifIcon.setVisibility(View.GONE);
                    holder.gifLabel.setVisibility(View.GONE);
                }
                ImageLoaderFactory.with(this.context).loadWithPlaceholder(items.get(position), holder.image, R.color.bg_placeholder);
            }
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        // The position is read when tapped, not taken from the bound position, so
                        // it stays right after inserts or removals that did not rebind this cell.
                        clickListener.onImageClick(viewHolder.getAdapterPosition());
                    }
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener!=null){
                        clickListener.onDeleteClick(viewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Looks up the five child views once per inflated cell, so binding does not repeat
     * findViewById.
     */
    public class ImageSelViewHolder extends ViewHolder {
        ImageView image;
        ImageView deleteButton;
        ImageView videoIcon;
        ImageView gifIcon;
        TextView gifLabel;

        public ImageSelViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img_material);
            deleteButton = (ImageView) itemView.findViewById(R.id.img_delete_material);
            videoIcon = (ImageView) itemView.findViewById(R.id.img_video);
            gifIcon = (ImageView) itemView.findViewById(R.id.img_gif);
            gifLabel = (TextView) itemView.findViewById(R.id.txt_gif);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 获取item的类型
     */
    @Override
    public int getItemViewType(int position) {
        // Only an empty path in the last position is the add cell (1001); an empty path elsewhere
        // binds as an ordinary item (1000). Example: [a, b, ""] gives 1000, 1000, 1001. Elements
        // must not be null.
        if (items.get(position).isEmpty() && position == getItemCount() - 1) {
            return 1001;
        } else {
            return 1000;
        }
    }


    /**
     * Handlers read this field at tap time, so it can be set before or after binding.
     */
    public void setClickListener(OnImageSelClickListener clickListener){
        this.clickListener=clickListener;
    }
}
