/*
 * Feeds a RecyclerView list of NewsFeedItem entries: for each position it picks a layout resource,
 * builds a holder for it, and fills that holder. getLayoutId chooses the layout from the item's
 * last-read flag, its atype and its cover count, with separate rules when
 * Constants.APP_PACKAGENAME matches either of two checked package names. createViewHolder expects
 * those layout ids back as view types and maps each to a holder class. bindItem loads resized
 * covers and calls bindPgcInfo, plus bindVideoItem for inline players. Holders keep the bound item
 * in a field that their click and player callbacks read later, so bindItem must set it first.
 */
package com.solvivo.module_pgc.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.report.ReportHelper;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_mkit_advertise.MkitAdHelper;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.module_pgc.R;
import com.solvivo.module_pgc.listener.OnPgcItemClickListener;

import java.util.List;

public class ArticleListAdapter extends BaseRVAdapter<NewsFeedItem, BaseViewHolder> {
    /**
     * Optional receiver for dislike and last-read taps; every call site checks it for null first,
     * so leaving it unset just drops those events.
     */
    private OnPgcItemClickListener onItemClickListener;
    /**
     * Read only in bindItem's -1 view-type branch, where a VideoViewHolder is bound with this item
     * instead of the item at its position. It must be set before such a holder binds, or
     * bindPgcInfo gets null.
     */
    private NewsFeedItem lastReadItem;

    /**
     * Delegates to createViewHolder so the base adapter's holder factory and the
     * layout-id-to-holder mapping stay in one place.
     */
    @Override
    public BaseViewHolder createHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    ArticleListAdapter(Fragment fragment, List<NewsFeedItem> newsList) {
        super(fragment, newsList);
    }

