/*
 * Adapts a list of NewsFeedItem entries to RecyclerView rows, each holding a looping video player
 * with like, comment, download and WhatsApp-share actions. getLayoutId, createHolder and bindItem
 * override BaseRVAdapter, and bindItem narrows the row and item types down to bindHolder. Each
 * holder wires its tap and double-tap handlers once, at construction. When those handlers fire,
 * they read the item the holder was last bound to. The like path updates both the model and the
 * count label in place, and detaching a row stops playback of that row's URL.
 */
package com.solvivo.module_show.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_club_social.more.menu.GifDownloadMenu;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.NumberFormatUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_common.widget.flowlayout.TagFlowLayout;
import com.solvivo.lib_common.widget.recyclerview.RecyclerViewRelated;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InDoubleClickEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_ijkplayer.player.PlayerUtils;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.module_show.R;

import java.util.List;

public class ShowVideoDetailAdapter extends BaseRVAdapter {

    /**
     * Receives comment taps. While it is null, comment taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public ShowVideoDetailAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every view type gets the same row layout.
        return R.layout.show_item_detail;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        // Delegates to createViewHolder, which ignores viewType and always builds a
        // ShowVideoViewHolder.
        return createViewHolder(view, viewType);
    }

    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ShowVideoViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        // The casts are unchecked: every data item must be a NewsFeedItem and every holder a
        // ShowVideoViewHolder, or a ClassCastException follows.
        bindNewsItem((BaseViewHolder) holder, (NewsFeedItem) item, position);
    }

    public void bindNewsItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        bindHolder((ShowVideoViewHolder) holder, item, position);
    }

    /**
     * The item is stored on the holder first, because the like, share and comment handlers read
     * holder.item rather than looking the position up.
     */
    private void bindHolder(ShowVideoViewHolder holder, final NewsFeedItem item, int position) {
        holder.item = item;
        List<ImageItem> covers = item.getCovers();
        // The cover loads only when there is at least one cover and the context is an Activity
        // that is not finishing. Otherwise the thumbnail keeps whatever it showed before.
        if (covers != null && covers.size() > 0) {
            if (context instanceof Activity) {
                if (!(((Activity) context).isFinishing())) {
                    String coverUrl = covers.get(0).getUrl();
                    // Only the first cover is used. It goes into the controller's thumbnail, with
                    // black as the placeholder.
                    ImageLoaderFactory.with(context).loadWithPlaceholder(coverUrl, holder.videoController.getThumb(), R.color.black);
                }
            }
        }
        holder.tvShowContent.setText(item.getContent());
        // Each count is formatted and set only when the formatted text is non-empty. When that
        // text is empty, the TextView keeps the text it showed for the last item bound to this
        // row.
        if (!TextUtils.isEmpty(NumberFormatUtils.formatCount(item.getLikeCount()))) {
            holder.tvShowLike.setText(NumberFormatUtils.formatCount(item.getLikeCount()));
        }
        if (!TextUtils.isEmpty(NumberFormatUtils.formatCount(item.getCommentCount()))) {
            holder.tvShowComment.setText(NumberFormatUtils.formatCount(item.getCommentCount()));
        }
        if (!TextUtils.isEmpty(NumberFormatUtils.formatCount(item.getDownCount()))) {
            holder.tvShowDownload.setText(NumberFormatUtils.formatCount(item.getDownCount()));
        }
        if (!TextUtils.isEmpty(NumberFormatUtils.formatCount(item.getShareInfo().getShareCountWhatsApp()))) {
            holder.tvShowWhatsapp.setText(NumberFormatUtils.formatCount(item.getShareInfo().getShareCountWhatsApp()));
        }
    }

