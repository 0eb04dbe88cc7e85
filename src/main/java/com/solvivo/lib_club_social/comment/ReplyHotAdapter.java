/*
 * Shows the hot replies under one root comment as a RecyclerView list and opens a full-screen
 * reply popup from any row. Each row is either a reply line built from styled spans or a "view
 * all" row, picked by the reply's hasMore flag. Tapping either kind of row builds the popup, shows
 * the root comment with its like count and age, and pages replies from the server into
 * detailReplies, a list this class owns and shares with a CommentDetailAdapter. From the popup a
 * second, bottom input popup posts a reply and inserts it locally. showReplyPopup must run before
 * showInputPopup and postReply, because it sets detailInput, detailAdapter and titleView, which
 * those later steps use.
 */
package com.solvivo.lib_club_social.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.entities.comment.CommentHotReply;
import com.solvivo.lib_apidata.entities.comment.CommentInfo;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentOperateParam;
import com.solvivo.lib_apidata.entities.comment.CommentParam;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.comment.CommentUser;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.PreImeEditText;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rows come straight from hotReplies; all server calls take their ids and paging values from the
 * fields below.
 */
public class ReplyHotAdapter extends RecyclerView.Adapter {
    /**
     * Row types returned by getItemViewType; any other value makes createHolder return null.
     */
    private static final int VIEW_REPLY = 1;
    private static final int VIEW_ALL = 2;

    /**
     * Same list object as rootComment.hot_reply, so clearing it here also empties the root
     * comment's hot_reply.
     */
    private List<CommentHotReply> hotReplies;

    /**
     * 评论id 用于询问全部comment
     */
    private String rootCid;

    /**
     * Forwarded unchanged to every like, detail and post request and stored in each local like
     * record.
     */
    private String tid;

    private int atype;

    /**
     * Kept as a string but parsed to an int for every request, so it must hold a decimal integer
     * or parseInt throws NumberFormatException.
     */
    private String sourceId;

    /**
     * 下一页页码，用于recycler view的加载更多，即上拉加载更多
     */
    private int nextPage;

    // pop up
    private PopupWindow inputPopup;
    /**
     * Input popup views, replaced on every showInputPopup call.
     */
    private PreImeEditText popupInput;
    private ImageView popupSendButton;
    /**
     * Draft text and cursor saved when the user backs out of the input popup, restored the next
     * time it opens.
     */
    private String savedInput;
    private int savedSelection;
    private boolean likedInPopup;

    // reply detail
    private Dialog loadingDialog;
    /**
     * Local table of liked comment ids, fetched in showReplyPopup and used to pick the liked or
     * unliked icon on open.
     */
    private CommentLikedDao likedDao;
    private ImageView originAvatar;
    private ExpandableTextView originContent;
    private TextView originLikeCount;
    private TextView originName;
    private TextView originReply;
    private TextView originTime;

    /**
     * Detail popup state; every showReplyPopup call replaces these views and the adapter, but
     * detailReplies keeps its object and is cleared instead.
     */
    private PopupWindow detailPopup;
    private EditText detailInput;
    private ImageView detailLikeButton;
    /**
     * True once the root comment is liked from the bottom button; read by that button's click to
     * block a second like.
     */
    private boolean detailLiked;
    private ImageView dismissButton;
    /**
     * Rows for the detail list, shared by reference with detailAdapter: this class adds to it and
     * then notifies the adapter of the changed range.
     */
    private List<CommentAllReply> detailReplies;
    private TextView titleView;
    private Activity activity;


    private LinearLayoutManager detailLayoutManager;
    private RecyclerView detailRecyclerView;
    private CommentDetailAdapter detailAdapter;

    /**
     * Set while a detail page request is in flight so scrolling does not start another one;
     * cleared on both success and failure.
     */
    private boolean loadingMore;
    private CommentList rootComment;