    public void setOnItemClickListener(OnPgcItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setLastReadItem(NewsFeedItem item) {
        this.lastReadItem = item;
    }

    /**
     * Returns a layout resource id, and createViewHolder and bindItem compare view types against
     * these same ids, so any new layout must be added in all three places. The last-read flag is
     * checked before atype, so a last-read item always gets the last-read layout.
     */
    @Override
    protected int getLayoutId(int position) {
        int layout;
        // Each branch below reads dataList.get(position) again, so position must be within
        // dataList.
        if (dataList.get(position).isLastReadItem()) {
            layout = R.layout.item_last_read;
        } else if (dataList.get(position).getAtype() == 102) {
            layout = R.layout.mkit_ad_native_items;
        } else {
            int itemType = dataList.get(position).getAtype();
            if (itemType == 0) {
                // A null cover list counts as zero covers, which lands on the empty layout in
                // every package branch.
                int covers = dataList.get(position).getCovers() != null ? dataList.get(position).getCovers().size() : 0;
                // For the first checked package, 1 or 2 covers share the single-image layout and 3
                // or more use the three-image layout. For example, 2 covers give
                // pgc_item_type1_new, so only cover 0 is ever shown.
                if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                    if (covers > 0 && covers < 3) {
                        layout = R.layout.pgc_item_type1_new;
                    } else if (covers >= 3) {
                        layout = R.layout.pgc_item_type3_new;
                    } else {
                        layout = R.layout.pgc_item_empty;
                    }
                } else if (TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
                    if (covers > 0) {
                        layout = R.layout.pgc_item_type_khelog;
                    } else {
                        layout = R.layout.pgc_item_empty;
                    }
                } else if (covers == 1) {
                    layout = R.layout.pgc_item_type1;
                } else if (covers == 2) {
                    layout = R.layout.pgc_item_type2;
                } else if (covers == 3) {
                    layout = R.layout.pgc_item_type3;
                } else if (covers == 4) {
                    layout = R.layout.pgc_item_type4;
                } else if (covers >= 5) {
                    layout = R.layout.pgc_item_type5;
                } else {
                    layout = R.layout.pgc_item_empty;
                }
            } else if (itemType == 9) {
                if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                    layout = R.layout.pgc_item_video;
                } else {
                    layout = R.layout.pgc_item_video_play;
                }
            } else if (itemType == 102) {
                layout = R.layout.mkit_ad_native_items;
            } else {
                layout = R.layout.pgc_item_empty;
            }
        }
        return layout;
    }

    /**
     * Maps a view type, which is a layout id from getLayoutId, to its holder. Layouts that share a
     * holder, such as the three single-image variants, must expose the same view ids that holder
     * binds.
     */
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        BaseViewHolder holder;
        // For view type -1 the layout id is read from the view's tag instead. The tag must hold an
        // Integer, or the cast to int throws.
        if (viewType == -1) {
            int layout = (int) itemView.getTag();
            if (layout == R.layout.pgc_item_select_city) {
                holder = new SelectCityHolder(itemView);
            } else if (layout == R.layout.pgc_item_video_play) {
                holder = new VideoViewHolder(itemView);
            } else {
                holder = new DefaultViewHolder(itemView);
            }
        } else if (viewType == R.layout.pgc_item_type1 ||viewType == R.layout.pgc_item_type1_new ||viewType == R.layout.pgc_item_type_khelog) {
            holder = new Pgc1ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_type2) {
            holder = new Pgc2ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_type3 ||viewType == R.layout.pgc_item_type3_new) {
            holder = new Pgc3ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_type4) {
            holder = new Pgc4ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_type5) {
            holder = new Pgc5ImageHolder(itemView);
        } else if (viewType == R.layout.pgc_item_video) {
            holder = new VideoHolder(itemView);
        } else if (viewType == R.layout.pgc_item_video_play) {
            holder = new VideoViewHolder(itemView);
        } else if (viewType == R.layout.item_last_read) {
            holder = new LastReadHolder(itemView);
        } else if (viewType == R.layout.mkit_ad_native_items) {
            holder = new NewsAdViewHolder(itemView);
        } else {
            holder = new DefaultViewHolder(itemView);
        }
        return holder;
    }

    /**
     * Dispatches on the holder's view type. Each branch stores the item in the holder before
     * binding views, because later clicks read that field. Cover URLs are rewritten to a size
     * suffix chosen per slot before loading, with grey_e3 as the placeholder.
     */
    @Override
    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        // Only a VideoViewHolder is bound for view type -1, and it gets lastReadItem rather than
        // item. Other holders built for -1 are left as inflated.
        if (holder.getItemViewType() == -1) {
            if (holder instanceof VideoViewHolder) {
                ((VideoViewHolder) holder).item = lastReadItem;
                bindPgcInfo((PgcViewHolder) holder, lastReadItem);
                bindVideoItem((VideoViewHolder) holder, lastReadItem);
            }
        } else if (holder.getItemViewType() == R.layout.pgc_item_type1 ||
                holder.getItemViewType() == R.layout.pgc_item_type1_new ||
                holder.getItemViewType() == R.layout.pgc_item_type_khelog) {
            Pgc1ImageHolder mHolder = (Pgc1ImageHolder) holder;
            mHolder.item = item;
            // the four characters before the extension select the size variant of the cover
            String cover0 = item.getCovers().get(0).getUrl();
            // The rewrite needs a dot at index 4 or later, or substring throws. Example:
            // "img/x1234.jpg" has its dot at 9, so substring(0, 5) gives "img/x", and the result
            // is "img/x-360.jpg".
            int dotIndex = cover0.lastIndexOf(".");
            cover0 = cover0.substring(0, dotIndex - 4) + "-360" + cover0.substring(dotIndex);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover0, mHolder.ivPhoto1, R.color.grey_e3);
            bindPgcInfo((PgcViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type2) {
            Pgc2ImageHolder mHolder = (Pgc2ImageHolder) holder;
            mHolder.item = item;
            // Both covers get the same -290 suffix. This layout is chosen only when exactly 2
            // covers exist, so indices 0 and 1 are present.
            String cover0 = item.getCovers().get(0).getUrl();
            int dotIndex = cover0.lastIndexOf(".");
            cover0 = cover0.substring(0, dotIndex - 4) + "-290" + cover0.substring(dotIndex);
            String cover1 = item.getCovers().get(1).getUrl();
            dotIndex = cover1.lastIndexOf(".");
            cover1 = cover1.substring(0, dotIndex - 4) + "-290" + cover1.substring(dotIndex);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover0, mHolder.ivPhoto1, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover1, mHolder.ivPhoto2, R.color.grey_e3);
            bindPgcInfo((PgcViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type3 ||
                holder.getItemViewType() == R.layout.pgc_item_type3_new) {
            Pgc3ImageHolder mHolder = (Pgc3ImageHolder) holder;
            mHolder.item = item;
            String cover0 = item.getCovers().get(0).getUrl();
            int dotIndex = cover0.lastIndexOf(".");
            // Cover 0 takes -360 for the older three-image layout and -216 for the _new variant;
            // covers 1 and 2 always take -216.
            cover0 = holder.getItemViewType() == R.layout.pgc_item_type3
                    ? cover0.substring(0, dotIndex - 4) + "-360" + cover0.substring(dotIndex)
                    : cover0.substring(0, dotIndex - 4) + "-216" + cover0.substring(dotIndex);


            String cover1 = item.getCovers().get(1).getUrl();
            dotIndex = cover1.lastIndexOf(".");
            cover1 = cover1.substring(0, dotIndex - 4) + "-216" + cover1.substring(dotIndex);
            String cover2 = item.getCovers().get(2).getUrl();
            dotIndex = cover2.lastIndexOf(".");
            cover2 = cover2.substring(0, dotIndex - 4) + "-216" + cover2.substring(dotIndex);


            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover0, mHolder.ivPhoto1, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover1, mHolder.ivPhoto2, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover2, mHolder.ivPhoto3, R.color.grey_e3);
            bindPgcInfo((PgcViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.pgc_item_type4) {
            Pgc4ImageHolder mHolder = (Pgc4ImageHolder) holder;
            mHolder.item = item;

            // Covers 0 and 3 are rewritten to -216, while covers 1 and 2 are loaded with their
            // URLs unchanged. This layout is chosen only for exactly 4 covers.
            String cover0 = item.getCovers().get(0).getUrl();
            int dotIndex = cover0.lastIndexOf(".");
            cover0 = cover0.substring(0, dotIndex - 4) + "-216" + cover0.substring(dotIndex);

            String cover3 = item.getCovers().get(3).getUrl();
            dotIndex = cover3.lastIndexOf(".");
            cover3 = cover3.substring(0, dotIndex - 4) + "-216" + cover3.substring(dotIndex);

            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover0, mHolder.ivPhoto1, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(item.getCovers().get(1).getUrl(), mHolder.ivPhoto2, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(item.getCovers().get(2).getUrl(), mHolder.ivPhoto3, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover3, mHolder.ivPhoto4, R.color.grey_e3);
            bindPgcInfo((PgcViewHolder) holder, item);

        } else if (holder.getItemViewType() == R.layout.pgc_item_type5) {
            Pgc5ImageHolder mHolder = (Pgc5ImageHolder) holder;
            mHolder.item = item;

            // Same per-slot handling as the four-image case, plus cover 4 unchanged. Five or more
            // covers are guaranteed by getLayoutId, and covers beyond index 4 are ignored.
            String cover0 = item.getCovers().get(0).getUrl();
            int dotIndex = cover0.lastIndexOf(".");
            cover0 = cover0.substring(0, dotIndex - 4) + "-216" + cover0.substring(dotIndex);

            String cover3 = item.getCovers().get(3).getUrl();
            dotIndex = cover3.lastIndexOf(".");
            cover3 = cover3.substring(0, dotIndex - 4) + "-216" + cover3.substring(dotIndex);

            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover0, mHolder.ivPhoto1, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(item.getCovers().get(1).getUrl(), mHolder.ivPhoto2, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(item.getCovers().get(2).getUrl(), mHolder.ivPhoto3, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover3, mHolder.ivPhoto4, R.color.grey_e3);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(item.getCovers().get(4).getUrl(), mHolder.ivPhoto5, R.color.grey_e3);
            bindPgcInfo((PgcViewHolder) holder, item);

        } else if (holder.getItemViewType() == R.layout.pgc_item_video) {
            VideoHolder mHolder = (VideoHolder) holder;
            mHolder.item = item;
            // The cover-only video layout loads cover 0 with the -400 suffix. Playback starts
            // elsewhere, through the root click and openItemDetail.
            String cover0 = item.getCovers().get(0).getUrl();
            int dotIndex = cover0.lastIndexOf(".");
            cover0 = cover0.substring(0, dotIndex - 4) + "-400" + cover0.substring(dotIndex);
            ImageLoaderFactory.with(fragment).loadWithPlaceholder(cover0, mHolder.mIvCover, R.color.grey_e3);
            bindPgcInfo((PgcViewHolder) holder, item);

        } else if (holder.getItemViewType() == R.layout.pgc_item_video_play) {
            // Inline player rows set the title and metadata through bindPgcInfo, then the
            // thumbnail and stream URL through bindVideoItem.
            VideoViewHolder mHolder = (VideoViewHolder) holder;
            mHolder.item = item;
            bindPgcInfo((PgcViewHolder) holder, item);
            bindVideoItem((VideoViewHolder) holder, item);
        } else if (holder.getItemViewType() == R.layout.mkit_ad_native_items) {
            // The ad helper needs a live Activity, so nothing is requested while the fragment is
            // detached. The ad is keyed by this item's cid and the adapter position.
            if (fragment != null && fragment.getActivity() != null) {
                MkitAdHelper.getAdViewHolder(holder.itemView, fragment.getActivity(), 1, item.getCid(), "", position);
            }
        }
    }

    /**
     * Fills the title, author, time, comment count and click listeners shared by all PgcViewHolder
     * layouts. The package-specific rule at the end runs last, so it overrides the visibility set
     * above it.
     */
    private void bindPgcInfo(PgcViewHolder holder, NewsFeedItem item) {
        holder.tvTitle.setText(item.getTitle());
        // Default unread title colour; the two checked packages replace it with their own colour
        // resources.
        int readColor = R.color.black_30;
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            readColor = R.color.black_4d;
        } else if (TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
            readColor = R.color.black_21;
        }
        // atype 9 rows keep the title colour from their layout; other rows turn grey once read,
        // matching what the root click sets.
        if (item.getAtype() != 9) {
            holder.tvTitle.setTextColor(item.isRead() ? Color.GRAY : ContextCompat.getColor(context, readColor));
        }
        // Author views are touched only when an author exists, and the avatar is hidden when its
        // URL is empty.
        if (item.getAuthor() != null) {
            holder.tvAuthor.setText(item.getAuthor().getNickname());
            if (!TextUtils.isEmpty(item.getAuthor().getAvatar())) {
                holder.ivAvatar.setVisibility(View.VISIBLE);
                ImageLoaderFactory.with(fragment).loadCircleWithPlaceholder(item.getAuthor().getAvatar(), holder.ivAvatar, R.mipmap.avatarguset);
            } else {
                holder.ivAvatar.setVisibility(View.GONE);
            }
        }
        // Top news hides the time and the comment count. The dislike icon becomes INVISIBLE rather
        // than GONE, so it still takes up space in the layout. Click listeners are attached only
        // in the else branch.
        if (item.isTopNews()) {
            holder.tvTime.setText("");
            holder.ivDislike.setVisibility(View.INVISIBLE);
            holder.ivCommentCount.setVisibility(View.GONE);
            holder.tvCommentCount.setVisibility(View.GONE);
        } else {
            holder.tvTime.setText(item.getDisplayTime());
            holder.ivDislike.setVisibility(View.VISIBLE);
            // A count of 0 becomes an empty string and hides both comment views; for example, 12
            // becomes "12" and both are shown.
            String comments = item.getCommentCount() == 0 ? "" : item.getCommentCount() + "";
            if (TextUtils.isEmpty(comments)) {
                holder.ivCommentCount.setVisibility(View.GONE);
                holder.tvCommentCount.setVisibility(View.GONE);
            } else {
                holder.ivCommentCount.setVisibility(View.VISIBLE);
                holder.tvCommentCount.setVisibility(View.VISIBLE);
            }
            holder.tvCommentCount.setText(comments);
            holder.layRoot.setOnClickListener(holder.clickListener);
            holder.ivDislike.setOnClickListener(holder.clickListener);
            holder.ivWhatsapp.setOnClickListener(holder.clickListener);
            holder.ivAvatar.setOnClickListener(holder.clickListener);
        }
        // For the second checked package, dislike and comment views are always hidden, even after
        // the branch above made them visible.
        if(TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
            holder.ivDislike.setVisibility(View.GONE);
            holder.ivCommentCount.setVisibility(View.GONE);
            holder.tvCommentCount.setVisibility(View.GONE);
        }
    }

    /**
     * Enables the row and sets the player thumbnail, the share tap and the video details. The
     * thumbnail is requested at full screen width and 203dp tall, with grey_ed as the placeholder.
     */
    private void bindVideoItem(final VideoViewHolder holder, NewsFeedItem item) {
        holder.itemView.setEnabled(true);
        if (item.getCovers() != null && item.getCovers().size() > 0) {
            int width = DensityUtils.getScreenWidth(context);
            int height = DensityUtils.dp2px(context, 203f);
            ImageLoaderFactory.with(fragment).loadWithSizePlaceholder(item.getCovers().get(0).getUrl(), holder.videoController.getThumb(), width, height, R.color.grey_ed);
        }
        holder.ivWhatsapp.setOnClickListener(holder.clickListener);
        bindVideoDetails(holder, item);
    }

    /**
     * A null item leaves the player as it was. A missing play URL keeps the URL already set on the
     * view, but the title and duration are still updated.
     */
    private void bindVideoDetails(VideoViewHolder holder, NewsFeedItem item) {
        if (item != null) {
            holder.ijkVideoView.setTitle(item.getContent());
            holder.videoController.setVideoDuration(TimeUtils.formatDuration(item.getContentLen()));
            if (!TextUtils.isEmpty(item.getPlayUrl())) {
                holder.ijkVideoView.setUrl(item.getPlayUrl());
            }
        }
    }

    private class DefaultViewHolder extends BaseViewHolder {

        DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Base holder for article and video rows. ButterKnife binds its views in the constructor. item
     * is assigned by bindItem, and the listener below reads it when tapped, not when created.
     */
    class PgcViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar) ImageView ivAvatar;
        @BindView(R.id.iv_whatsapp) ImageView ivWhatsapp;
        @BindView(R.id.iv_dislike) ImageView ivDislike;
        @BindView(R.id.iv_item_comment) ImageView ivCommentCount;
        @BindView(R.id.lay_root) ViewGroup layRoot;
        @BindView(R.id.tv_author) TextView tvAuthor;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_time) TextView tvTime;
        @BindView(R.id.tv_item_comment_count) TextView tvCommentCount;
        protected NewsFeedItem item;
        /**
         * Wrapped in ClickDebounceListener and shared by the root, dislike, share and avatar
         * views, which are told apart by view id. getAdapterPosition is read on each tap, so it
         * reflects the row's current position.
         */
        protected ClickDebounceListener clickListener = new ClickDebounceListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = getAdapterPosition();
                int id = v.getId();
                // A root tap greys the title at once and opens the detail screen. It then marks
                // the item read, so a later rebind in bindPgcInfo keeps the title grey.
                if (id == R.id.lay_root) {
                    if (item.getAtype() != 9) {
                        tvTitle.setTextColor(Color.GRAY);
                    }
                    openItemDetail(item, index);
                    item.setRead(true);
                } else if (id == R.id.iv_dislike) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onDislikeClick(v, item, index);
                    }
                } else if (id == R.id.iv_whatsapp) {
                    // Logs a share event, then shares with channel argument 2. The cast requires
                    // the adapter's context to be an Activity.
                    new ReportSender.Builder().build(BaseApplication.getInstance()).sendSimpleLog("share_article_whatsApp");
                    ShareHelper.share((Activity) context, item.getUuid(), item.getTitle(), item.getAtype(), item.getSourceId(), 2);
                } else if (id == R.id.iv_avatar && item.getAuthor() != null) {
                    RouteNavigator.openUserWemedia(item.getAuthor(), false);
                }
            }
        });

        PgcViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class Pgc1ImageHolder extends PgcViewHolder {
        @BindView(R.id.iv_photo1) ImageView ivPhoto1;

        Pgc1ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class Pgc2ImageHolder extends PgcViewHolder {
        @BindView(R.id.iv_photo1) ImageView ivPhoto1;
        @BindView(R.id.iv_photo2) ImageView ivPhoto2;

        Pgc2ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class Pgc3ImageHolder extends PgcViewHolder {
        @BindView(R.id.iv_photo1) ImageView ivPhoto1;
        @BindView(R.id.iv_photo2) ImageView ivPhoto2;
        @BindView(R.id.iv_photo3) ImageView ivPhoto3;

        Pgc3ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class Pgc4ImageHolder extends PgcViewHolder {
        @BindView(R.id.iv_photo1) ImageView ivPhoto1;
        @BindView(R.id.iv_photo2) ImageView ivPhoto2;
        @BindView(R.id.iv_photo3) ImageView ivPhoto3;
        @BindView(R.id.iv_photo4) ImageView ivPhoto4;

        Pgc4ImageHolder(View itemView) {
            super(itemView);
        }
    }

    class Pgc5ImageHolder extends PgcViewHolder {
        @BindView(R.id.iv_photo1) ImageView ivPhoto1;
        @BindView(R.id.iv_photo2) ImageView ivPhoto2;
        @BindView(R.id.iv_photo3) ImageView ivPhoto3;
        @BindView(R.id.iv_photo4) ImageView ivPhoto4;
        @BindView(R.id.iv_photo5) ImageView ivPhoto5;

        Pgc5ImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Cover-only video row; its single cover is loaded in bindItem with the -400 suffix.
     */
    class VideoHolder extends PgcViewHolder {
        @BindView(R.id.iv_cover) ImageView mIvCover;

        VideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Inline player row. Each holder builds its own VideoController and player config once, in the
     * constructor, and reuses them across rebinds.
     */
    class VideoViewHolder extends PgcViewHolder {
        @BindView(R.id.exo_item_player_view) IjkVideoView ijkVideoView;
        @BindView(R.id.ad_container) FrameLayout adContainer;
        VideoController videoController;

        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            videoController = new VideoController(context);
            // Enables MediaCodec and background playback for this row's player.
            PlayerConfig playerConfig = new PlayerConfig.PlayerConfigBuilder().enableMediaCodec().enableBackground().build();
            // For the first checked package the controller is switched to jump mode, which pairs
            // with startPlay opening the detail screen instead of reporting playback.
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                videoController.setJump(true);
            }
            ijkVideoView.setPlayerConfig(playerConfig);
            ijkVideoView.setVideoController(videoController);
            // These callbacks read item when they fire, so they always act on the most recently
            // bound item. The two share callbacks differ only in the channel argument, 1 or 2.
            videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void shareFacebook() {
                    ShareHelper.share(fragment.getActivity(), item.getUuid(), item.getTitle(), item.getAtype(), item.getSourceId(), 1);
                }

                @Override
                public void shaerWhatsApp() {
                    ShareHelper.share(fragment.getActivity(), item.getUuid(), item.getTitle(), item.getAtype(), item.getSourceId(), 2);
                }

                @Override
                public void startPlay() {
                    if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                        RouteNavigator.openVideoDetail(item, "detail", getAdapterPosition(), 0L, false);
                    } else {
                        ReportHelper.reportVideoPlay(context, item.getCid(), item.getUuid(), item.getAtype(), item.getSourceId(), item.getStrategyId(), 1);
                    }
                }

                @Override
                public void endPlay() {
                    // When playback ends, an ad is loaded into adContainer, keyed by this item's
                    // cid and uuid, but only while the fragment has an Activity.
                    if (fragment != null && fragment.getActivity() != null) {
                        MkitAdHelper.getAdViewHolder(adContainer, fragment.getActivity(), 4, item.getCid(), item.getUuid(), 0);
                    }
                }
            });
        }
    }

    /**
     * Requests a native ad as soon as the holder is built, keyed by the first list item's cid or
     * "7" for an empty list. bindItem requests one again with the bound item's cid.
     */
    class NewsAdViewHolder extends BaseViewHolder {
        @BindView(R.id.ll_container) LinearLayout adContainer;

        NewsAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            String cid = "7";
            if (dataList.size() > 0) {
                cid = dataList.get(0).getCid();
            }
            if (fragment != null && fragment.getActivity() != null) {
                MkitAdHelper.getAdViewHolder(itemView, fragment.getActivity(), 1, cid, "", getRealPosition(this));
            }
        }
    }

    /**
     * The last-read row's only behaviour is forwarding a debounced tap to the listener's
     * onLastReadClick.
     */
    class LastReadHolder extends BaseViewHolder {
        @BindView(R.id.last_read_item) FrameLayout flLastRead;

        LastReadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            flLastRead.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onLastReadClick();
                    }
                }
            }));
        }
    }

    /**
     * A debounced tap opens the route "/pgc/activity/local" through ARouter, without passing any
     * data.
     */
    class SelectCityHolder extends BaseViewHolder {
        @BindView(R.id.location_layout) RelativeLayout rlSelectCity;

        SelectCityHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rlSelectCity.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/pgc/activity/local").navigation();
                }
            }));
        }
    }

    /**
     * Opens the article detail for atype 0 and the video detail for atype 9, both passing the
     * adapter position. Any other atype does nothing on a root tap.
     */
    private void openItemDetail(NewsFeedItem item, int index) {
        if (item.getAtype() == 0) {
            RouteNavigator.openArticleDetail(item, "detail", 0, index);
        } else if (item.getAtype() == 9) {
            RouteNavigator.openVideoDetail(item, "detail", index, 0L, false);
        }
    }
}