    /**
     * Likes an item at most once per uuid, as recorded by LikeUtils; a repeat shows the
     * already-liked toast instead. On a first like it raises the count locally (for example, 41
     * becomes 42) and shows a floating red +1. It then switches the icon to the liked drawable and
     * records the like through LikeUtils. Finally it posts an update_update event carrying the
     * cid, the position and the updated item.
     */
    private void likeItem(NewsFeedItem item, final TextView textView, int position) {
        if (!LikeUtils.isArticleLiked(context, item.getUuid())) {
            FloatTextPopup floatTextPopup = new FloatTextPopup(context);
            floatTextPopup.setTextAndStyle("+1", Color.parseColor("#fd3535"), 20);
            floatTextPopup.showAt(textView);
            // The new count is computed once and then used for the model, the label and the
            // LikeUtils call, so all three agree.
            int likeCount = item.getLikeCount() + 1;
            item.setLiked(true);
            item.setLikeCount(likeCount);
            textView.setText(String.valueOf(likeCount));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.show_detail_liked, 0, 0);
            LikeUtils.likeArticle(context, item.getUuid(), item.getCid(), item.getAtype(), item.getSourceId(), item.getStrategyId(), likeCount, true);
            EventBus.getInstance().post(new Event("update_update", item.getCid(), position, item));
        } else {
            ToastUtils.showCenterToast(context, context.getResources().getString(R.string.already_liked));
        }
    }

    /**
     * One holder exists per row. Its handlers are registered once here and stay attached across
     * recycling, so they act on whatever item bindHolder stored last.
     */
    class ShowVideoViewHolder extends BaseViewHolder {

        VideoController videoController;

        @BindView(R.id.video_player)
        IjkVideoView ijkVideoView;

        NewsFeedItem item;

        @BindView(R.id.iv_heart_like)
        ImageView ivHeartLike;

        @BindView(R.id.ll_show_tag)
        TagFlowLayout llShowTag;

        @BindView(R.id.rc_show_tags)
        RecyclerViewRelated rcShowTags;

        @BindView(R.id.tv_show_like)
        TextView tvShowLike;

        @BindView(R.id.tv_show_content)
        TextView tvShowContent;

        @BindView(R.id.tv_show_comment)
        TextView tvShowComment;

        @BindView(R.id.tv_show_download)
        TextView tvShowDownload;

        @BindView(R.id.tv_show_whatsapp)
        TextView tvShowWhatsapp;

        @BindView(R.id.ll_show_content)
        LinearLayout llShowContent;

        @BindView(R.id.ll_show_social)
        LinearLayout llShowSocial;

        public ShowVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Each holder owns its own controller, which supplies the thumbnail view, the like
            // animations and double-tap detection.
            videoController = new VideoController(context);
            // Rows loop, use the player cache and save playback progress.
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder()
                    .setLooping()
                    .enableCache()
                    .savingProgress()
                    .build();
            ijkVideoView.setVideoController(videoController);
            ijkVideoView.setPlayerConfig(playerConfig);

            // A double tap shows the like animation at the touch point, then runs the same like
            // path as the like button.
            videoController.getClickInfoEvent().setInDoubleClickEvent(new InDoubleClickEvent() {
                @Override
                public void doubleClick(MotionEvent e) {
                    videoController.showLikeAt(e);
                    likeItem(item, tvShowLike, getAdapterPosition());
                }
            });

            tvShowWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.share((Activity) context, item.getUuid(), item.getTitle(), item.getAtype(), item.getSourceId(), 2);
                }
            });

            tvShowDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GifDownloadMenu downloadMenu = new GifDownloadMenu((Activity) context);
                    // Unlike the other handlers, this one reads the item from dataList at the
                    // current adapter position, not from holder.item.
                    downloadMenu.getAction(getAdapterPosition()).action((NewsFeedItem) dataList.get(getAdapterPosition()));
                }
            });

            tvShowLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoController.showLike();
                    likeItem(item, tvShowLike, getAdapterPosition());
                }
            });

            tvShowComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onComment(item, getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Routed through stopVideo, which also runs the base class's detach handling.
        stopVideo((BaseViewHolder) holder);
    }

    /**
     * Can also be called directly to stop a holder's video. The item comes from dataList when the
     * holder still has an adapter position, otherwise from the item last bound to it. If neither
     * is available, nothing is stopped.
     */
    public void stopVideo(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        NewsFeedItem item = position != RecyclerView.NO_POSITION ? (NewsFeedItem) dataList.get(position)
                : (holder instanceof ShowVideoViewHolder ? ((ShowVideoViewHolder) holder).item : null);
        if (item != null) {
            PlayerUtils.stopPlay(context, item.getPlayUrl());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The host implements this to handle a comment tap. position is the holder's adapter position
     * at tap time and can be RecyclerView.NO_POSITION.
     */
    public interface OnItemClickListener {

        abstract void onComment(NewsFeedItem newsFeedItem, int position);
    }
}
