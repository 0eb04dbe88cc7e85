/*
 * Pages through media full screen in a ViewPager, building a fresh page per item. Each page shows
 * a still image, a playable video or an animated GIF, depending on the media type. Photo pages
 * carry a tick icon that toggles the media's selected flag and the selection list, capped at
 * config.maxCount, and reports the list to a SelectIamgeEvent listener. setPrimaryItem keeps the
 * selectIcon field pointing at the page now shown. toggleSelect relies on that to change the
 * visible icon from outside the pager.
 */
package com.solvivo.lib_camera.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.solvivo.lib_apidata.entities.camera.CameraMedia;
import com.solvivo.lib_apidata.utils.L;
import com.solvivo.lib_camera.R;
import com.solvivo.lib_camera.config.CameraConfig;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 查看大图adapter
 */

public class PreviewAdapter  extends PagerAdapter{
    private Context context;
    private List<CameraMedia> mediaList;
    /**
     * This holds the tick icon of the current primary page, written only by setPrimaryItem, and
     * stays null until the pager names a primary item.
     */
    ImageView selectIcon;
    private CameraConfig config;
    private SelectIamgeEvent selectListener;
    public interface SelectIamgeEvent{
        public void selectImageClicke(List<CameraMedia> selectedList);
    }
    /**
     * The four-argument constructor replaces this with the caller's list, so selections made here
     * appear in that list directly.
     */
    private List<CameraMedia> selectedList=new ArrayList<>();

    /**
     * With no config, no maximum is enforced on selection.
     */
    public PreviewAdapter(Context context,List<CameraMedia> mediaList)
    {
        this.context=context;
        this.mediaList=mediaList;
    }
    public PreviewAdapter(Context context,List<CameraMedia> mediaList,CameraConfig config,List<CameraMedia> selectedList)
    {
        this(context,mediaList);
        this.config=config;
        this.selectedList=selectedList;
    }
    public void setSelectListener(SelectIamgeEvent selectListener)
    {
        this.selectListener=selectListener;
    }
    @Override
    public int getCount() {
        return mediaList==null?0:mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=View.inflate(this.context, R.layout.preview_layout,null);
        final ImageView coverImage=(ImageView)view.findViewById(R.id.ivCover_pre);
        final ImageView playIcon=(ImageView)view.findViewById(R.id.iv_video_pre);
        final VideoView videoView=(VideoView)view.findViewById(R.id.video_pre);
        // This local shadows the selectIcon field; the field is left to setPrimaryItem.
        ImageView selectIcon=(ImageView)view.findViewById(R.id.iv_photo_select);
        GifImageView gifImageView=(GifImageView)view.findViewById(R.id.gifImageView);
        final CameraMedia media=mediaList.get(position);
        // The cover is loaded for every type, GIFs included, though the GIF case then hides it.
        ImageLoaderFactory.with(coverImage).load(media.getPath(), coverImage);
        switch (media.getType())
        {
            case 0:
                videoView.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                gifImageView.setVisibility(View.GONE);
                selectIcon.setVisibility(View.VISIBLE);
                selectIcon.setBackgroundResource(media.isSelected() ? R.drawable.ic_camera_selected : R.drawable.ic_camera_unselected);
                selectIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (media.isSelected()) {
                            media.setSelected(false);
                            selectedList.remove(media);
                            v.setBackgroundResource(R.drawable.ic_camera_unselected);
                        } else {
                            // With config null, the list grows without limit. When the list is
                            // full, the click is ignored with no message, and the listener is not
                            // called.
                            if (config != null && selectedList.size() == config.maxCount)
                            {
                                return;
                            }else
                            {
                                media.setSelected(true);
                                selectedList.add(media);
                                v.setBackgroundResource(R.drawable.ic_camera_selected);
                            }
                        }
                        if(selectListener!=null)
                        {
                            selectListener.selectImageClicke(selectedList);
                        }
                    }
                });
                break;
            case 1:
                videoView.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                gifImageView.setVisibility(View.GONE);
                // Only the path is set here; playback starts from the play icon's click.
                videoView.setVideoPath(media.getPath());
                selectIcon.setVisibility(View.GONE);
                break;
            case 2:
                coverImage.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                gifImageView.setVisibility(View.VISIBLE);
                selectIcon.setVisibility(View.GONE);
                try {
                    // GifDrawable reads the file directly. On an IOException, the path is handed
                    // to the ordinary image loader instead.
                    gifImageView.setImageDrawable(new GifDrawable(media.getPath()));
                } catch (IOException e) {
                    L.e("PreviewAdapter","load gif error");
                    ImageLoaderFactory.with(gifImageView).load(media.getPath(), gifImageView);
                }
                break;
        }
        // This listener is attached on every page type, though only the video case makes the play
        // icon visible.
        playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                coverImage.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the play icon returns after playback; the cover hidden by the play click
                // stays hidden.
                playIcon.setVisibility(View.VISIBLE);
            }
        });
        container.addView(view,ViewPager.LayoutParams.MATCH_PARENT,ViewPager.LayoutParams.MATCH_PARENT);
        return view;
    }

    /**
     * Applies the same toggle and cap as the in-page click, but on the selectIcon field, and it
     * does not call selectListener. It needs setPrimaryItem to have run, and the media should
     * belong to that page so the icon matches.
     */
    public void toggleSelect(CameraMedia media){
        if (media.isSelected()) {
            media.setSelected(false);
            selectedList.remove(media);
            selectIcon.setBackgroundResource(R.drawable.ic_camera_unselected);
        } else {
            if (config != null && selectedList.size() == config.maxCount)
            {
                return;
            }else
            {
                media.setSelected(true);
                selectedList.add(media);
                selectIcon.setBackgroundResource(R.drawable.ic_camera_selected);
            }
        }
    }
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this as the shown page settles. The icon found is that page's own,
        // including the hidden one on video and GIF pages.
        super.setPrimaryItem(container, position, object);
        if (object instanceof View) {
            selectIcon = (ImageView) ((View) object).findViewById(R.id.iv_photo_select);
        }
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pages are not reused; instantiateItem inflates a new view each time one comes back into
        // range.
        container.removeView((View)object);
    }

}
