/*
 * Shows a user's profile page in a RecyclerView as a profile header row followed by that user's
 * feed posts, laid out either as a three-column thumbnail grid or as full-width post rows. The
 * attached GridLayoutManager's span count drives the layout: getLayoutId picks the post layout
 * from it, the span lookup stretches the header across it, and the header's toggle flips it
 * between 1 and 3 and then rebinds the list. createViewHolder maps view types to the holder
 * classes, and bindItem fills them from NewsFeedItem data, the user field and postCount. Holder
 * click handlers look the item up at click time and pass it to RouteNavigator, ShareHelper or
 * LikeUtils, while openDetail picks the detail screen from the post type.
 */
package com.solvivo.module_user.view;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.user.UserAccountManager;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.DrawableTextView;
import com.solvivo.lib_common.widget.FloatTextPopup;
import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.player.PlayerConfig;
import com.solvivo.lib_social.share.ShareHelper;
import com.solvivo.module_user.R;

import java.util.List;

public class UserPageAdapter extends BaseRVAdapter {
    /**
     * Built in a field initializer, which Java runs after the super constructor, so the context
     * set up by BaseRVAdapter is already available here. One popup is shared by all rows for the
     * "+1" like animation.
     */
    private FloatTextPopup floatingTextHelper = new FloatTextPopup(context);
    /**
     * Set in onAttachedToRecyclerView and read by getLayoutId, the span lookup and the header
     * toggle, so the adapter only works once it is attached to a RecyclerView whose layout manager
     * is a GridLayoutManager; any other manager type fails the cast.
     */
    private GridLayoutManager layoutManager;

    /**
     * Profile shown in the header row; while it is null the header binds nothing and keeps
     * whatever its views already show.
     */
    private User user;

    /**
     * Number formatted into the header's post count text through the post_number string.
     */
    private int postCount;


    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
        // Bridges the base adapter's untyped bind call to the typed overload below, so every item
        // in the list must be a NewsFeedItem, the header included.
        bindItem((BaseViewHolder) holder, (NewsFeedItem) item, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        // Delegates holder creation to createViewHolder, which chooses the holder class from the
        // view type.
        return createViewHolder(view, viewType);
    }

