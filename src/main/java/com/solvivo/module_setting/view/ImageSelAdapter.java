/*
 * Turns FeedBackPostActivity's media list into grid cells. A type-3 item becomes an add tile; any
 * other item shows its thumbnail with a delete button, plus a badge for video files. The list is
 * held by reference, so the activity changes it and then calls notifyDataSetChanged. Clicks go
 * back through OnImageSelClickListener with the holder's current adapter position.
 */
package com.solvivo.module_setting.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.listener.OnImageSelClickListener;
import com.solvivo.lib_common.utils.ImageUtils;
import com.solvivo.module_setting.R;

import java.util.List;

public class ImageSelAdapter extends RecyclerView.Adapter {
    private OnImageSelClickListener listener;
    private Context context;
    /**
     * The same list instance the caller passed in. The adapter only reads it and never changes it.
     */
    private List<CameraMedia> mediaList;

    public ImageSelAdapter(Context c, List<CameraMedia> mediaList) {
        this.context = c;
        this.mediaList = mediaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses this one layout. onBindViewHolder shows or hides its parts for each
        // type.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.item_image_editor, parent, false);
        return new ImageSelViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        ImageSelViewHolder imageHolder = (ImageSelViewHolder) viewHolder;

        // Add tile: the delete button is hidden, a fixed add icon is shown, and a tap reports
        // onAddClick.
        if (getItemViewType(position) == 1001) {
            imageHolder.deleteButton.setVisibility(View.GONE);
            imageHolder.materialImage.setImageResource(R.drawable.selector_ugc_add);
            imageHolder.materialImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        } else {
            imageHolder.deleteButton.setVisibility(View.VISIBLE);
            String filePath = mediaList.get(position).getPath();
            if (!TextUtils.isEmpty(filePath)) {
                // Video files show the badge. GIFs and all other images hide it.
                if (ImageUtils.isVideoFile(filePath)) {
                    imageHolder.videoIcon.setVisibility(View.VISIBLE);
                } else if (ImageUtils.isGifFile(filePath)) {
                    imageHolder.videoIcon.setVisibility(View.GONE);
                } else {
                    imageHolder.videoIcon.setVisibility(View.GONE);
                }
                ImageLoaderFactory.with(context).loadWithPlaceholder(mediaList.get(position).getPath(), imageHolder.materialImage, R.color.white_f1);
            }

            imageHolder.materialImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time rather than at bind time, so it stays
                        // correct after deletions shift items without a rebind.
                        listener.onImageClick(viewHolder.getAdapterPosition());
                    }
                }
            });

            imageHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(viewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        CameraMedia media = mediaList.get(position);
        // media type 3 is the "add" placeholder, shown as view type 1001
        if (media.getType() == 3) {
            return 1001;
        } else {
            return 1000;
        }
    }

    public void setOnImageSelClickListener(OnImageSelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Base holder type. onBindViewHolder casts to it first and then narrows to ImageSelViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps references to the thumbnail, delete and video-badge image views of item_image_editor.
     */
    public class ImageSelViewHolder extends ViewHolder {
        ImageView materialImage;
        ImageView deleteButton;
        ImageView videoIcon;

        public ImageSelViewHolder(View itemView) {
            super(itemView);
            materialImage = (ImageView) itemView.findViewById(R.id.img_material);
            deleteButton = (ImageView) itemView.findViewById(R.id.img_delete_material);
            videoIcon = (ImageView) itemView.findViewById(R.id.img_video);
        }
    }
}
