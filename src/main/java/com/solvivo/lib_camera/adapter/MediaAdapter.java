/*
 * Fills a RecyclerView grid with a mix of photos, videos, GIFs and a camera cell, picking a layout
 * and holder from each CameraMedia's type. Photos can be ticked. The adapter keeps its own
 * selection list, flips each media's selected flag, and after every change reports the whole list
 * to an OnUpdateCurrentPic listener. Clicks on videos, GIFs and the camera cell are not selected
 * here; they go to an ItemClickEvent listener with the type, position and path. The same type
 * codes drive getItemViewType, onCreateViewHolder and onBindViewHolder, so the three must stay in
 * step.
 */
package com.solvivo.lib_camera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_camera.R;
import com.solvivo.lib_camera.config.CameraConfig;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CameraMedia> mediaList;
    private CameraConfig config;
    /**
     * The codes are compared with CameraMedia.getType: 0 is a photo, 1 a video, 2 a GIF, and 3
     * marks the camera cell.
     */
    private final int typeImage=0;
    private final int typeVideo=1;
    private final int typeGif=2;
    private final int typeHead=3;
    private OnUpdateCurrentPic updateListener;
    private ItemClickEvent itemClickListener;
    public interface ItemClickEvent{
        public void onItemClick(int type,int position,String path);
    }
    /**
     * This is the adapter's own selection list. The five-argument constructor copies the caller's
     * list into it, so later adds and removes here leave that list untouched, though the media
     * objects and their flags are shared.
     */
    private List<CameraMedia> selectedList=new ArrayList<>();

    /**
     * This constructor leaves updateListener null and selectedList empty, so selection changes are
     * reported to no one.
     */
    public MediaAdapter(Context context,List<CameraMedia> mediaList,CameraConfig config)
    {
        this.context=context;
        this.mediaList=mediaList;
        this.config=config;
    }
    public void setItemClickListener(ItemClickEvent itemClickListener)
    {
        this.itemClickListener=itemClickListener;
    }

    public MediaAdapter(Context context,List<CameraMedia> mediaList,List<CameraMedia> selectedList,CameraConfig config,OnUpdateCurrentPic updateListener)
    {
        this(context,mediaList,config);
        this.updateListener=updateListener;
        this.selectedList.addAll(selectedList);
    }
    @Override
    public int getItemViewType(int position) {
        int type=mediaList.get(position).getType();
        switch (type)
        {
            case typeImage:
                return typeImage;
            case typeVideo:
                return typeVideo;
            case typeGif:
                return typeGif;
            default:
                // Any other type, for example 7, falls back to the camera cell layout.
                return typeHead;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null only for a viewType outside 0 to 3, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder=null;
        View view=null;
        switch (viewType)
        {
            case typeImage:
                // Inflated with a null parent, so the root's XML layout attributes are not
                // resolved against the RecyclerView.
                view=View.inflate(context,R.layout.img_item_layout,null);
                holder=new com.solvivo.lib_camera.adapter.ImageHolder(view);
                break;
            case typeVideo:
                view=View.inflate(context, R.layout.video_item_layout,null);
                holder=new com.solvivo.lib_camera.adapter.VideoHolder(view);
                break;
            case typeGif:
                view=View.inflate(context,R.layout.gif_item_layout,null);
                holder=new com.solvivo.lib_camera.adapter.GifHolder(view);
                break;
            case typeHead:
                view=View.inflate(context,R.layout.img_item_head_layout,null);
                holder=new com.solvivo.lib_camera.adapter.CameraHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         final CameraMedia media=mediaList.get(position);
        // This switches on the media's raw type, not the holder's view type. The instanceof checks
        // cast a holder only when it matches. Only type 3 reaches bindHeadHolder, so a media of
        // unknown type gets the camera layout but no click listener.
        switch (media.getType())
        {
            case typeImage:
                if(holder instanceof com.solvivo.lib_camera.adapter.ImageHolder)
                {
                    com.solvivo.lib_camera.adapter.ImageHolder imageHolder=(com.solvivo.lib_camera.adapter.ImageHolder)holder;
                    bindImageHolder(imageHolder,media,position);
                }
                break;
            case typeVideo:
                if(holder instanceof com.solvivo.lib_camera.adapter.VideoHolder)
                {
                    com.solvivo.lib_camera.adapter.VideoHolder videoHolder=(com.solvivo.lib_camera.adapter.VideoHolder)holder;
                    bindVideoHolder(videoHolder,media,position);
                }
                break;
            case typeGif:
                if(holder instanceof com.solvivo.lib_camera.adapter.GifHolder)
                {
                    com.solvivo.lib_camera.adapter.GifHolder gifHolder=(com.solvivo.lib_camera.adapter.GifHolder)holder;
                    bindGifHolder(gifHolder,media,position);
                }
                break;
            case typeHead:
                if(holder instanceof com.solvivo.lib_camera.adapter.CameraHolder)
                {
                    com.solvivo.lib_camera.adapter.CameraHolder cameraHolder=(com.solvivo.lib_camera.adapter.CameraHolder)holder;
                    bindHeadHolder(cameraHolder,media);
                }
                break;
        }

    }

    /**
     * The listener goes on the square layout inside the cell, not on itemView. getLayoutPosition
     * is read at click time, so the reported position follows any shift in the list.
     */
    private void bindHeadHolder(final com.solvivo.lib_camera.adapter.CameraHolder holder, final CameraMedia media) {
        holder.cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null)
                {
                    itemClickListener.onItemClick(media.getType(),holder.getLayoutPosition(),media.getPath());
                }
            }
        });
    }

    private void bindGifHolder(final com.solvivo.lib_camera.adapter.GifHolder holder, final CameraMedia media, int position) {
        //加载gif图
        ImageLoaderFactory.with(holder.parentLayout).load(media.getPath(), holder.materialImage);
        // A click anywhere on a GIF cell goes to the item listener; this adapter does not tick
        // GIFs.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null)
                {
                    itemClickListener.onItemClick(media.getType(),holder.getLayoutPosition(),media.getPath());
                }

            }
        });
    }

    /**
     * 绑定视频item
     */
    private void bindVideoHolder(final com.solvivo.lib_camera.adapter.VideoHolder holder, final CameraMedia media, int position) {
        // The image loader is given the video file's own path to draw the cover.
        ImageLoaderFactory.with(holder.parentLayout).load(media.getPath(),holder.coverImage);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null)
                {
                    itemClickListener.onItemClick(media.getType(),holder.getLayoutPosition(),media.getPath());
                }
            }
        });
    }

    /**
     * 绑定图片item
     */
    private void bindImageHolder(final com.solvivo.lib_camera.adapter.ImageHolder holder, final CameraMedia media, int position) {
        ImageLoaderFactory.with(holder.parentLayout).load(media.getPath(),holder.photoImage);
        // Grid position 0 hides the tick icon even for a photo; every other photo cell shows it.
        if(position==0)//拍照
        {
            holder.selectIcon.setVisibility(View.GONE);
        }else
        {
            holder.selectIcon.setVisibility(View.VISIBLE);
        }
        // The icon is set on every bind because recycled holders may still show the other state.
        if(!media.isSelected())
        {
            holder.selectIcon.setBackgroundResource(R.drawable.ic_camera_unselected);
        }else
        {
            holder.selectIcon.setBackgroundResource(R.drawable.ic_camera_selected);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!media.isSelected())
                {
                    // With maxCount 9 and nine items already selected, the toast shows and nothing
                    // changes.
                    if(selectedList.size()==config.maxCount)
                    {
                        ToastUtils.showBottomToast(context,context.getString(R.string.maxnum_image));
                        return;
                    }
                    // A photo cannot join a selection that already holds a GIF; the scan stops at
                    // the first GIF it finds.
                    boolean containGif=false;
                    for(int i=0;i<selectedList.size();i++)
                    {
                        if(selectedList.get(i).getType()==typeGif)
                        {
                            containGif=true;
                            break;
                        }
                    }
                    if(containGif)//存在gif
                    {
                        ToastUtils.showBottomToast(context,context.getResources().getString(R.string.mix_type_notification_gif));
                        return;
                    }
                    // The flag, the list and the icon change together, so the cell matches the
                    // list without a rebind.
                    media.setSelected(true);
                    selectedList.add(media);
                    holder.selectIcon.setBackgroundResource(R.drawable.ic_camera_selected);
                }else
                {
                    media.setSelected(false);
                    // List.remove uses equals, so this drops the first element equal to this
                    // media.
                    selectedList.remove(media);
                    holder.selectIcon.setBackgroundResource(R.drawable.ic_camera_unselected);
                }
                // This runs after both an add and a removal, but not after a refused add, which
                // has already returned above.
                if(updateListener!=null) {
                    updateListener.upDateCurrentPic(selectedList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid instead of throwing.
        return mediaList==null?0:mediaList.size();
    }

    //更新当前已选中的
    public interface OnUpdateCurrentPic{
        /**
         * The listener receives the adapter's live selection list, not a copy.
         */
        public void upDateCurrentPic(List<CameraMedia> selectList);
    }
}
