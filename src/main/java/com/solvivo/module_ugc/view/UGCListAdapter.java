/*
 * Adapter for a scrolling feed of user posts. Each row's layout comes from the item's last-read
 * flag and its atype: image (3), GIF (4), video (5 or 6), or an empty row. bindItem fills the
 * shared header, like and comment rows through bindFeed, then the media part for that layout. A
 * GIF row shows only its cover until tapped; the tap calls loadGif, which plays a local file at
 * once or downloads a remote one into a cache folder first. The upload row hosts a nested
 * UGCPostAdapter over postItems, which updatePosts and onPostChanged drive. Attach and detach
 * hooks stop video playback or pause GIF downloads.
 */
package com.solvivo.module_ugc.view;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.camerabean.PostItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.FileUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.DrawableTextView;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_common.widget.RoundProgressBar;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_ijkplayer.player.PlayerUtils;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.module_ugc.R;
import com.solvivo.module_ugc.listener.OnUgcItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class UGCListAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {
    /**
     * Backing list for the nested upload adapter. The same instance is handed to UGCPostAdapter in
     * UploadViewHolder, so onPostChanged reads indexes that match the nested rows.
     */
    private List<PostItem> postItems = new ArrayList<>();
    /**
     * One floating "+1" popup, reused by every row's like button.
     */
    private  FloatTextPopup likeAnimator;
    /**
     * Assigned only when an UploadViewHolder is constructed. updatePosts and onPostChanged use it
     * directly, so they need such a holder to exist first.
     */
    private UGCPostAdapter postAdapter;
    private OnUgcItemClickListener listener;
    /**
     * Set by loadGif before any GIF source is recorded. recycleHolder reuses it to rebuild the
     * same download path.
     */
    private String gifCacheDir;

    public UGCListAdapter(FragmentActivity context, List list) {
        super(context,list);
        likeAnimator = new FloatTextPopup(this.context);
    }

    public void setOnUgcItemClickListener(OnUgcItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks row 0 as changed, then replaces the nested adapter's data with the new posts.
     */
    public void updatePosts(List<PostItem> posts) {
        notifyItemChanged(0);
        postAdapter.setData(posts);
    }

    /**
     * STATUS_POSTING appends the post after the current last entry. For any other status it scans
     * entries from index 1 and matches by timeKey. A match with STATUS_POSTED removes that nested
     * row. A match with STATUS_FAILED flags the entry and redraws just that one row.
     */
    public void onPostChanged(PostItem postItem, int status) {
        if (status == UGCPostAdapter.STATUS_POSTING) {
            postAdapter.addPost(postItem, postItems.size());
        } else {
            for (int i=1; i<postItems.size(); i++) {
                if (postItems.get(i).getTimeKey() == postItem.getTimeKey()) {
                    if (status == UGCPostAdapter.STATUS_POSTED) {
                        postAdapter.removePost(i);
                    } else if (status == UGCPostAdapter.STATUS_FAILED) {
                        postItems.get(i).setFailed(true);
                        postAdapter.notifyItemRangeChanged(i, 1);
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId(int position) {
        // The last-read marker is checked before atype, so a marker item gets the marker layout
        // whatever its atype.
        if (dataList.get(position).isLastReadItem()) {
            return R.layout.item_last_read;
        } else if (dataList.get(position).getAtype() == 3) {
            return R.layout.ugc_item_image;
        } else if (dataList.get(position).getAtype() ==4) {
            return R.layout.ugc_item_gif;
        } else if (dataList.get(position).getAtype() == 5 || dataList.get(position).getAtype() == 6) {
            return R.layout.ugc_item_video;
        } else {
            return R.layout.ugc_item_empty;
        }

    }

    /**
     * The layout ids returned by getLayoutId serve as view types, so each branch maps a layout
     * back to its holder class. Type -1 builds the upload holder that owns the nested post list.
     */
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        if (viewType == -1) {
            return new UploadViewHolder(itemView);
        } else if (viewType == R.layout.ugc_item_image) {
            return new ImageViewHolder(itemView);
        } else if (viewType == R.layout.ugc_item_gif) {
            return new GifViewHolder(itemView);
        } else if (viewType == R.layout.ugc_item_video) {
            return new UgcVideoViewHolder(itemView);
        } else if (viewType == R.layout.item_last_read) {
            return  new LastReadHolder(itemView);
        } else {
            return new DefaultViewHolder(itemView);
        }

    }

    /**
     * Holders are recycled, so every branch resets the visibility and size it relies on rather
     * than assuming a fresh view. Rows with the empty or last-read layout get no binding here.
     */
    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        if (holder.getItemViewType() == R.layout.ugc_item_image) {
            ImageViewHolder ivHolder = (ImageViewHolder) holder;
            this.bindFeed(ivHolder, item);

            ivHolder.imageView.setVisibility(View.VISIBLE);

            if (item.getCovers() != null) {
                List<ImageItem> imgs = item.getCovers();

                // Shows a count badge such as "3P" only when the post has two or more images.
                if (imgs.size() >= 2) {
                    ivHolder.countView.setVisibility(View.VISIBLE);
                    ivHolder.countView.setText(imgs.size() + "P");
                } else {
                    ivHolder.countView.setVisibility(View.GONE);
                }

                if (imgs.size() > 0) {
                    int w = imgs.get(0).getW();
                    int h = imgs.get(0).getH();

                    int formatWidth = DensityUtils.getScreenWidth(context);
                    // Scales the first image to screen width while keeping its aspect ratio. For
                    // example, width 1080 with an 800x1200 image gives 1080 / (800/1200) = 1620.
                    // If h is 0 the ratio is Infinity and the height becomes 0. If w is 0 the
                    // division gives Infinity, which the int cast turns into Integer.MAX_VALUE.
                    int formatHeight = (int) ((float) formatWidth / ((float)w/h));

                    ViewGroup.LayoutParams layoutParams = ivHolder.imageView.getLayoutParams();
                    // Caps tall images at 660dp converted to pixels, which is 1980px at density 3.
                    // A 1620px height stays uncapped, while 800x3000 gives 4050 and is clamped,
                    // and the "too long" label is shown.
                    int maxHeight = DensityUtils.dp2px(context, 660.0F);

                    if (formatHeight > maxHeight) {
                        layoutParams.height = maxHeight;
                        layoutParams.width = formatWidth;
                        ivHolder.imageView.setLayoutParams(layoutParams);
                        ivHolder.tooLongView.setVisibility(View.VISIBLE);
                    } else {
                        layoutParams.height = formatHeight;
                        layoutParams.width = formatWidth;
                        ivHolder.imageView.setLayoutParams(layoutParams);
                        ivHolder.tooLongView.setVisibility(View.GONE);
                    }
                    // Uses the final layout size, capped or not, as the requested decode size for
                    // the cover.
                    loadCover(layoutParams.width, layoutParams.height, imgs.get(0).getUrl(), ivHolder.imageView);
                }
            }
        } else if (holder.getItemViewType() == R.layout.ugc_item_gif) {
            GifViewHolder gifHolder = (GifViewHolder) holder;
            this.bindFeed(gifHolder, item);

            // Starts each bind in the idle state: cover, GIF tag and text visible, animation and
            // progress hidden. Playback only begins after a cover tap runs loadGif.
            gifHolder.gifView.setVisibility(View.GONE);
            gifHolder.tagView.setVisibility(View.VISIBLE);
            gifHolder.countView.setVisibility(View.VISIBLE);
            gifHolder.progressBar.setVisibility(View.GONE);
            gifHolder.coverView.setVisibility(View.VISIBLE);


            if (item.getCovers() != null) {
                List<ImageItem> imgs = item.getCovers();

                if (imgs.size() > 0) {
                    int w = imgs.get(0).getW();
                    int h = imgs.get(0).getH();

                    int formatWidth = DensityUtils.getScreenWidth(context);
                    int formatHeight = (int) ((float) formatWidth / ((float)w/h));

                    ViewGroup.LayoutParams layoutParams = gifHolder.gifView.getLayoutParams();
                    // Unlike the image branch, GIF height is not capped. The same params object is
                    // applied to both the animation view and the cover so they line up.
                    layoutParams.height = formatHeight;
                    layoutParams.width = formatWidth;

                    gifHolder.gifView.setLayoutParams(layoutParams);
                    gifHolder.coverView.setLayoutParams(layoutParams);
                    loadCover(layoutParams.width, layoutParams.height, imgs.get(0).getUrl(), gifHolder.coverView);
                }
            }
        } else if (holder.getItemViewType() == R.layout.ugc_item_video) {
            UgcVideoViewHolder videoViewHolder = (UgcVideoViewHolder) holder;
            // Kept on the holder so the attach and detach hooks can read the item's atype and play
            // URL without a position lookup.
            videoViewHolder.feedItem = item;
            this.bindFeed(videoViewHolder, item);
            this.bindVideo(videoViewHolder, item);

        }
    }

    /**
     * Binds the parts shared by all three media layouts: text, time, author, like and comment
     * counts, and the hot comment preview.
     */
    private void bindFeed(FeedViewHolder holder, NewsFeedItem item) {
        if (TextUtils.isEmpty(item.getContent())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(item.getContent());
        }
        holder.timeView.setText(item.getDisplayTime());
        if (item.getAuthor() != null) {
            holder.authorNameView.setVisibility(View.VISIBLE);
            holder.authorNameView.setText(item.getAuthor().getNickname());
            if (!TextUtils.isEmpty(item.getAuthor().getAvatar())) {
                holder.authorHeadView.setVisibility(View.VISIBLE);
                ImageLoaderFactory.with(context).loadCircleWithPlaceholder(item.getAuthor().getAvatar(), holder.authorHeadView, R.mipmap.ic_head);
            } else {
                holder.authorHeadView.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the header's space reserved when no author is
            // attached.
            holder.authorNameView.setVisibility(View.INVISIBLE);
            holder.authorHeadView.setVisibility(View.INVISIBLE);
        }

        // A zero count shows the "like" label instead of the digit 0. The comment count below
        // follows the same rule.
        if (item.getLikeCount()!=0) {
            holder.likeView.setText(String.valueOf(item.getLikeCount()));
        } else {
            holder.likeView.setText(R.string.like);
        }
        if (!item.isLiked()){
            holder.likeView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context,R.mipmap.ugc_list_like)
                    , null,null,null);
            holder.likeView.setTextColor(
                    ContextCompat.getColor(context,R.color.grey_99));
        }else {
            holder.likeView.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(context,R.mipmap.ugc_list_like_selected)
                    , null,null,null);
            holder.likeView.setTextColor(
                    ContextCompat.getColor(context,R.color.red));
            item.setLiked(true);
        }
        if (item.getCommentCount()!=0) {
            holder.commentView.setText(String.valueOf(item.getCommentCount()));
        } else {
            holder.commentView.setText(R.string.comments);
        }


        // Each comment overwrites the same name, text and avatar views. With several comments, the
        // last one that has content or a user is what stays visible.
        if (item.getComments() != null) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getComments().size(); i++) {
                if (item.getComments().get(i).getContent() != null) {
                    String content = item.getComments().get(i).getContent();
                    holder.hotCommentView.setText(content);
                }
                if (item.getComments().get(i).getUser() != null) {
                    holder.commentNameView.setText(item.getComments().get(i).getUser().getNickname());
                    String headUrl = item.getComments().get(i).getUser().getAvatar();

                    if (!TextUtils.isEmpty(headUrl)) {
                        holder.commentHeadView.setVisibility(View.VISIBLE);
                        ImageLoaderFactory.with(context).loadCircleWithPlaceholder(headUrl, holder.commentHeadView, R.mipmap.ic_head);
                    } else {
                        holder.commentHeadView.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Video rows without a play URL keep whatever size, thumbnail and URL the recycled holder last
     * had. Cover sizing is also skipped when the covers list is null or empty.
     */
    private void bindVideo(UgcVideoViewHolder holder, NewsFeedItem item) {
        holder.playerContainer.setVisibility(View.VISIBLE);
        String url = item.getPlayUrl();
        if (!TextUtils.isEmpty(url)) {
            if (item.getCovers() != null && !item.getCovers().isEmpty()) {
                List<ImageItem> imgs = item.getCovers();
                int w = imgs.get(0).getW();
                int h = imgs.get(0).getH();

                int formatWidth = DensityUtils.getScreenWidth(context);
                // Same width-fit formula as images, with no height cap. A 1280x720 cover on a
                // 1080px screen gives 1080 / 1.777 = 607.
                int formatHeight = (int) ((float) formatWidth / ((float)w/h));

                ViewGroup.LayoutParams layoutParams = holder.playerContainer.getLayoutParams();
                layoutParams.height = formatHeight;
                layoutParams.width = formatWidth;
                holder.playerContainer.setLayoutParams(layoutParams);
                // The cover goes into the controller's thumbnail view, shown before playback
                // starts.
                ImageLoaderFactory.with((FragmentActivity) context).loadWithPlaceholder(imgs.get(0).getUrl(), holder.videoController.getThumb(), R.color.grey_ed);
            }
            holder.videoView.setUrl(url);
            holder.videoView.setTitle(item.getContent());
        }

    }

    /**
     * Both branches make the same call, so rows capped at 660dp and uncapped rows load the cover
     * identically.
     */
    private void loadCover(int w, int h, String url, ImageView view) {
        int maxH = DensityUtils.dp2px(context, 660.0F);
        if (h == maxH) {
            ImageLoaderFactory.with(context).loadWithSizePlaceholder(url, view, w, h, R.color.grey_ed);
        } else {
            ImageLoaderFactory.with(context).loadWithSizePlaceholder(url, view, w, h, R.color.grey_ed);
        }
    }

    /**
     * Triggered by a tap on a GIF cover with the item's images, not its covers. Only the first
     * entry's URL is used, so the list must hold at least one item.
     */
    private void loadGif(final GifViewHolder holder, List<ImageItem> imgs ) {
        FileDownloader.setup(context);
        if (context.getExternalCacheDir() == null) {
            FileUtils.createFile(context.getExternalCacheDir());
        }

        // Uses a gif folder under external cache when available, otherwise one under internal
        // cache. The trailing separator lets the file name be appended directly.
        if (context.getExternalCacheDir() == null) {
            gifCacheDir = context.getCacheDir().getAbsolutePath() + File.separator + "gif" +  File.separator;
        } else {
            gifCacheDir = context.getExternalCacheDir().getAbsolutePath() + File.separator + "gif" +  File.separator;
        }

        /**
         * 这块约定如果没有http的gif图直接是加载，不需要下载
         */

        String gifUrl = imgs.get(0).getUrl();

        // A URL not starting with "http" is treated as a local file path and decoded right away,
        // with no download.
        if (!gifUrl.startsWith("http")) {
            holder.gifView.setVisibility(View.VISIBLE);
            holder.tagView.setVisibility(View.GONE);
            holder.countView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            GifDrawable gifFromFile = null;
            try {
                gifFromFile = new GifDrawable(gifUrl);
                holder.gifView.setImageDrawable(gifFromFile);
                holder.coverView.setVisibility(View.GONE);
                // Records the path and drawable so recycleHolder can stop this animation when the
                // row leaves the screen.
                holder.setGifSource(gifUrl, gifFromFile);
            } catch (IOException e) {
                // If decoding fails, the idle tag and text come back, but the cover stays visible
                // because it was never hidden.
                holder.gifView.setVisibility(View.GONE);
                holder.tagView.setVisibility(View.VISIBLE);
                holder.countView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.gifView.setVisibility(View.GONE);
            // The file is named after the text after the last slash, so a URL ending in /cat.gif
            // is saved as cat.gif in the cache folder. Two URLs ending in the same name share one
            // cache file.
            final String gifName = gifUrl.substring(gifUrl.lastIndexOf("/") + 1);
            // The drawable is null until the download finishes. recycleHolder pauses the download
            // for http sources instead of stopping a drawable.
            holder.setGifSource(gifUrl, null);



            // The download callback writes into whichever row the holder shows by the time it
            // fires. The null checks guard the views, not the row identity.
            FileDownloader.getImpl().create(gifUrl).setPath(gifCacheDir + gifName)
                    .setCallbackProgressTimes(5).
                    setListener(new FileDownloadListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            if (holder.countView != null && holder.tagView != null && holder.progressBar != null){
                                holder.countView.setVisibility(View.GONE);
                                holder.tagView.setVisibility(View.VISIBLE);
                                holder.progressBar.setVisibility(View.VISIBLE);
                                // The cast to long keeps soFarBytes * 100 from overflowing int on
                                // files over about 21 MB. For example, 2,500,000 of 5,000,000
                                // bytes gives 50.
                                holder.progressBar.setProgress((int) ((long) soFarBytes * 100 / totalBytes));
                            }
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            if (holder.countView != null && holder.tagView != null && holder.progressBar != null && holder.coverView != null && holder.gifView != null){
                                holder.countView.setVisibility(View.GONE);
                                holder.progressBar.setProgress(100);
                                GifDrawable gifFromFile = null;
                                try {
                                    // Decodes from the path the task actually wrote to. On
                                    // failure, the tag and progress are still hidden below, but
                                    // the cover stays up.
                                    gifFromFile = new GifDrawable(task.getTargetFilePath());
                                    holder.gifView.setVisibility(View.VISIBLE);
                                    holder.gifView.setImageDrawable(gifFromFile);
                                    holder.coverView.setVisibility(View.GONE);
                                    holder.setGifSource(task.getTargetFilePath(), gifFromFile);
                                } catch (IOException e) {

                                }
                                holder.tagView.setVisibility(View.GONE);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            // A paused download, for example one paused from recycleHolder,
                            // returns to the idle look so the cover can be tapped again to resume.
                            if (holder.countView != null && holder.tagView != null && holder.progressBar != null){
                                holder.countView.setVisibility(View.VISIBLE);
                                holder.tagView.setVisibility(View.VISIBLE);
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {

                        }
                    }).start();
        }
    }

    /**
     * Runs from onViewDetachedFromWindow. A remote GIF has its download paused; a local GIF has
     * its animation stopped.
     */
    public void recycleHolder(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof GifViewHolder){
            GifViewHolder gifHolder = (GifViewHolder) holder;
            if (gifHolder.gifUrl != null) {
                if (gifHolder.gifUrl.startsWith("http")) {
                    String gifName = gifHolder.gifUrl.substring(gifHolder.gifUrl.lastIndexOf("/") + 1);
                    // Builds the task with the same URL and target path as loadGif, so pause()
                    // targets that download. gifCacheDir is already set here, because gifUrl is
                    // only non-null after loadGif ran.
                    FileDownloader.getImpl().create(gifHolder.gifUrl).setPath(gifCacheDir + gifName).pause();
                } else {
                    if (gifHolder.gifDrawable != null) {
                        gifHolder.gifDrawable.stop();
                    }
                }
            }
        } else if (holder instanceof UgcVideoViewHolder) {
            UgcVideoViewHolder videoViewHolder = (UgcVideoViewHolder) holder;
            // feedItem is set in bindItem, which runs before the holder is attached or detached.
            NewsFeedItem itemData = videoViewHolder.feedItem;
            if (itemData.getAtype() == 5 || itemData.getAtype() == 6) {
                PlayerUtils.stopPlay(context, itemData.getPlayUrl());
            }
        }
    }

    /**
     * On attach, any playback tied to this video URL is stopped as well, so a row scrolling back
     * in starts stopped instead of resuming.
     */
    public void attachHolder(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof UgcVideoViewHolder) {
            UgcVideoViewHolder videoViewHolder = (UgcVideoViewHolder) holder;
            NewsFeedItem itemData = videoViewHolder.feedItem;
            if (itemData.getAtype() == 5 || itemData.getAtype() == 6) {
                PlayerUtils.stopPlay(context, itemData.getPlayUrl());
            }
        }
    }

    /**
     * Bridges the base class's untyped bind callback to bindItem. It assumes every holder is a
     * BaseViewHolder and every data object is a NewsFeedItem.
     */
    public void onBindData(RecyclerView.ViewHolder holder, Object data,int position) {
        bindItem((BaseViewHolder) holder, (NewsFeedItem) data,position);
    }

    @Override
    public BaseViewHolder createHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        attachHolder(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        recycleHolder(holder);
    }

    /**
     * Base holder for the image, GIF and video rows. It finds the shared header, action and
     * comment views, and routes all their taps through one debounced listener.
     */
    private class FeedViewHolder extends BaseViewHolder {
        LinearLayout rootLayout;

        RelativeLayout topLayout;
        DrawableTextView likeView;
        DrawableTextView commentView;
        DrawableTextView shareView;
        TextView timeView;
        TextView contentView;
        TextView hotCommentView;
        TextView authorNameView;
        ImageView authorHeadView;
        RelativeLayout commentLayout;
        TextView commentNameView;
        ImageView commentHeadView;
        ImageView dislikeView;


        FeedViewHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            topLayout = (RelativeLayout) itemView.findViewById(R.id.rl_top);
            commentLayout = (RelativeLayout) itemView.findViewById(R.id.ll_comment);

            likeView = (DrawableTextView) itemView.findViewById(R.id.tv_like);
            commentView = (DrawableTextView) itemView.findViewById(R.id.tv_comment);
            shareView = (DrawableTextView) itemView.findViewById(R.id.tv_share);
            timeView = (TextView) itemView.findViewById(R.id.ugc_item_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            hotCommentView = (TextView) itemView.findViewById(R.id.ugc_item_hotcomment);
            commentNameView = (TextView) itemView.findViewById(R.id.ugc_item_name_comment);
            authorNameView = (TextView) itemView.findViewById(R.id.ugc_item_name_author);
            authorHeadView = (ImageView) itemView.findViewById(R.id.ugc_item_head_author);
            dislikeView = (ImageView) itemView.findViewById(R.id.ugc_item_dislike);
            commentHeadView = (ImageView) itemView.findViewById(R.id.ugc_item_head_comment);

            ClickDebounceListener debounceListener = new ClickDebounceListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    // The item is looked up at click time from the holder's current position, so
                    // clicks act on whatever the recycled row shows now.
                    final NewsFeedItem feedItem = dataList.get(getRealPosition(FeedViewHolder.this));
                    if (id == R.id.tv_like) {
                        // The like UI updates right away: "+1" popup, incremented count, selected
                        // icon. The model is changed before LikeUtils is called, so the call
                        // receives the new count. A second tap only shows a toast.
                        if (!feedItem.isLiked()) {
                            likeAnimator.setTextAndStyle("+1", ContextCompat.getColor(context, R.color.red), 20);
                            likeAnimator.showAt(likeView);
                            likeView.setText(String.valueOf(feedItem.getLikeCount()+1));
                            likeView.setTextColor(ContextCompat.getColor(context,R.color.theme));
                            likeView.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(context,R.mipmap.ugc_list_like_selected)
                                    , null,null,null);
                            feedItem.setLiked(true);
                            feedItem.setLikeCount(feedItem.getLikeCount()+1);
                            LikeUtils.likeArticle(context,feedItem.getUuid(),feedItem.getCid(),
                                    feedItem.getAtype(),feedItem.getSourceId(),feedItem.getStrategyId(),
                                    feedItem.getLikeCount(),true);
                        } else {

                            ToastUtils.showCenterToast(context, context.getResources().getString(R.string.already_liked));
                        }
                    } else if (id == R.id.tv_share) {
                        ShareHelper.showSharePopup((FragmentActivity) context, rootLayout, feedItem.getUuid(), feedItem.getContent(),
                                feedItem.getAtype(), feedItem.getSourceId(), feedItem.getPlayUrl());
                    } else if (id == R.id.ugc_item_dislike) {
                        if (listener != null) listener.onDislikeClick(v, feedItem, getRealPosition(FeedViewHolder.this));
                    } else if (id == R.id.tv_comment) {
                        RouteNavigator.openUgcDetail(feedItem, true, "detail", getRealPosition(FeedViewHolder.this), 0L, false);
                    } else if (id == R.id.rl_top || id == R.id.tv_content) {
                        RouteNavigator.openUgcDetail(feedItem, false, "detail", getRealPosition(FeedViewHolder.this), 0L, false);
                    }
                }
            }
            );

            likeView.setOnClickListener(debounceListener);
            shareView.setOnClickListener(debounceListener);
            commentView.setOnClickListener(debounceListener);
            contentView.setOnClickListener(debounceListener);
            topLayout.setOnClickListener(debounceListener);
            dislikeView.setOnClickListener(debounceListener);
        }
    }

    /**
     * Adds the image count badge, the main image and the "too long" label. Tapping the image opens
     * the gallery on the item's covers at index 0.
     */
    private class ImageViewHolder extends FeedViewHolder {
        TextView countView;
        ImageView imageView;
        TextView tooLongView;

        private ImageViewHolder(View itemView) {
            super(itemView);

            countView = (TextView) itemView.findViewById(R.id.ugc_item_image_count);
            imageView = (ImageView) itemView.findViewById(R.id.ugc_item_image);
            tooLongView = (TextView) itemView.findViewById(R.id.ugc_item_img_toolong);

            imageView.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsFeedItem feedItem = dataList.get(getRealPosition(ImageViewHolder.this));
                    RouteNavigator.openGallery(feedItem.getCovers(),
                            0, true);
                }
            }));
        }
    }

    /**
     * gifUrl and gifDrawable start null and are set only through setGifSource during loadGif.
     * recycleHolder treats a null gifUrl as "nothing to stop".
     */
    private class GifViewHolder extends FeedViewHolder {
        TextView countView;
        ImageView coverView;
        ImageView tagView;
        GifImageView gifView;
        GifDrawable gifDrawable;
        RoundProgressBar progressBar;
        String gifUrl;

        private GifViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.ugc_item_gif_cover);
            tagView = (ImageView) itemView.findViewById(R.id.ugc_item_gif_tag);
            gifView = (GifImageView) itemView.findViewById(R.id.ugc_item_gif);
            countView = (TextView) itemView.findViewById(R.id.ugc_item_gif_txt);
            progressBar = (RoundProgressBar) itemView.findViewById(R.id.ugc_item_gif_progress);

            // The cover is the only trigger for loadGif, so binding alone never downloads or plays
            // a GIF.
            coverView.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewsFeedItem feedItem = dataList.get(getRealPosition(GifViewHolder.this));
                    loadGif(GifViewHolder.this, feedItem.getImages());
                }
            }));
        }

        private void setGifSource(String gifUrl, GifDrawable gifDrawable) {
            this.gifUrl = gifUrl;
            this.gifDrawable = gifDrawable;
        }
    }

    class UploadViewHolder extends BaseViewHolder {
        @BindView(R.id.rv_posting)
        RecyclerView recyclerView;

        UploadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Nested scrolling is turned off so the outer feed takes the scroll, and a fresh
            // UGCPostAdapter replaces postAdapter over the shared postItems list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new RelatedLinearLayoutManager(context));
            postAdapter = new UGCPostAdapter(context, postItems);
            // Turning off change animations makes the single-row refresh for failed posts redraw
            // in place without a cross-fade.
            recyclerView.setAdapter(postAdapter);
            ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    class DefaultViewHolder extends BaseViewHolder {

        DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Marker row for the last-read position. Tapping it forwards to the listener, if one is set.
     */
    class LastReadHolder extends BaseViewHolder {
        @BindView(R.id.last_read_item)
        FrameLayout flLastRead;

        LastReadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            flLastRead.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)listener.onLastReadClick();
                }
            }));
        }

    }

    /**
     * Each holder creates its own controller from the adapter's context and sets up its player
     * with caching and progress saving.
     */
    public class UgcVideoViewHolder extends FeedViewHolder {
        NewsFeedItem feedItem;
        RelativeLayout playerContainer;
        IjkVideoView videoView;
        VideoController videoController = new VideoController(UGCListAdapter.this.context);

        UgcVideoViewHolder(View itemView) {
            super(itemView);
            videoController.setJump(false);

            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .enableCache()
                    .savingProgress()
                    .build();

            videoView = (IjkVideoView) itemView.findViewById(R.id.exo_item_player_view);

            videoView.setVideoController(videoController);
            videoView.setPlayerConfig(playerConfig);
            playerContainer = (RelativeLayout) itemView.findViewById(R.id.exo_item_player_RL_view);

            // Share and play events are reported for the item at the holder's current position
            // when the event fires. The end-of-play event does nothing.
            videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void shareFacebook() {
                    NewsFeedItem video = dataList.get(getRealPosition(UgcVideoViewHolder.this));
                    ShareHelper.share((FragmentActivity) context,video.getUuid(),video.getContent(), video.getAtype(), video.getSourceId(), 1);
                }

                @Override
                public void shaerWhatsApp() {
                    NewsFeedItem video = dataList.get(getRealPosition(UgcVideoViewHolder.this));
                    ShareHelper.share((FragmentActivity) context,video.getUuid(),video.getContent(), video.getAtype(), video.getSourceId(), 2);

                }

                @Override
                public void startPlay() {
                    NewsFeedItem video = dataList.get(getRealPosition(UgcVideoViewHolder.this));
                    ReportHelper.reportVideoPlay(context, video.getCid(), video.getUuid(), video.getAtype(),video.getSourceId(),video.getStrategyId(),1);
                }

                @Override
                public void endPlay() {

                }
            });
        }
    }
}