    public UserPageAdapter(FragmentActivity activity, List items) {
        super(activity, items);

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept in a field because layout choice and the span toggle both read and change its span
        // count later.
        layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        // With span count 3 each post takes one column, so three thumbnails share a row while the
        // header takes all three columns; with span count 1 every item fills its row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the profile header (view type -1) spans the whole row
                return getItemViewType(position) == -1 ? layoutManager.getSpanCount() : 1;
            }
        });
    }

    @Override
    protected int getLayoutId(int viewType) {
        // Every non-header item gets its layout from the current span count: 1 means list mode
        // with full post rows, anything else means the thumbnail grid. Because of this, changing
        // the span count only takes effect after the rows are created again.
        return layoutManager.getSpanCount() == 1 ? R.layout.user_item_onepic : R.layout.user_item_threepic;
    }

    /**
     * View type -1 gets the profile header holder, and the two post layout ids get their own
     * holders; any other type falls back to a plain BaseViewHolder that bindItem leaves empty.
     */
    public BaseViewHolder createViewHolder(View view, int viewType) {
        if (viewType == -1) {
            return new ProfileViewHolder(view);
        } else if (viewType == R.layout.user_item_onepic) {
            return new OnePicViewHolder(view);
        } else if (viewType == R.layout.user_item_threepic){
            return new ThreePicViewHolder(view);
        } else {
            return new BaseViewHolder(view);
        }
    }

    /**
     * Branches on the holder's view type; both post branches read the item from dataList at the
     * given position rather than using the item argument.
     */
    public void bindItem(BaseViewHolder holder, NewsFeedItem item, int position) {
        if (holder.getItemViewType() == -1){
            if (user == null) return;
            ProfileViewHolder profileHolder = (ProfileViewHolder) holder;
            // An empty or null description hides the text view, so a recycled header does not keep
            // the text from an earlier bind.
            if (TextUtils.isEmpty(user.getDescription())){
                profileHolder.description.setVisibility(View.GONE);
            } else {
                profileHolder.description.setVisibility(View.VISIBLE);
                profileHolder.description.setText(user.getDescription());
            }
            // The edit button is shown only when UserAccountManager reports this profile as the
            // signed-in user's own.
            profileHolder.editProfile.setVisibility(UserAccountManager.getInstance().isCurrentUser(user) ? View.VISIBLE : View.GONE);
            profileHolder.nickname.setText(user.getNickname());
            ImageLoaderFactory.with(context).load(user.getAvatar(),profileHolder.avatar);
            profileHolder.postCount.setText(String.format(context.getString(R.string.post_number), postCount));
        } else if (holder.getItemViewType() == R.layout.user_item_threepic){
            NewsFeedItem feedItem = (NewsFeedItem) dataList.get(position);
            ThreePicViewHolder threePicViewHolder=(ThreePicViewHolder)holder;
            // Each grid cell is a square one third of the screen wide; on a 1080 px wide screen
            // the cover becomes 360 x 360 px.
            ViewGroup.LayoutParams layoutParams=threePicViewHolder.cover.getLayoutParams();
            layoutParams.width=DensityUtils.getScreenWidth(context)/3;
            layoutParams.height=layoutParams.width;
            threePicViewHolder.cover.setLayoutParams(layoutParams);
            // Padding depends on the column, position % 3. Column 0 gets 0 left and 2dp right,
            // column 1 gets 1dp on each side, and column 2 gets 2dp left and 0 right, so every
            // cell has the same 2dp of horizontal padding and a 3dp bottom gap. For example,
            // position 4 goes to the middle branch and position 5 to the last one.
            if (position == 0 || position%3 == 0) {
                threePicViewHolder.itemView.setPadding(0,
                        0, DensityUtils.dp2px(context, 2.0F), DensityUtils.dp2px(context, 3.0F));
            } else if ((position-1) == 0 || (position-1)%3 == 0) {
                threePicViewHolder.itemView.setPadding(DensityUtils.dp2px(context, 1.0F),
                        0, DensityUtils.dp2px(context, 1.0F), DensityUtils.dp2px(context, 3.0F));
            } else if ((position+1)%3 == 0) {
                threePicViewHolder.itemView.setPadding(DensityUtils.dp2px(context, 2.0F),
                        0, 0, DensityUtils.dp2px(context, 3.0F));
            }
            // Only the first cover is shown in a grid cell.
            ImageLoaderFactory.with(context).load(feedItem.getCovers().get(0).getUrl(),threePicViewHolder.cover);
            // Types 3 and 4 show the multi-picture badge only when there are at least two covers;
            // types 5, 6, 8 and 9 always show the video badge.
            if(feedItem.getAtype() == 3 || feedItem.getAtype() == 4){
                if (feedItem.getCovers().size() >= 2) {
                    threePicViewHolder.type.setVisibility(View.VISIBLE);
                    ImageLoaderFactory.with(context).load(R.mipmap.user_ic_homepage_pics,
                            threePicViewHolder.type);
                }else{
                    threePicViewHolder.type.setVisibility(View.GONE);
                }
            }else if(feedItem.getAtype() == 5 || feedItem.getAtype() == 6 || feedItem.getAtype() == 8 || feedItem.getAtype() == 9){
                threePicViewHolder.type.setVisibility(View.VISIBLE);
                ImageLoaderFactory.with(context).load(R.mipmap.user_ic_homepage_video,
                            threePicViewHolder.type);
            }
        }else if (holder.getItemViewType() == R.layout.user_item_onepic){
            NewsFeedItem feedItem = (NewsFeedItem) dataList.get(position);
            OnePicViewHolder onePicViewHolder=(OnePicViewHolder)holder;
            // Hidden first because holders are recycled; only the image branch below makes it
            // visible again.
            onePicViewHolder.imageLayout.setVisibility(View.GONE);

            if (feedItem.getAuthor() != null) {
                onePicViewHolder.authorName.setText(feedItem.getAuthor().getNickname());
                ImageLoaderFactory.with(context).load(feedItem.getAuthor().getAvatar(),
                        onePicViewHolder.authorAvatar);
            }
            // 发布时间

            onePicViewHolder.time.setText(DateUtils.getRelativeTime(feedItem.getAddTime()));

            // 喜欢
            if (feedItem.getLikeCount() != 0) {
                onePicViewHolder.likeView.setText(String.valueOf(feedItem.getLikeCount()));
            } else {
                onePicViewHolder.likeView.setText(R.string.like);
            }

            // 评论
            if (feedItem.getCommentCount() != 0) {
                onePicViewHolder.commentView.setText(String.valueOf(feedItem.getCommentCount()));
            } else {
                onePicViewHolder.commentView.setText(R.string.comments);
            }
            // Icon and color are reset on both branches so a recycled row never keeps another
            // post's liked state.
            if (!feedItem.isLiked()) {
                onePicViewHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.mipmap.ugc_list_like),
                        null, null, null);
                onePicViewHolder.likeView.setTextColor(ContextCompat.getColor(context, R.color.grey_99));
            } else {
                onePicViewHolder.likeView.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.mipmap.ugc_list_like_selected),
                        null, null, null);
                onePicViewHolder.likeView.setTextColor(ContextCompat.getColor(context, R.color.red));
                feedItem.setLiked(true);
            }

            // The group label appears only when getChannelTitle finds a non-empty localized title
            // for the first channel.
            if (!getChannelTitle(feedItem).isEmpty()) {
                onePicViewHolder.groupView.setVisibility(View.VISIBLE);
                onePicViewHolder.groupView.setText(getChannelTitle(feedItem));
            } else {
                onePicViewHolder.groupView.setVisibility(View.GONE);
            }

            // Image posts show the picture area and hide the player area.
            if(feedItem.getAtype() == 3 || feedItem.getAtype() == 4){
                onePicViewHolder.imageLayout.setVisibility(View.VISIBLE);
                onePicViewHolder.playerLayout.setVisibility(View.GONE);
                if (feedItem.getCovers() != null) {
                    List<ImageItem> images = feedItem.getCovers();
                    if (images.size() >= 2) {
                        onePicViewHolder.imageCount.setVisibility(View.VISIBLE);
                        // Shows the picture count with a "P" suffix, for example "3P" for three
                        // covers.
                        onePicViewHolder.imageCount.setText(images.size() + "P");
                    } else {
                        onePicViewHolder.imageCount.setVisibility(View.GONE);
                    }
                    if (images.size() > 0) {
                        int width = images.get(0).getW();
                        int height = images.get(0).getH();
                        int displayWidth=DensityUtils.getScreenWidth(context);
                        // The height keeps the first cover's aspect ratio at full screen width,
                        // screenWidth / (w / h). For a 1200 x 800 cover on a 1080 px screen this
                        // gives 1080 / 1.5 = 720 px.
                        int displayHeight = (int) ((DensityUtils.getScreenWidth(context)/ ((float)width / (float)height)));
                        ViewGroup.LayoutParams layoutParams = onePicViewHolder.images.getLayoutParams();
                        int maxHeight = DensityUtils.dp2px(context, 660.0F);
                        // Tall images are capped at 660dp and the "too long" hint is shown. At
                        // density 3 the cap is 1980 px, so a 1000 x 2000 cover (2160 px) is cut to
                        // 1980 px. A zero cover width makes the ratio 0, and the int cast of the
                        // resulting infinity also lands in this capped branch.
                        if (displayHeight > maxHeight) {
                            layoutParams.height = maxHeight;
                            layoutParams.width = displayWidth;
                            onePicViewHolder.images.setLayoutParams(layoutParams);
                            onePicViewHolder.tooLong.setVisibility(View.VISIBLE);
                        } else {
                            layoutParams.height = displayHeight;
                            layoutParams.width = displayWidth;
                            onePicViewHolder.images.setLayoutParams(layoutParams);
                            onePicViewHolder.tooLong.setVisibility(View.GONE);
                        }
                        // The cover is loaded at the final box size so the loader scales it to the
                        // laid-out view.
                        loadCover(layoutParams.width,layoutParams.height,
                                images.get(0).getUrl() ,onePicViewHolder.images);
                    }
                }

                // 内容
                if (TextUtils.isEmpty(feedItem.getContent())) {
                    onePicViewHolder.content.setVisibility(View.GONE);
                } else {
                    onePicViewHolder.content.setVisibility(View.VISIBLE);
                    onePicViewHolder.content.setText(feedItem.getContent());
                }
            }else if(feedItem.getAtype() == 5 || feedItem.getAtype() == 6 || feedItem.getAtype() == 8 || feedItem.getAtype() == 9){
                // Video post types bind the player, and their text is handled the same way as for
                // image posts.
                bindVideo(onePicViewHolder,feedItem);
                // 内容
                if (TextUtils.isEmpty(feedItem.getContent())) {
                    onePicViewHolder.content.setVisibility(View.GONE);
                } else {
                    onePicViewHolder.content.setVisibility(View.VISIBLE);
                    onePicViewHolder.content.setText(feedItem.getContent());
                }
            }
        }
    }

    /**
     * Shows the player area and, when the post has a play URL, sizes it to the first cover's
     * aspect ratio at full screen width, shows that cover as the controller's thumbnail and gives
     * the URL to the player. With an empty URL the area is shown but left unsized and without a
     * source.
     */
    private void bindVideo(OnePicViewHolder onePicViewHolder, NewsFeedItem feedItem) {
        onePicViewHolder.playerLayout.setVisibility(View.VISIBLE);

        String videoUrl = feedItem.getPlayUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            if (feedItem.getCovers() != null) {
                List<ImageItem> images = feedItem.getCovers();
                int width = images.get(0).getW();
                int height = images.get(0).getH();
                int displayWidth = DensityUtils.getScreenWidth(context);
                // Same ratio as for images but with no height cap; a 1920 x 1080 cover on a 1080
                // px screen gives 1080 / 1.777… ≈ 607 px.
                int displayHeight = (int) (displayWidth / ((float)width / (float)height));
                ViewGroup.LayoutParams layoutParams = onePicViewHolder.playerLayout.getLayoutParams();
                layoutParams.height = displayHeight;
                layoutParams.width = displayWidth;
                onePicViewHolder.playerLayout.setLayoutParams(layoutParams);

                String coverUrl = images.get(0).getUrl();
                ImageLoaderFactory.with(activity).load(coverUrl, onePicViewHolder.videoController.getThumb());
            }
            onePicViewHolder.player.setUrl(videoUrl);
        }
    }


    /**
     * Returns the first channel's title in the language chosen by LangUtils.getSkinLangCode: code
     * "1" gives the Hindi title, "2" Marathi, "3" Tamil, and any other code English. With no
     * channels it returns an empty string, which tells bindItem to hide the group label.
     */
    private String getChannelTitle(NewsFeedItem feedItem) {
        String channelTitle = "";
        if (feedItem.getChannels() != null && feedItem.getChannels().size() > 0) {
            switch (LangUtils.getSkinLangCode(context)){
                case "1":
                    channelTitle = feedItem.getChannels().get(0).getTitleHindi();
                    break;
                case "2":
                    channelTitle = feedItem.getChannels().get(0).getTitleMarathi();
                    break;
                case "3":
                    channelTitle = feedItem.getChannels().get(0).getTitleTamil();
                    break;
                default:
                    channelTitle = feedItem.getChannels().get(0).getTitleEnglish();
            }
        }
        return channelTitle;
    }

    /**
     * Loads the cover into the view at exactly the given pixel size, with the grey_ed color as
     * placeholder while it loads.
     */
    private void loadCover(int fixedWidth, int fixedHeight, String coverUrl, ImageView ivDisplay) {
        if (fixedHeight == DensityUtils.dp2px(context, 660.0F)) {
            ImageLoaderFactory.with(context).loadWithSizePlaceholder(coverUrl, ivDisplay, fixedWidth, fixedHeight, R.color.grey_ed);
        } else {
            ImageLoaderFactory.with(context).loadWithSizePlaceholder(coverUrl, ivDisplay, fixedWidth, fixedHeight, R.color.grey_ed);
        }
    }

    //<editor-fold desc="viewHolder">
    class ProfileViewHolder extends BaseViewHolder {
        TextView postCount;
        TextView nickname;
        LinearLayout root;
        TextView description;
        TextView editProfile;
        ImageView avatar;
        ImageView listModeToggle;

        ProfileViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.ll_root);
            avatar = view.findViewById(R.id.iv_avatar);
            listModeToggle = view.findViewById(R.id.iv_list_mode);
            nickname = view.findViewById(R.id.tv_nickname);
            editProfile = view.findViewById(R.id.tv_edit_profile);
            description = view.findViewById(R.id.tv_description);
            postCount = view.findViewById(R.id.tv_post_count);
            ClickDebounceListener onClickListener = new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.tv_edit_profile) {
                        // Opens profile editing for the shown user, passing 1 along to
                        // RouteNavigator.
                        RouteNavigator.openEditProfile(activity, 1, user);
                    } else if (id == R.id.iv_list_mode) {
                        // Flips between the single-column list and the three-column grid and swaps
                        // the toggle icon to match.
                        if (layoutManager.getSpanCount() == 1){
                            layoutManager.setSpanCount(3);
                            listModeToggle.setImageDrawable(context.getResources().getDrawable(R.mipmap.user_ic_show_threepic));
                        } else {
                            layoutManager.setSpanCount(1);
                            listModeToggle.setImageDrawable(context.getResources().getDrawable(R.mipmap.user_ic_show_onepic));
                        }
                        // the rows' layout follows the span count, so they are made again
                        notifyDataSetChanged();
                    } else if (id == R.id.iv_avatar) {
                        // The avatar opens editing only when the shown user's uid is non-empty and
                        // equal to the value returned by CheckUtils.isUidInitialized.
                        if (!TextUtils.isEmpty(user.getUid())
                                && user.getUid().equals(CheckUtils.isUidInitialized(context))) {
                            RouteNavigator.openEditProfile(activity, 1, user);
                        }
                    }
                }
            });
            editProfile.setOnClickListener(onClickListener);
            listModeToggle.setOnClickListener(onClickListener);
            avatar.setOnClickListener(onClickListener);
        }
    }

    /**
     * Grid cell holder: a square cover plus a small type badge.
     */
    class ThreePicViewHolder extends BaseViewHolder {
        ImageView cover;
        ImageView type;

        ThreePicViewHolder(View view) {
            super(view);
            cover=view.findViewById(R.id.iv_cover);
            type=view.findViewById(R.id.iv_type);
            cover.setOnClickListener(new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved with getRealPosition when the click happens, not
                    // captured at bind time, so the click follows whatever item the recycled
                    // holder currently shows.
                    NewsFeedItem detailItem = (NewsFeedItem) dataList.get(getRealPosition(ThreePicViewHolder.this));
                    openDetail(detailItem, getRealPosition(ThreePicViewHolder.this));
                }
            }));
        }

    }

    /**
     * Full post row holder with author bar, image area, inline video player and like, comment and
     * share actions.
     */
    class OnePicViewHolder extends BaseViewHolder {
        LinearLayout llRoot;
        RelativeLayout topLayout;
        RelativeLayout imageLayout;
        ImageView authorAvatar;
        ImageView images;
        TextView authorName, time, content, tooLong, imageCount;
        DrawableTextView likeView, commentView, shareView;
        TextView groupView;
        IjkVideoView player;
        RelativeLayout playerLayout;
        VideoController videoController;

        OnePicViewHolder(View view) {
            super(view);
            llRoot = view.findViewById(R.id.ll_root);
            topLayout =view.findViewById(R.id.rl_item_top);
            imageLayout =view.findViewById(R.id.homepage_rl_image);
            authorAvatar = view.findViewById(R.id.iv_author_avatar);
            images = view.findViewById(R.id.iv_images);
            authorName = view.findViewById(R.id.tv_author_name);
            time = view.findViewById(R.id.tv_time);
            content = view.findViewById(R.id.tv_content);
            tooLong = view.findViewById(R.id.tv_too_long);
            imageCount = view.findViewById(R.id.tv_image_count);
            likeView = view.findViewById(R.id.tv_like);
            commentView = view.findViewById(R.id.tv_comment);
            shareView = view.findViewById(R.id.tv_share);
            player = view.findViewById(R.id.exo_item_player_view);
            groupView = view.findViewById(R.id.tv_group);
            playerLayout=view.findViewById(R.id.exo_item_player_RL_view);
            // Each row holder gets its own VideoController, attached to its player with caching,
            // auto-rotation and progress saving turned on.
            videoController = new VideoController(context);

            PlayerConfig config = new PlayerConfig.PlayerConfigBuilder()
                    .enableCache()
                    .autoRotate()
                    .savingProgress()
                    .build();
            player.setVideoController(videoController);
            player.setPlayerConfig(config);
            // The controller's share buttons share the row's current item; the Facebook callback
            // passes 1 and the WhatsApp callback passes 2 as the last argument to
            // ShareHelper.share. The play start and end callbacks do nothing.
            videoController.getClickInfoEvent().setControllerEvent(new InControllerEvent() {
                @Override
                public void shareFacebook() {
                    NewsFeedItem detailItem = (NewsFeedItem) dataList.get(getRealPosition(OnePicViewHolder.this));
                    ShareHelper.share(activity, detailItem.getUuid(), detailItem.getContent(),
                            detailItem.getAtype(), detailItem.getSourceId(), 1);
                }

                @Override
                public void shaerWhatsApp() {
                    NewsFeedItem detailItem = (NewsFeedItem) dataList.get(getRealPosition(OnePicViewHolder.this));
                    ShareHelper.share(activity, detailItem.getUuid(), detailItem.getContent(),
                            detailItem.getAtype(), detailItem.getSourceId(), 2);
                }

                @Override
                public void startPlay() {

                }

                @Override
                public void endPlay() {

                }
            });
            ClickDebounceListener onClickListener = new ClickDebounceListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = v.getId();
                    // The item is looked up from the holder's position at click time, so every
                    // branch acts on the post currently bound to this row.
                    NewsFeedItem detailItem = (NewsFeedItem) dataList.get(getRealPosition(OnePicViewHolder.this));
                    if (i == R.id.tv_like) {
                        // Updates the row at once: it floats a red "+1", shows the count plus one,
                        // switches to the selected icon, then marks the item liked and stores the
                        // new count. That new count is what LikeUtils.likeArticle receives. A
                        // second tap only shows the "already liked" toast.
                        if (!detailItem.isLiked()) {
                            floatingTextHelper.setTextAndStyle("+1",
                                    ContextCompat.getColor(context, R.color.red), 20);
                            floatingTextHelper.showAt(likeView);
                            likeView.setText(String.valueOf(detailItem.getLikeCount() + 1));
                            likeView.setTextColor(ContextCompat.getColor(context, R.color.theme));
                            likeView.setCompoundDrawablesWithIntrinsicBounds(
                                    ContextCompat.getDrawable(context, R.mipmap.ugc_list_like_selected),
                                    null, null, null);
                            detailItem.setLiked(true);
                            detailItem.setLikeCount(detailItem.getLikeCount() + 1);
                            LikeUtils.likeArticle(context,
                                    detailItem.getUuid(),
                                    "0",
                                    detailItem.getAtype(),
                                    detailItem.getSourceId(),
                                    detailItem.getStrategyId(),
                                    detailItem.getLikeCount(),
                                    true);
                        } else {
                            ToastUtils.showBottomToast(context, context.getResources().getString(R.string.already_liked));
                        }
                    } else if (i == R.id.tv_share) {
                        ShareHelper.showSharePopup(activity, llRoot, detailItem.getUuid(), detailItem.getContent(),
                                detailItem.getAtype(), detailItem.getSourceId(), detailItem.getPlayUrl());
                    } else if (i == R.id.tv_group) {
                        // Opens the post list of the first channel, using its id as a string; the
                        // group label is only visible when that channel has a title.
                        RouteNavigator.openUgcList(String.valueOf(detailItem.getChannels().get(0).getId()), null, null);
                    } else if (i == R.id.iv_images) {
                        // Opens the gallery on all covers, starting at the first.
                        RouteNavigator.openGallery(detailItem.getCovers(), 0, true);
                    } else if (i == R.id.rl_item_top||i == R.id.tv_comment||i == R.id.tv_content) {
                        openDetail(detailItem, getRealPosition(OnePicViewHolder.this));
                    }
                }
            });
            likeView.setOnClickListener(onClickListener);
            shareView.setOnClickListener(onClickListener);
            groupView.setOnClickListener(onClickListener);
            images.setOnClickListener(onClickListener);
            commentView.setOnClickListener(onClickListener);
            content.setOnClickListener(onClickListener);
            topLayout.setOnClickListener(onClickListener);
        }
    }
    //</editor-fold>

    //<editor-fold desc="点击">
    private void openDetail(NewsFeedItem detailItem, int position) {
        detailItem.setCid("0");
        switch (detailItem.getAtype()){
            case 8:
                // For type 8 the video display size is computed from the first cover at full
                // screen width, the same way as in bindVideo. Any exception, such as a missing
                // cover, is only printed, so the detail screen still opens without those sizes.
                try {
                    int displayWidth=DensityUtils.getScreenWidth(context);
                    float vWidth=(float)detailItem.getCovers().get(0).getW();
                    float vHeight=(float)detailItem.getCovers().get(0).getH();
                    int displayHeight=(int)((float)displayWidth/(vWidth/vHeight));
                    detailItem.setVideoDisplayWidth(displayWidth);
                    detailItem.setVideoDisplayHeight(displayHeight);
                }catch (Exception e){
                    e.printStackTrace();
                }
                RouteNavigator.openShowDetail(detailItem, "detailuhome", position, false);
                break;
            case 9:
                RouteNavigator.openVideoDetail(detailItem, "detailuhome", position, 0L, false);
                break;
            default:
                RouteNavigator.openUgcDetail(detailItem, false, "detailuhome", position, 0L, false);
                break;
        }
    }
    //</editor-fold>
}
