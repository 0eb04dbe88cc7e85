/*
 * Feeds a RecyclerView with a comment's hot replies, one styled text row per reply or a view-all
 * row when an entry's hasMore is set. Tapping any row opens a full-screen popup with the comment
 * and its full reply list, loaded page by page. The popup, its scroll listener and the
 * asynchronous load callback share detailReplies, nextPage, loadingMore and replyCount, and they
 * write to views found in the popup, so likeComment and updateReplyCountText rely on
 * showDetailPopup having run first. Reply count changes from the detail list flow back to the
 * ReplyChangeListener, and when the count reaches zero the popup closes and the hot list is
 * emptied.
 */
package com.solvivo.lib_social.comment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.entities.comment.CommentHotReply;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.comment.EditReplyView;
import com.solvivo.lib_social.comment.listener.ReplyChangeListener;
import com.solvivo.lib_social.comment.utils.CommentTimeFormatter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReplyAdapter extends RecyclerView.Adapter{
    /**
     * These views and the detail adapter are reassigned each time showDetailPopup builds a popup,
     * so like and title updates write to the popup that was built last.
     */
    private PopupWindow popup;
    private TextView titleView;
    private RecyclerView detailList;
    /**
     * Rows of the popup's detail list: category title entries mixed with replies. handleResult
     * appends them page by page, and the list is cleared whenever a popup opens.
     */
    private List<CommentAllReply> detailReplies = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private EditReplyView replyEditView;
    /**
     * Next page to request; -1 means a response carried no data and paging stops.
     */
    private int nextPage;
    /**
     * Set when a bottom-of-list load starts so further scroll events do not send overlapping
     * requests; cleared when the request succeeds or fails.
     */
    private boolean loadingMore = false;
    private Activity activity;
    private List<CommentHotReply> hotReplies;

    private String commentId, sourceId;
    /**
     * Row index passed to the ReplyChangeListener; the second constructor leaves it at 0 until
     * reloadAt sets it.
     */
    private int position;
    private int commentType, sourceType;
    private TextView likeCountView;
    private ReplyDetailAdapter detailAdapter;
    /**
     * Running reply total. It starts from comment.reply_count and moves by the deltas the detail
     * adapter reports.
     */
    private int replyCount;
    private ReplyChangeListener changeListener;
    private ViewGroup parentView;
    private CommentList comment;

    public ReplyAdapter(Activity activity, ViewGroup parentView, CommentList comment, int position,
                        List<CommentHotReply> reply, String sourceId, String commentId, int commentType, int sourceType,
                        ReplyChangeListener changeListener){
        this.activity = activity;
        this.hotReplies = reply;
        this.sourceId = sourceId;
        this.parentView = parentView;
        this.commentId = commentId;
        this.comment = comment;
        this.position = position;
        this.commentType = commentType;
        this.sourceType = sourceType;
        this.changeListener = changeListener;
        // reply_count must be a decimal integer string, otherwise Integer.valueOf throws
        // NumberFormatException and construction fails.
        replyCount = Integer.valueOf(comment.reply_count);
    }

    /**
     * Same as the first constructor but takes no hot reply list and no row position.
     */
    public ReplyAdapter(Activity activity, ViewGroup parentView, CommentList comment, String sourceId,
                        String commentId, int commentType, int sourceType, ReplyChangeListener changeListener){
        this.activity = activity;
        this.parentView = parentView;
        this.sourceId = sourceId;
        this.commentId = commentId;
        this.comment = comment;
        this.commentType = commentType;
        this.sourceType = sourceType;
        this.changeListener = changeListener;
        replyCount = Integer.valueOf(comment.reply_count);
    }

    /**
     * Records the row index used in later listener callbacks and opens the detail popup with reply
     * target position 0.
     */
    public void reloadAt(int position){
        this.position = position;
        showDetailPopup(commentId, 0);
    }

    /**
     * Type 2 is the view-all row for an entry whose hasMore is set, and type 1 is an ordinary
     * reply row; these are the only values returned.
     */
    @Override
    public int getItemViewType(int position){
        CommentHotReply reply = hotReplies.get(position);
        return reply.hasMore ? 2:1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Inflates the layout for the view type and wraps it in the matching holder. Each holder's
     * constructor also wires its click to open the detail popup.
     */
    @NonNull
    public BaseHolder createHolder(@NonNull ViewGroup parent, int type){
        if(type == 1){
            View replyView = LayoutInflater.from(activity).inflate(R.layout.social_item_reply, parent,false);
            return new ReplyHolder(replyView);
        }else if(type == 2){
            View viewAllView = LayoutInflater.from(activity).inflate(R.layout.social_item_view_all, parent, false);
            return new ViewAllHolder(viewAllView);
        }else {
            View emptyView = LayoutInflater.from(activity).inflate(R.layout.item_empty, parent, false);
            return new ViewAllHolder(emptyView);
        }
    }

    /**
     * Only type 1 rows get text here; a view-all row keeps the text from its layout.
     */
    public void bindReply(@NonNull BaseHolder baseHolder, int position){
        CommentHotReply reply = hotReplies.get(position);

        if(baseHolder.getItemViewType() == 1){
            final ReplyHolder replyHolder = (ReplyHolder) baseHolder;

            // Name and content must both be non-empty. Otherwise the text view is left untouched
            // and keeps whatever a recycled holder last showed.
            if(!TextUtils.isEmpty(reply.user.name) && !TextUtils.isEmpty(reply.content)) {
                // The author prefix is drawn small and grey (12sp, #999999) and the content larger
                // and dark (16sp, #242424). Sizes go through sp2px because AbsoluteSizeSpan takes
                // pixels here.
                String name = reply.user.name + " : ";
                SpannableString nameString = new SpannableString(name);
                nameString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12.0F)), 0, name.length(), 0);
                nameString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, name.length(), 0);

                SpannableString contentString = new SpannableString(reply.content);
                contentString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F)), 0, reply.content.length(), 0);
                contentString.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, reply.content.length(), 0);

                CharSequence result;
                // When the reply answers another comment that has content, that comment is
                // appended as "@name : content" in the same two styles. For a reply "Hi" by Ann to
                // Bob's "Yes", the row reads "Ann : Hi@Bob : Yes".
                if (reply.reply_to_comment != null && !TextUtils.isEmpty(reply.reply_to_comment.content)) {
                    String replyToName = reply.reply_to_comment.user.name;
                    String replyToContent = reply.reply_to_comment.content;
                    String replyToNameAt = "@" + replyToName + " : ";
                    SpannableString replyToNameString = new SpannableString(replyToNameAt);
                    replyToNameString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12.0F)), 0, replyToNameAt.length(), 0);
                    replyToNameString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, replyToNameAt.length(), 0);

                    SpannableString replyToContentString = new SpannableString(replyToContent);
                    replyToContentString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F)), 0, replyToContent.length(), 0);
                    replyToContentString.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, replyToContent.length(), 0);

                    result = TextUtils.concat(nameString, contentString, replyToNameString, replyToContentString);
                } else {
                    result = TextUtils.concat(nameString, contentString);
                }
                replyHolder.tv_reply_content.setText(result);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder createHolder returns is a BaseHolder, so this cast holds.
        bindReply((BaseHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return hotReplies.size();
    }

    public class ReplyHolder extends BaseHolder{
        @BindView(R.id.tv_reply_content)
        TextView tv_reply_content;

        /**
         * Tapping the row opens the detail popup and passes the row's current layout position as
         * the reply target.
         */
        ReplyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 显示 Reply
                    showDetailPopup(commentId, getLayoutPosition());
                }
            });
        }
    }

    public class ViewAllHolder extends BaseHolder{
        @BindView(R.id.tv_view_all)
        TextView tv_view_all;

        ViewAllHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 显示 Reply
                    showDetailPopup(commentId, getLayoutPosition());
                }
            });
        }
    }

    /**
     * Common base so createHolder can return either holder kind.
     */
    class BaseHolder extends RecyclerView.ViewHolder{
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 显示详情弹窗
     */
    private void showDetailPopup(final String commentId, final int position) {
        // Inflated with no parent because the content goes into a PopupWindow rather than an
        // existing view group.
        View view = LayoutInflater.from(activity).inflate(R.layout.social_comments_detail, null);

        ImageView avatar = (ImageView) view.findViewById(R.id.reply_origin_avatar);
        ExpandableTextView content = (ExpandableTextView) view.findViewById(R.id.reply_origin_content);
        TextView name = (TextView) view.findViewById(R.id.reply_origin_name);
        TextView reply = (TextView) view.findViewById(R.id.reply_origin_reply);
        TextView time = (TextView) view.findViewById(R.id.reply_origin_time);
        // Kept in a field so likeComment can later update the count and icon.
        likeCountView = (TextView) view.findViewById(R.id.reply_origin_like_count);

        replyEditView = ((EditReplyView) view.findViewById(R.id.view_reply_edit));
        // The reply box targets this comment and the tapped row position.
        replyEditView.setReplyTarget(commentId, position);
        replyEditView.setup(parentView, sourceId, commentType, sourceType, "", "");
        // The reply box's like action runs the same likeComment as a tap on the count view.
        replyEditView.setOriginReplyLikeListener(new EditReplyView.OriginReplyLikeListener() {
            @Override
            public void updateLike() {
                likeComment();
            }
        });

        if(comment != null){
            if(comment.user != null){
                if(!TextUtils.isEmpty(comment.user.avatar))
                    com.solvivo.lib_common.ImageLoader.ImageLoaderFactory.with(activity)
                            .load(comment.user.avatar, avatar);
                if(!TextUtils.isEmpty(comment.user.name))
                    name.setText(comment.user.name);
            }
            // The initial like look comes from LikeUtils.isCommentLiked, while likeComment decides
            // by comment.isLiked.
            if(!TextUtils.isEmpty(comment.digg_count)) {
                likeCountView.setText(comment.digg_count);
                if(!LikeUtils.isCommentLiked(activity.getApplicationContext(), comment.cid)) {
                    likeCountView.setTextColor(ContextCompat.getColor(activity, R.color.grey_99));
                    likeCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.social_comment_like), null);
                } else {
                    likeCountView.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    likeCountView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.social_comment_liked), null);
                }
            }
            likeCountView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    likeComment();
                }
            });

            // 显示回复
            reply.setText(activity.getResources().getString(R.string.reply));
            // Tapping Reply opens the input aimed at the comment itself, with the comment id
            // passed for both ids and -1 as the position.
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyEditView.showInput(commentId, commentId, -1);
                }
            });

            if(!TextUtils.isEmpty(comment.content))
                content.setText(comment.content);

            // 显示时间
            if(!TextUtils.isEmpty(comment.add_time)) {
                // add_time is in epoch seconds. The difference is turned into minutes, and minutes
                // / 60 gives hours: for a comment added 7,200 seconds ago, cur is 120 minutes and
                // the hours argument is 2. A non-numeric add_time throws from Long.valueOf.
                long cur = System.currentTimeMillis() / 1000;
                cur = (cur - Long.valueOf(comment.add_time)) / 60;
                time.setText(CommentTimeFormatter.formatRelativeTime(cur, cur / 60, comment.add_time));
            }else
                time.setText(activity.getResources().getString(R.string.time_justnow));
        }

        ImageView dismiss = (ImageView) view.findViewById(R.id.iv_dismiss);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        detailList = (RecyclerView) view.findViewById(R.id.comments_detail_view);
        layoutManager = new RelatedLinearLayoutManager(activity);
        detailList.setLayoutManager(layoutManager);

        //创建并显示popWindow
        popup = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-screen and focusable so the reply input can take keyboard focus, and set to react
        // to touches outside the popup.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // ADJUST_RESIZE resizes the popup when the soft keyboard opens, so the reply box stays
        // above it.
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setAnimationStyle(R.style.anim_edit_text_popup);
        popup.showAtLocation(parentView, Gravity.TOP, 0, 0);

        // The detail adapter is handed detailReplies, the list that handleResult appends to before
        // notifying the adapter.
        detailAdapter = new ReplyDetailAdapter(activity, detailReplies, sourceId, commentId, commentType, sourceType, replyEditView);
        detailList.setAdapter(detailAdapter);

        // 详情上拉加载
        final String key = commentId;
        // Each popup gets its own list view and listener, but paging goes through the shared
        // nextPage and loadingMore fields.
        detailList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleItemCount;    // 屏幕中可见的item
            int totalItemCount;     // 一共有多少个item
            int firstVisibleItem;   // 可见的第一个item

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked. The end counts as reached when the first
                // visible index plus the visible count covers all items: with 10 items, first
                // visible 6 and 4 on screen, 6 + 4 >= 10 triggers a load.
                if (dy > 0) {
                    //获取屏幕中总的Item数
                    visibleItemCount = layoutManager.getChildCount();
                    //获取所有Item数（已经显示的+未显示的）
                    totalItemCount = layoutManager.getItemCount();
                    //获取第一个可见的Item下标
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    //判断是否滑到底部
                    if (!loadingMore && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        loadingMore = true;
                        // nextPage++ sends the current page and then advances the field: page 2
                        // goes out and the field becomes 3 until the response replaces it from np.
                        // When nextPage is -1, no request is sent and loadingMore stays set, so
                        // later scrolls send nothing.
                        if(nextPage != -1)
                            loadReplies(key, (nextPage ++));
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Each opening starts the detail list empty and fetches page 1.
        detailReplies.clear();
        loadReplies(commentId, 1);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        });

        // count is a delta added to the running total. For example, replyCount 3 with count -1
        // gives 2, and the listener receives 2 with this adapter's position.
        detailAdapter.setChangeListener(new ReplyDetailAdapter.ReplyDetailChangeListener() {
            @Override
            public void onReplyCountChange(int count, boolean showReplyCount) {
                replyCount += count;

                if(changeListener != null)
                    changeListener.updateReplyCount(ReplyAdapter.this.position, replyCount);
                // 不为0 更新回复数
                if(replyCount <= 0){
                    // 没回复了 关闭弹窗
                    if (popup != null && popup.isShowing())
                        popup.dismiss();
                    // 刷新回复列表
                    if(hotReplies != null) {
                        // With no replies left, the hot list is emptied and refreshed so this
                        // adapter shows no rows.
                        hotReplies.clear();
                        notifyDataSetChanged();
                    }
                }else {
                    updateReplyCountText();
                }
                // The list scrolls back to the top after every count change.
                detailList.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * 点赞评论
     */
    private void likeComment(){
        // 点赞
        if(!comment.isLiked) {
            // A like counts only once per comment. An empty digg_count counts as 0, so "5" becomes
            // "6" and "" becomes "1"; a non-numeric count throws NumberFormatException. The count
            // view and reply box must already exist, so this runs only after showDetailPopup.
            int newLikeCount = (TextUtils.isEmpty(comment.digg_count) ? 0 : Integer.parseInt(comment.digg_count)) + 1;
            comment.digg_count = String.valueOf(newLikeCount);
            comment.isLiked = true;
            likeCountView.setText(comment.digg_count);
            likeCountView.setTextColor(ContextCompat.getColor(activity, R.color.theme));
            likeCountView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ContextCompat.getDrawable(activity, R.mipmap.social_comment_liked), null);
            // After the local view update, the like is sent through LikeUtils, the reply box's
            // like state is matched, and the listener gets the new count.
            LikeUtils.likeComment(activity, sourceId, comment.cid, commentType, sourceType,
                    CheckUtils.isUidInitialized(activity));
            replyEditView.setLiked(true);

            if(changeListener != null){
                changeListener.updateReplyLike(position, newLikeCount, true);
            }
        }else{
            // A repeat like shows an already-liked toast and changes nothing.
            ToastUtils.showCenterToast(activity, activity.getResources().getString(R.string.already_liked));
        }
    }

    /**
     * 加载评论
     */
    private void loadReplies(String commentId, int nextPage){
        // The request runs on the io scheduler and its result arrives on the main thread, so
        // handleResult can change the list and views directly.
        ApiClient.getService(activity).getCommentDetail(commentId, String.valueOf(nextPage), commentType, sourceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentDetailResult>(){
                    @Override
                    protected void onResponse(CommentDetailResult result) {
                        handleResult(result);
                    }

                    protected void handleResult(CommentDetailResult result){
                        boolean hasData = false;
                        // Each non-empty section adds a title row with showCategory set, then its
                        // items, and moreComments records the same rows so the inserted range
                        // matches. With 2 hot and 3 normal replies, 7 rows are inserted starting
                        // at oldSize.
                        if(result != null && result.comments != null) {
                            int headerCount = 0;
                            int oldSize = detailReplies.size();
                            List<CommentAllReply> moreComments = new ArrayList<>();
                            if(result.comments.hot_comm != null && result.comments.hot_comm.size() != 0){
                                hasData = true;
                                CommentAllReply title = new CommentAllReply();
                                title.showCategory = true;
                                title.category = activity.getResources().getString(R.string.hot_replies);
                                detailReplies.add(title);
                                detailReplies.addAll(result.comments.hot_comm);

                                moreComments.add(title);
                                moreComments.addAll(result.comments.hot_comm);
                                // The header count is the number of hot replies, not counting the
                                // title row, and it is reset on every page that carries hot
                                // replies.
                                headerCount = result.comments.hot_comm.size();
                                detailAdapter.setHeaderCount(headerCount);
                            }
                            if(result.comments.normal_comm != null && result.comments.normal_comm.size() != 0){
                                hasData = true;
                                CommentAllReply title = new CommentAllReply();
                                title.showCategory = true;
                                title.category = activity.getResources().getString(R.string.all_replies);
                                detailReplies.add(title);
                                detailReplies.addAll(result.comments.normal_comm);

                                moreComments.add(title);
                                moreComments.addAll(result.comments.normal_comm);
                            }
                            detailAdapter.notifyItemRangeInserted(oldSize, moreComments.size());

                            try{
                                // If np does not parse, nextPage keeps its previous value.
                                ReplyAdapter.this.nextPage = Integer.parseInt(result.np);
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }

                        // No data, whether a null result or two empty sections, ends paging and
                        // adds a no-more footer at the position after the last row.
                        if(!hasData){
                            ReplyAdapter.this.nextPage = -1;
                            // Inflated with detailList as parent only for layout params; it is not
                            // attached to it here.
                            View noMore = LayoutInflater.from(activity).inflate(R.layout.social_no_more_comment, detailList, false);
                            ((LinearLayout)noMore.findViewById(R.id.ll_comments_no_more)).setBackgroundColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.white_fa));
                            detailAdapter.setFooterView(noMore);
                            detailAdapter.notifyItemInserted(detailReplies.size());
                            detailAdapter.getFooterView().setVisibility(View.VISIBLE);
                        }

                        // The title and the loading flag are refreshed whatever the response held.
                        updateReplyCountText();
                        loadingMore = false;
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // A failed load only clears the flag. The page number the scroll listener
                        // already advanced stays, so the next bottom scroll asks for the page
                        // after the failed one.
                        loadingMore = false;
                    }
                });
    }

    /**
     * Sets the popup title from replyCount: 1 gives "1" followed by the reply string, 3 gives "3"
     * followed by the replies string, and 0 or less shows the reply string alone. titleView must
     * already be set by showDetailPopup.
     */
    private void updateReplyCountText(){
        if(replyCount > 0) {
            if(replyCount == 1) {
                titleView.setText(String.valueOf(replyCount) + activity.getResources().getString(R.string.reply));
            }else {
                titleView.setText(String.valueOf(replyCount) + activity.getResources().getString(R.string.replies));
            }
        } else
            titleView.setText(activity.getResources().getString(R.string.reply));
    }
}