    /**
     * rootComment must not be null, since its hot_reply and cid are read at once.
     */
    public ReplyHotAdapter(Activity activity, CommentList rootComment, String tid, int atype, String sourceId) {
        this.activity = activity;
        this.rootComment = rootComment;
        this.hotReplies = rootComment.hot_reply;
        this.rootCid = rootComment.cid;
        this.tid = tid;
        this.atype = atype;
        this.sourceId = sourceId;
        detailReplies = new ArrayList<>();
        // One loading dialog serves every post made through this adapter.
        loadingDialog = DialogUtils.createDialog(activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReplyHolder((HotReplyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // hasMore on a hot reply entry marks the "view all" row instead of a normal reply line.
        return hotReplies.get(position).hasMore ? VIEW_ALL : VIEW_REPLY;
    }

    public HotReplyHolder createHolder(ViewGroup parent, int viewType) {
        HotReplyHolder holder = null;
        View view;
        if (viewType == VIEW_REPLY) {
            view = LayoutInflater.from(activity).inflate(R.layout.vidcast_item_hot_cmt_reply, parent, false);
            holder = new ReplyCommentHolder(view);
        } else if (viewType == VIEW_ALL){
            view = LayoutInflater.from(activity).inflate(R.layout.vidcast_item_hot_cmt_all, parent, false);
            holder = new ViewAllHolder(view);
        }
        return holder;

    }

    /**
     * Only VIEW_REPLY rows get text here; "view all" rows keep what their layout inflates with.
     * data.user must not be null, since its name is read before any check.
     */
    public void bindReplyHolder(HotReplyHolder viewHolder, int position) {
        CommentHotReply data = hotReplies.get(position);
        if (viewHolder.getItemViewType() == VIEW_REPLY) {
            ReplyCommentHolder holder = (ReplyCommentHolder) viewHolder;
            // Text is set only when both the replier's name and the reply content are non-empty.
            if (!TextUtils.isEmpty(data.user.getName()) && !TextUtils.isEmpty(data.content)) {
                String replyName = data.user.getName() + " : ";
                SpannableString replyNameSS = new SpannableString(replyName);
                // The name part is 12sp grey and the content part 16sp dark; the same two styles
                // are reused for the reply target below.
                replyNameSS.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12.0F)),
                        0, replyName.length(), 0);
                replyNameSS.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                        0, replyName.length(), 0);

                SpannableString contentSS = new SpannableString(data.content);
                contentSS.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F)),
                        0, data.content.length(), 0);
                contentSS.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")),
                        0, data.content.length(), 0);

                CharSequence sequence = null;

                // With a non-empty target content the line grows to four parts; for example name
                // "Ann", content "hi", target "Bo" with "yo" gives "Ann : hi@Bo : yo". The
                // target's user must not be null here.
                if (data.reply_to_comment != null && !TextUtils.isEmpty(data.reply_to_comment.content)) {
                    String replyToName = data.reply_to_comment.user.getName();
                    String replyToContent = data.reply_to_comment.content;

                    replyToName = "@" + replyToName + " : ";
                    SpannableString replyToNameSS = new SpannableString(replyToName);
                    replyToNameSS.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12.0F)),
                            0, replyToName.length(), 0);
                    replyToNameSS.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                            0, replyToName.length(), 0);

                    SpannableString replyToContentSS = new SpannableString(replyToContent);
                    replyToContentSS.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F)),
                            0, replyToContent.length(), 0);
                    replyToContentSS.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")),
                            0, replyToContent.length(), 0);
                    sequence = TextUtils.concat(replyNameSS, contentSS, replyToNameSS, replyToContentSS);
                } else {
                    sequence = TextUtils.concat(replyNameSS, contentSS);
                }
                holder.tv_reply_content.setText(sequence);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Item count tracks the shared hot reply list, so clearing it in deleteAllReplies empties
        // this list view.
        return hotReplies.size();
    }

    /**
     * Common base so one bind method can take either row type and branch on getItemViewType.
     */
    class HotReplyHolder extends RecyclerView.ViewHolder {
        public HotReplyHolder(View itemView) {
            super(itemView);
        }
    }

    public class ReplyCommentHolder extends HotReplyHolder {
        @BindView(R.id.tv_reply_content)
        TextView tv_reply_content;

        public ReplyCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both row types open the same popup for the root comment, passing the row's current
            // layout position along.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReplyPopup(rootCid, getLayoutPosition());
                }
            });
        }
    }

    /**
     * 点击后,进入到所有评论详情界面,即 detail recycler view
     */
    public class ViewAllHolder extends HotReplyHolder {
        @BindView(R.id.tv_view_all)
        TextView tv_view_all;

        public ViewAllHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReplyPopup(rootCid, getLayoutPosition());
                }
            });
        }
    }

    /**
     * Builds a fresh full-screen popup on each call: root comment header, paged reply list, bottom
     * input and like button, then starts loading page one.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void showReplyPopup(final String cid, final int position) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.vidcast_item_hot_cmt_detail, null);
        // The liked table is looked up by cid both for the root header icon and the bottom like
        // button.
        likedDao = DBHelper.getDaoSession(activity).getCommentLikedDao();
        originAvatar = (ImageView) view.findViewById(R.id.reply_origin_avatar);
        originContent = (ExpandableTextView) view.findViewById(R.id.reply_origin_content);
        originLikeCount = (TextView) view.findViewById(R.id.reply_origin_like_count);
        originName = (TextView) view.findViewById(R.id.reply_origin_name);
        originReply = (TextView) view.findViewById(R.id.reply_origin_reply);
        originTime = (TextView) view.findViewById(R.id.reply_origin_time);

        // Header fields are filled only when their source values are non-empty; empty ones keep
        // their layout defaults.
        if (rootComment != null) {
            CommentList root = rootComment;
            if (root.user != null) {
                if (!TextUtils.isEmpty(root.user.avatar)) {
                    ImageLoaderFactory.with(activity).load(root.user.avatar, originAvatar);
                }

                if (!TextUtils.isEmpty(root.user.name)) {
                    originName.setText(root.user.name);
                }
            }

            if (!TextUtils.isEmpty(root.digg_count)) {
                originLikeCount.setText(root.digg_count);
                // Any local row for this cid shows the liked colour and icon; otherwise the grey
                // unliked pair is shown.
                List<CommentLiked> likedList = likedDao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(root.cid)).list();
                if (likedList != null && likedList.size() != 0) {
                    originLikeCount.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    originLikeCount.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            ContextCompat.getDrawable(activity, R.mipmap.vidcast_cmt_liked),
                            null);
                } else {
                    originLikeCount.setTextColor(ContextCompat.getColor(activity, R.color.grey_99));
                    originLikeCount.setCompoundDrawablesWithIntrinsicBounds(null,
                            null,
                            ContextCompat.getDrawable(activity, R.mipmap.vidcast_cmt_like),
                            null);
                }
            }

            // The icon on open comes from the local table, while this click is gated by the
            // in-memory isLiked flag on the root comment.
            originLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!rootComment.isLiked) {
                        // An empty count counts as 0; for example "12" becomes "13" on screen and
                        // in digg_count.
                        int count = TextUtils.isEmpty(rootComment.digg_count) ? 0 : Integer.parseInt(rootComment.digg_count);
                        originLikeCount.setText(count + 1 + "");
                        originLikeCount.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                        originLikeCount.setCompoundDrawablesWithIntrinsicBounds(null,
                                null,
                                ContextCompat.getDrawable(activity, R.mipmap.vidcast_cmt_liked),
                                null);
                        rootComment.digg_count = count + 1 + "";
                        rootComment.isLiked = true;
                        // The request result is not waited for: the count, flag and local record
                        // are all updated straight away.
                        likeComment(tid, rootComment.cid);
                        CommentLiked liked = new CommentLiked();
                        liked.cid = rootComment.cid;
                        // Each local like record carries the uid from CheckUtils, the comment id
                        // and the topic id; insertOrReplace keeps one row per key.
                        liked.uid = CheckUtils.isUidInitialized(activity);
                        liked.tid = tid;
                        likedDao.insertOrReplace(liked);
                    } else {
                        ToastUtils.showCenterToast(activity, activity.getResources().getString(R.string.gif_already_liked));
                    }
                }
            });

            // The reply link under the root comment opens the same input popup as the bottom input
            // box.
            originReply.setText(activity.getResources().getString(R.string.comment_reply_hint));
            originReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInputPopup(cid, position);
                }
            });

            if (!TextUtils.isEmpty(root.content)) {
                originContent.setText(root.content);
            }

            if (!TextUtils.isEmpty(root.add_time)) {
                // Current time in seconds; add_time is subtracted as seconds, then split into
                // minutes and hours for getTimeAgo. For example an add_time 3600 seconds ago gives
                // 60 and 1.
                long now = System.currentTimeMillis() / 1000;
                long time = now - Long.valueOf(root.add_time);
                long day = time / 60;

                originTime.setText(DateUtils.getTimeAgo(day,  day / 60, root.add_time));
            } else {
                originTime.setText(activity.getResources().getString(R.string.time_justnow));
            }
        }

        dismissButton = (ImageView) view.findViewById(R.id.iv_dismiss);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        detailRecyclerView = (RecyclerView) view.findViewById(R.id.comments_detail_view);
        detailInput = (EditText) view.findViewById(R.id.et_comment);
        detailLikeButton = (ImageView) view.findViewById(R.id.iv_comment_like);
        detailInput.setHint(activity.getResources().getString(R.string.comment_reply_hint));

        detailLayoutManager = new LinearLayoutManager(activity);
        detailRecyclerView.setLayoutManager(detailLayoutManager);
        // Focusable and outside-touchable so the popup takes touches and the back key;
        // ADJUST_RESIZE lets the keyboard shrink it instead of covering the input.
        detailPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        detailPopup.setOutsideTouchable(true);
        detailPopup.setFocusable(true);
        detailPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        detailPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        detailPopup.setAnimationStyle(R.style.anim_edit_text_popup);
        // The adapter receives detailReplies by reference, so later adds in loadDetailPage and
        // postReply show up once this adapter is notified.
        detailAdapter = new CommentDetailAdapter(activity, detailReplies, tid, cid, atype, Integer.valueOf(sourceId));
        detailRecyclerView.setAdapter(detailAdapter);
        detailPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        // Loads the next page when scrolling down reaches the end of the list.
        detailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int visibleCount, totalCount, firstVisible;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleCount = detailLayoutManager.getChildCount();
                    totalCount = detailLayoutManager.getItemCount();
                    firstVisible = detailLayoutManager.findFirstVisibleItemPosition();

                    // visibleCount plus firstVisible reaching totalCount means the last row is on
                    // screen; for example 5 visible from row 15 of 20 gives 20 >= 20.
                    if (!loadingMore && (visibleCount + firstVisible) >= totalCount) {
                        loadingMore = true;
                        if (nextPage != -1) {
                            // Passes the current page and then moves nextPage on; onFailure puts
                            // it back to that page so the same page is tried again, and a success
                            // replaces it with the server's np. A nextPage of -1 means no more
                            // pages.
                            loadDetailPage(cid, nextPage++);
                        }
                    }

                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Clearing the shared list before page one keeps replies from an earlier opening out of
        // this popup.
        detailReplies.clear();
        loadDetailPage(cid, 1);

        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailPopup != null && detailPopup.isShowing()) {
                    detailPopup.dismiss();
                }
            }
        });

        detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // Deleting every reply in the detail list closes the popup and empties the hot reply rows
        // here as well.
        detailAdapter.setReplyDeleteListener(new ReplyDeleteListener() {
            @Override
            public void deleteAllReplies() {
                if (detailPopup != null && detailPopup.isShowing()) {
                    detailPopup.dismiss();
                }
                // notifyDataSetChanged is needed because the whole list is removed at once.
                if (hotReplies != null) {
                    hotReplies.clear();
                    notifyDataSetChanged();
                }
            }
        });

        detailInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInputPopup(cid, position);
            }
        });

        // Any count change reported by the detail adapter recounts the title from detailReplies.
        detailAdapter.setUpdateReplyCountListener(new UpdateReplyCountListener() {
            @Override
            public void updateReplyCount(List<CommentAllReply> replies) {
                updateTitle();
            }
        });

        // The bottom like button shares the liked table with the header, keyed by the cid passed
        // in; rows call this with rootCid, which is rootComment.cid.
        List<CommentLiked> liked = likedDao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(cid)).list();
        if (liked != null && liked.size() != 0) {
            detailLiked = true;
            detailLikeButton.setImageResource(R.drawable.vidcast_selector_cmt_liked);
        } else {
            detailLiked = false;
        }

        detailLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap only shows the "already liked" toast; the first likes on the server
                // and records it locally.
                if (!detailLiked) {
                    detailLikeButton.setImageResource(R.drawable.vidcast_selector_cmt_liked);
                    detailLiked = true;
                    likeComment(tid, cid);
                    CommentLiked liked = new CommentLiked();
                    liked.cid = cid;
                    liked.uid = CheckUtils.isUidInitialized(activity);
                    liked.tid = tid;
                    likedDao.insertOrReplace(liked);
                    likedInPopup = true;
                } else ToastUtils.showCenterToast(activity, activity.getResources().getString(R.string.gif_already_liked));
            }
        });
    }

    /**
     * Sends a like request with device, app and user fields; the response and any failure are
     * ignored, so the caller updates the UI on its own.
     */
    private void likeComment(String tid, String cid) {
        CommentOperateParam param = new CommentOperateParam();
        param.mos = "1";
        param.mver = Constants.APP_VER;
        param.net = NetWorkChoice.getNet(activity);
        param.appname = Constants.APP_NAME;
        param.dcid = Constants.PUB_CHANEL;
        param.tempid = CheckUtils.getTempId(activity);
        param.lang = LangUtils.getContentLangCode(activity);
        param.did = Constants.DID;
        param.tid = tid;
        param.cid = cid;
        param.uid = CheckUtils.isUidInitialized(activity);
        param.pid = CheckUtils.getPID(activity);
        param.atype = atype;
        // Throws NumberFormatException if sourceId is not a decimal integer.
        param.sourceId = Integer.parseInt(sourceId);

        // Network work runs on the IO scheduler and callbacks on the main thread, so the callbacks
        // may touch views.
        ApiClient.getService(activity).likeComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void aVoid) {
                        onLikeResult(aVoid);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void onLikeResult(Void aVoid) {

                    }
                });

    }

    /**
     * Requests one page of replies for cid and appends it to detailReplies, adding a title entry
     * before each non-empty section.
     */
    private void loadDetailPage(final String cid, final int page) {
        ApiClient.getService(activity).getCommentDetail(cid, "" + page, atype, Integer.parseInt(sourceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentDetailResult>() {
                    @Override
                    protected void onResponse(CommentDetailResult result) {
                        onDetailResult(result);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // Restores the page number the scroll listener moved past and unblocks
                        // loading so the next scroll retries it.
                        nextPage = page;
                        loadingMore = false;
                    }

                    // hasData stays false when the result, its comments, or both the hot and
                    // normal lists are empty; that marks the end of the list.
                    protected void onDetailResult(CommentDetailResult detailResult) {
                        boolean hasData = false;
                        if (detailResult != null && detailResult.comments != null) {
                            // Size before adding, so the notify below covers exactly the new
                            // block; for example 0 existing rows, 2 hot and 3 normal replies
                            // insert 7 rows at 0.
                            int start = detailReplies.size();
                            List<CommentAllReply> resultList = new ArrayList<>();
                            // Every page with hot replies adds its own hot title entry ahead of
                            // them.
                            if (detailResult.comments.hot_comm != null && detailResult.comments.hot_comm.size() != 0) {
                                CommentAllReply hotTitle = new CommentAllReply();
                                hotTitle.showCategory = true;
                                hotTitle.category = activity.getResources().getString(R.string.comment_hot_replies);
                                detailReplies.add(hotTitle);
                                detailReplies.addAll(detailResult.comments.hot_comm);
                                resultList.add(hotTitle);
                                resultList.addAll(detailResult.comments.hot_comm);
                                hasData = true;
                            }

                            if (detailResult.comments.normal_comm != null && detailResult.comments.normal_comm.size() != 0) {
                                CommentAllReply allTitle = new CommentAllReply();
                                allTitle.showCategory = true;
                                allTitle.category = activity.getResources().getString(R.string.comment_all_replies);
                                detailReplies.add(allTitle);

                                // Every reply in this page takes the reply_to_comment of the
                                // page's first normal reply.
                                for (CommentAllReply reply : detailResult.comments.normal_comm) {
                                    reply.reply_to_comment = detailResult.comments.normal_comm.get(0).reply_to_comment;
                                }
                                detailReplies.addAll(detailResult.comments.normal_comm);
                                resultList.add(allTitle);
                                resultList.addAll(detailResult.comments.normal_comm);
                                hasData = true;
                            }
                            // resultList exists only to count the rows added in this call.
                            if (!resultList.isEmpty()) {
                                detailAdapter.notifyItemRangeInserted(start, resultList.size());
                            }
                            // A non-numeric np leaves nextPage at whatever the scroll listener
                            // set.
                            try {
                                nextPage = Integer.parseInt(detailResult.np);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // No data stops further page loads and adds a footer row after the last
                        // reply.
                        if (!hasData) {
                            nextPage = -1;
                            View footer = LayoutInflater.from(activity).inflate(R.layout.vidcast_item_cmt_footer, detailRecyclerView, false);
                            detailAdapter.setFooterView(footer);
                            // Footer sits at index detailReplies.size(), one past the last reply
                            // row.
                            detailAdapter.notifyItemInserted(detailReplies.size());
                            detailAdapter.getFooterView().setVisibility(View.VISIBLE);
                        }

                        // Title is recounted after every response, with or without data.
                        updateTitle();
                        loadingMore = false;
                    }
                });
    }

    /**
     * Opens a bottom input popup for replying to cid, restoring any saved draft and enabling send
     * only when text is present.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void showInputPopup(final String cid, final int position) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.vidcast_cmt_input, null);
        popupInput = (PreImeEditText) view.findViewById(R.id.et_comment_input);
        popupSendButton = (ImageView) view.findViewById(R.id.iv_send);

        // detailInput comes from showReplyPopup, so that popup must have been built first.
        detailInput.setHint(activity.getResources().getString(R.string.comment_reply_hint));
        // An empty saved draft is not restored, so the box starts empty.
        if (savedInput != null) {

            if (!savedInput.isEmpty()) {
                popupInput.setText(savedInput);
                popupInput.setSelection(savedSelection);
            }
        }

        // Back before the IME saves the draft and cursor and closes the popup, so the text returns
        // on the next open.
        popupInput.setBackListener(new PreImeEditText.BackListener() {
            @Override
            public void back() {
                savedInput = popupInput.getText().toString();
                savedSelection = popupInput.getSelectionStart();
                inputPopup.dismiss();
            }
        });

        // Toggles the soft keyboard with HIDE_NOT_ALWAYS when the input method manager reports it
        // active.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Full width but only as tall as its content, with a transparent background so only the
        // input row is drawn.
        inputPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputPopup.setOutsideTouchable(true);
        inputPopup.setFocusable(true);
        inputPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputPopup.setAnimationStyle(R.style.anim_edit_text_popup);
        // The popup is shown 50 ms later on a Handler for the current thread, anchored on its own
        // content view.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }, 50);

        // Keeps the send icon and click listener in step with the text and holds the text to at
        // most 1000 characters.
        popupInput.addTextChangedListener(new TextWatcher() {
            private int selectionStart, selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    selectionStart = popupInput.getSelectionStart();
                    selectionEnd = popupInput.getSelectionEnd();
                    // Removed while the text is changed below so those edits do not call back into
                    // this method; added back at the end.
                    popupInput.removeTextChangedListener(this);
                    // Empty text only greys the icon; the click listener set earlier stays, and
                    // SendClickListener's own emptiness check keeps it from posting.
                    if (editable.length() == 0) {
                        popupSendButton.setImageResource(R.mipmap.vidcast_cmt_send_grey);
                    } else {
                        popupSendButton.setOnClickListener(new SendClickListener(cid, position));
                        popupSendButton.setImageResource(R.drawable.vidcast_selector_cmt_send);
                    }

                    // Deletes the character before the cursor until the length is 1000 or less;
                    // for example 1003 characters with the cursor at the end lose the last three.
                    while (editable.length() > 1000) {
                        editable.delete(selectionStart - 1, selectionEnd);
                        selectionStart--;
                        selectionEnd--;
                    }
                    // The cursor moves back by one for each deleted character so it stays after
                    // the remaining text.
                    popupInput.setSelection(selectionStart);
                    popupInput.addTextChangedListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the target comment id and row position so the send click can build the post request.
     */
    private class SendClickListener implements View.OnClickListener{
        String cid;
        int position;

        public SendClickListener(String cid, int position) {
            this.cid = cid;
            this.position = position;
        }

        /**
         * Reads the current text at click time rather than when the listener was attached.
         */
        @Override
        public void onClick(View view) {
            String content = popupInput.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                loadingDialog.show();
                CommentUser user = new CommentUser();
                // Posting user comes from stored preferences; a missing value becomes an empty
                // string.
                user.uid = SharedPrefUtil.getString(activity, "uid", "");
                user.uname = SharedPrefUtil.getString(activity, "nickname", "");
                user.name = SharedPrefUtil.getString(activity, "nickname", "");
                user.avatar = SharedPrefUtil.getString(activity, "avatar", "");

                // The reply targets cid as both the comment and its root.
                CommentInfo target = new CommentInfo();
                target.uid = user.uid;
                target.cid = cid;
                target.root_cid = cid;

                CommentParam param = new CommentParam();
                param.mos = "1";
                param.mver = Constants.APP_VER;
                param.net = NetWorkChoice.getNet(activity);
                param.appname = Constants.APP_NAME;
                param.dcid = Constants.PUB_CHANEL;
                param.tempid = CheckUtils.getTempId(activity);
                param.tid = tid;
                param.content = content;
                param.user = user;
                param.target = target;
                param.lang = LangUtils.getContentLangCode(activity);
                param.did = Constants.DID;
                param.uid = user.uid;
                param.pid = CheckUtils.getPID(activity);
                param.atype = atype;
                param.sourceId = Integer.parseInt(sourceId);

                // The raw text and user go along with the JSON so the reply can be shown locally
                // once the server returns an id.
                postReply(new Gson().toJson(param), content, user, position);
            }
        }
    }

    /**
     * Posts the reply JSON and, on success, inserts a local reply near the top of the detail list.
     */
    private void postReply(String content, final String origin, final CommentUser user, final int position) {
        // Send is disabled while the request runs, so repeated taps cannot post the same reply
        // twice; both outcomes enable it again.
        popupSendButton.setEnabled(false);
        ApiClient.getService(activity).postComment(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentResult>() {
                    @Override
                    protected void onResponse(CommentResult commentResult) {
                        onPostResult(commentResult);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        loadingDialog.dismiss();
                        ToastUtils.showCenterToast(activity, activity.getResources().getString(R.string.post_failed));
                        popupSendButton.setEnabled(true);
                    }

                    protected void onPostResult(CommentResult result) {
                        loadingDialog.dismiss();
                        // Success needs a non-empty cid in the result; otherwise the dialog closes
                        // and the input popup stays open with its text.
                        if (result != null && !TextUtils.isEmpty(result.cid)) {
                            if (inputPopup != null && inputPopup.isShowing()) {
                                inputPopup.dismiss();
                            }
                            ToastUtils.showCenterToast(activity, activity.getResources().getString(R.string.comment_sent));
                            // Local row built from the sent text and the stored user, with zero
                            // likes and an empty add_time.
                            CommentAllReply reply = new CommentAllReply();
                            reply.cid = result.cid;
                            reply.content = origin;
                            reply.user = user;
                            reply.digg_count = "0";
                            reply.add_time = "";
                            // Goes right after the first entry, which after loadDetailPage is a
                            // category title; an empty list takes it at index 0.
                            int index = detailReplies.isEmpty() ? 0 : 1;
                            detailReplies.add(index, reply);
                            updateTitle();
                            detailAdapter.notifyItemInserted(index);
                        }
                        // Re-enabled on every response, including one without a cid.
                        popupSendButton.setEnabled(true);
                    }
                });
    }

    /**
     * Title counts only real replies, skipping category title entries.
     */
    private void updateTitle() {
        if (detailReplies.size() > 0) {
            int count = 0;
            for (CommentAllReply r : detailReplies) {
                // Title entries are the ones with showCategory set, so they are not counted.
                if (!r.showCategory) count++;
            }
            // Zero or one reply uses the singular string and more use the plural; for example a
            // title entry plus 3 replies gives 3 and the plural string.
            if (count <= 1) {
                titleView.setText(count + activity.getResources().getString(R.string.comment_reply));

            } else {
                titleView.setText(count + activity.getResources().getString(R.string.comment_replies));
            }
        } else {
            // An empty list shows the singular string with no number in front.
            titleView.setText(activity.getResources().getString(R.string.comment_reply));
        }
    }}
