/*
 * Shows one comment with its replies, loaded page by page from the comment-detail endpoint, and
 * lets the user like that comment and post a reply to it or to one of its replies. onCreate
 * injects the routed extras, binds views, then initData renders the header comment, starts the
 * first page load and wires the adapter and load-more; initListeners handles back and the input
 * length limit. The replies list is shared with the adapter: loadReplies appends section header
 * rows and replies to it, postComment inserts new replies, and updateTitle derives the title
 * count from its reply rows. replyTarget decides which comment a sent reply points at and is cleared
 * once a post gets a response.
 */
package com.solvivo.lib_club_social.comment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentDetailResult;
import com.solvivo.lib_apidata.entities.comment.CommentInfo;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentOperateParam;
import com.solvivo.lib_apidata.entities.comment.CommentParam;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.comment.CommentUser;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_club_social.R2;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseActivity;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.PreImeEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered under this route string, so other modules open it by path and pass the allReply,
 * commentItem and ugcBean objects as JSON extras.
 */
@Route(path = "/Snaplib_vidcast_social/ReplyCommentActivity")
public class ReplyCommentActivity extends BaseActivity {
    @BindView(R2.id.rc_reply_comments)
    RecyclerView rcReplyComments;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    /**
     * Starts as the injected allReply extra, is overwritten when a reply row asks for input, and
     * is read by sendComment to pick the target cid; null means the reply goes to the root comment
     * commentId.
     */
    @Autowired(name = "allReply")
    CommentAllReply replyTarget;
    /**
     * The comment shown in the header; when null, every header view keeps its layout defaults and
     * the like click is never wired.
     */
    @Autowired(name = "commentItem")
    CommentList originComment;
    @Autowired(name = "ugcBean")
    NewsFeedItem ugcItem;

    private ReplyCommentAdapter replyAdapter;
    /**
     * The same list instance is handed to the adapter, so every change here needs a matching
     * notify call; it holds section header rows (showCategory true) as well as real replies.
     */
    private List<CommentAllReply> replies = new ArrayList<>();
    @BindView(R2.id.iv_back)
    ImageView ivBack;

    private String topicId;
    private String commentId;
    private Dialog loadingDialog;
    private int actionType;
    private String sourceId;

    @BindView(R2.id.reply_origin_avatar)
    ImageView replyOriginAvatar;
    @BindView(R2.id.reply_origin_name)
    TextView replyOriginName;
    @BindView(R2.id.dot)
    TextView dot;
    @BindView(R2.id.reply_origin_like_count)
    TextView replyOriginLikeCount;
    @BindView(R2.id.reply_origin_time)
    TextView replyOriginTime;
    @BindView(R2.id.reply_origin_reply)
    TextView replyOriginReply;
    @BindView(R2.id.reply_origin_content)
    ExpandableTextView replyOriginContent;
    @BindView(R2.id.et_comment_input)
    PreImeEditText etCommentInput;
    @BindView(R2.id.iv_send)
    ImageView ivSend;
    @BindView(R2.id.ll_comment_input)
    LinearLayout llCommentInput;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private CommentLikedDao commentLikedDao;
    /**
     * Page to request on the next load-more: 0 until the first response, then the server's np
     * value, and -1 once a load brings no rows, which stops further loads.
     */
    private int nextPage;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.vidcast_activity_reply_cmt );
        // Injection has to run before initData, which reads originComment.
        ARouter.getInstance().inject( this );

        // Views must be bound before initData and initListeners touch them.
        ButterKnife.bind( this );

        // Created once here and shown by sendComment, dismissed by postComment when the post
        // answers.
        loadingDialog = DialogUtils.createDialog(context);
        initData();
        initListeners();
    }

    @Override
    protected boolean isEventEnabled() {
        return false;
    }

    @Override
    protected void onEventReceived( Event event ) {

    }

    private void initData() {
        topicId = getIntent().getStringExtra( "uuid" );
        commentId = getIntent().getStringExtra( "cid" );
        // The atype extra must be a numeric string; Integer.valueOf throws on null or non-numbers,
        // which would abort onCreate.
        actionType = Integer.valueOf(getIntent().getStringExtra( "atype" ));
        sourceId = getIntent().getStringExtra( "sourceId" );
        commentLikedDao = DBHelper.getDaoSession(ReplyCommentActivity.this.context).getCommentLikedDao();

        if (originComment != null) {
            if (originComment.user != null) {
                if (!TextUtils.isEmpty(originComment.user.avatar)) {
                    ImageLoaderFactory.with(context).load(originComment.user.avatar,
                            replyOriginAvatar);
                }
                if (!TextUtils.isEmpty(originComment.user.name))
                    replyOriginName.setText(originComment.user.name);
            }
            if (!TextUtils.isEmpty(originComment.digg_count)) {
                replyOriginLikeCount.setText(originComment.digg_count);
                // A non-empty result from the local CommentLiked table for this cid means this
                // device liked the comment before, so the count gets the theme colour and the
                // liked icon; otherwise grey and the plain icon.
                List<CommentLiked> likedList = commentLikedDao.queryBuilder()
                        .where(CommentLikedDao.Properties.Cid.eq(originComment.cid))
                        .list();
                if (likedList != null && likedList.size() != 0) {
                    replyOriginLikeCount.setTextColor(ContextCompat.getColor(context, R.color.theme));
                    replyOriginLikeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.vidcast_cmt_liked), null);

                } else {
                    replyOriginLikeCount.setTextColor(ContextCompat.getColor(context, R.color.grey_99));
                    replyOriginLikeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.vidcast_cmt_like), null);
                }
            }

            replyOriginLikeCount.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    // Guarded by the in-memory isLiked flag, not by the local table; an empty
                    // digg_count counts as 0, and "12" shows "13" and is stored back as "13".
                    if (!originComment.isLiked) {
                        int before = TextUtils.isEmpty(originComment.digg_count) ? 0 : Integer.parseInt(originComment.digg_count);
                        replyOriginLikeCount.setText(before + 1 + "");
                        replyOriginLikeCount.setTextColor(ContextCompat.getColor(context, R.color.theme));
                        replyOriginLikeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, R.mipmap.vidcast_cmt_liked), null);

                        originComment.digg_count = (before + 1) + "";
                        // Setting the flag makes any later tap show the already-liked toast; the
                        // server call and the local row are then written so the liked state is
                        // known the next time this screen opens.
                        originComment.isLiked = true;
                        likeComment(topicId, originComment.cid);
                        CommentLiked commentLiked = new CommentLiked();
                        commentLiked.cid = originComment.cid;
                        commentLiked.uid = CheckUtils.isUidInitialized(context);
                        commentLiked.tid = topicId;

                        // insertOrReplace overwrites an existing row with the same key instead of
                        // adding a duplicate.
                        commentLikedDao.insertOrReplace(commentLiked);

                    } else {
                        ToastUtils.showCenterToast(context, context.getResources().getString(R.string.gif_already_liked));

                    }
                }
            } );

            replyOriginReply.setText(context.getResources().getString(R.string.comment_reply_hint));
            replyOriginReply.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View view ) {

                }
            } );

            if (!TextUtils.isEmpty(originComment.content))
                replyOriginContent.setText(originComment.content);

            if (!TextUtils.isEmpty(originComment.add_time)) {

                // add_time is in seconds; a comment posted 7200 s ago gives minutes 120 and hours
                // 2, both passed with the raw value to DateUtils.getTimeAgo. add_time must be
                // numeric or Long.valueOf throws.
                long currentTime = System.currentTimeMillis() / 1000;
                long minutes = (currentTime - Long.valueOf( originComment.add_time )) / 60;
                long hours = (minutes) / 60;
                replyOriginTime.setText(DateUtils.getTimeAgo(minutes, hours, originComment.add_time));
            } else {
                replyOriginTime.setText(context.getResources().getString(R.string.time_justnow));
            }
        }

        // Starts the first page before the adapter exists; the response is delivered on the main
        // thread after initData returns, so replyAdapter is set by the time handleResult uses it.
        loadReplies(commentId, 1);

        LinearLayoutManager linearLayoutManagerReply = new LinearLayoutManager(context);
        rcReplyComments.setLayoutManager(linearLayoutManagerReply);

        // The adapter gets the shared replies list; sourceId must be a numeric string here too.
        replyAdapter = new ReplyCommentAdapter(this, replies, topicId, actionType, Integer.valueOf(sourceId));

        rcReplyComments.setAdapter(replyAdapter);

        replyAdapter.setClickListener(new ReplyCommentAdapter.ClickListener() {
            @Override
            public void showSoftInput(CommentAllReply commentAllReply, int position) {
                // Tapping reply on a row makes that row the target of the next send and focuses
                // the input.
                replyTarget = commentAllReply;
                etCommentInput.requestFocus();
            }

            @Override
            public void deleteComent() {
                // Recomputes the title from the current replies size after a row is deleted.
                updateTitle();
            }
        });

        //ui
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Post-increment requests the current page and bumps the counter, e.g. np 2 loads
                // page 2 and leaves nextPage 3 until the response overwrites it with the new np.
                if(nextPage != -1){
                    loadReplies(commentId, nextPage++);

                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });
    }

    private void initListeners() {
        ivBack.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        } );

        // Back pressed while the input is focused hides the keyboard and closes the screen.
        etCommentInput.setBackListener( new PreImeEditText.BackListener() {
            @Override
            public void back() {
                KeyboardUtils.hideSoftInput( context, etCommentInput );
                finish();
            }
        } );

        etCommentInput.addTextChangedListener( new TextWatcher() {
            private int selStart;
            private int selEnd;

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {

            }

            @Override
            public void afterTextChanged( Editable s ) {
                try {
                    selStart = etCommentInput.getSelectionStart();
                    selEnd = etCommentInput.getSelectionEnd();

                    etCommentInput.removeTextChangedListener( this );

                    // Grey send icon for empty input, the selector otherwise; clearing the input
                    // after a post also lands here.
                    if (s.length() == 0) {
                        ivSend.setImageResource(R.mipmap.vidcast_cmt_send_grey);
                    } else {
                        ivSend.setImageResource(R.drawable.vidcast_selector_cmt_send);
                    }
                    // Caps the text at 1000 characters by deleting just before the cursor and
                    // moving it back, e.g. pasting to length 1003 with the cursor at 1003 deletes
                    // three times, leaving 1000 chars and the cursor at 1000.
                    while (s.length() > 1000) {
                        s.delete( selStart - 1, selEnd );
                        selStart--;
                        selEnd--;
                    }

                    etCommentInput.setSelection( selStart );
                    etCommentInput.addTextChangedListener( this );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } );
    }

    /**
     * Requests one page of replies for commentId with the screen's atype and sourceId, then
     * appends what arrives to replies and refreshes the list, title and load-more state.
     */
    private void loadReplies( String commentId, int page ){
        ApiClient.getService(context).getCommentDetail(commentId, page + "", actionType, Integer.parseInt(sourceId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentDetailResult>() {

                    @Override
                    protected void onResponse(CommentDetailResult data) {
                        handleResult(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        mSmartRefreshLayout.finishLoadMore(200);

                    }

                    protected void handleResult(CommentDetailResult data){

                        int oldSize = 0;
                        boolean hasData = false;
                        if (data != null && data.comments != null) {
                            // oldSize is where this page's rows start, used as the first position
                            // for the insert notification.
                            oldSize = replies.size();
                            List<CommentAllReply> newComments = new ArrayList<>();

                            // Each non-empty group adds a header row with its category text
                            // followed by its replies, both to replies and to newComments.
                            if (data.comments.hot_comm != null && data.comments.hot_comm.size() != 0) {
                                CommentAllReply hotCmts = new CommentAllReply();
                                hotCmts.showCategory = true;
                                hotCmts.category = context.getResources().getString(R.string.comment_hot_replies);
                                replies.add(hotCmts);
                                replies.addAll(data.comments.hot_comm);

                                newComments.add(hotCmts);
                                newComments.addAll(data.comments.hot_comm);
                                hasData = true;
                            }

                            if (data.comments.normal_comm != null && data.comments.normal_comm.size() != 0) {
                                CommentAllReply newCmts = new CommentAllReply();
                                newCmts.showCategory = true;
                                newCmts.category = context.getResources().getString(R.string.comment_all_replies);
                                replies.add(newCmts);
                                for (CommentAllReply reply :
                                        data.comments.normal_comm) {
                                    reply.reply_to_comment = data.comments.normal_comm.get(0).reply_to_comment;
                                }
                                replies.addAll(data.comments.normal_comm);

                                newComments.add(newCmts);
                                newComments.addAll(data.comments.normal_comm);
                                hasData = true;

                            }

                            if (hasData) {
                                // Notifies for both groups' rows at once, counting from oldSize.
                                replyAdapter.notifyItemRangeInserted(oldSize, newComments.size());
                            }



                            try {
                                // A non-numeric np leaves nextPage at its previous value.
                                nextPage = Integer.parseInt(data.np);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // A response with no rows, or a null result, ends paging with -1, attaches
                        // a footer row at position replies.size() and shows it.
                        if (!hasData) {
                            nextPage = -1;


                            View footer = LayoutInflater.from(context).inflate(
                                    R.layout.vidcast_item_cmt_footer, rcReplyComments, false);
                            replyAdapter.setFooterView(footer);
                            //所有的加载都完成时
                            replyAdapter.notifyItemInserted(replies.size());
                            replyAdapter.getFooterView().setVisibility(View.VISIBLE);
                        }
                        // Runs on every response, so the title follows the reply rows in the
                        // list.
                        updateTitle();

                        mSmartRefreshLayout.finishLoadMore(200);

                    }
                });
    }

    /**
     * Sends a like for commentId under topicId with device, app, language and user fields
     * serialised as JSON; the count and liked flag are already set by the click and stay as set
     * whatever the result.
     */
    private void likeComment(String topicId, String commentId) {
        CommentOperateParam param = new CommentOperateParam();
        param.mos = "1";
        param.mver = Constants.APP_VER;
        param.net = NetWorkChoice.getNet(context);
        param.appname = Constants.APP_NAME;
        param.dcid = Constants.PUB_CHANEL;
        param.tempid = CheckUtils.getTempId(context);
        param.lang = LangUtils.getContentLangCode(context);
        param.did = Constants.DID;
        param.tid = topicId;
        param.cid = commentId;
        param.uid = CheckUtils.isUidInitialized(context);
        param.pid = CheckUtils.getPID(context);

        // atype and sourceId match the values used for loading, so the like applies to the same
        // source; sourceId must parse as an integer.
        param.atype = actionType;

        param.sourceId = Integer.parseInt(sourceId);
        ApiClient.getService(context)
                .likeComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onResponse(Void data) {
                        handleLikeResult(data);
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }

                    protected void handleLikeResult(Void data){

                    }
                });
    }

    /**
     * Builds a reply from the trimmed input and the profile stored in preferences, with missing
     * values defaulting to ""; input that is empty or only whitespace sends nothing.
     */
    private void sendComment() {
        String content = etCommentInput.getText().toString().trim();

        if (!TextUtils.isEmpty( content )) {
            loadingDialog.show();

            CommentUser user = new CommentUser();

            user.uid = SharedPrefUtil.getString(this.context, "uid", "");
            user.uname = SharedPrefUtil.getString(this.context, "nickname", "");
            user.name = SharedPrefUtil.getString(this.context, "nickname", "");
            user.avatar = SharedPrefUtil.getString(this.context, "avatar", "");

            CommentInfo target = new CommentInfo();
            target.uid = user.uid;
            // The reply targets the chosen row when one was picked, otherwise the root comment;
            // root_cid is always the root commentId.
            if (replyTarget != null)
                target.cid = replyTarget.cid;
            else target.cid = commentId;
            target.root_cid = commentId;

            CommentParam commentParam = new CommentParam();

            commentParam.mos = "1";
            commentParam.mver = Constants.APP_VER;
            commentParam.net = NetWorkChoice.getNet(context);
            commentParam.appname = Constants.APP_NAME;
            commentParam.dcid = Constants.PUB_CHANEL;
            commentParam.tempid = CheckUtils.getTempId(context);
            commentParam.tid = topicId;
            commentParam.content = content;
            commentParam.user = user;
            commentParam.target = target;
            commentParam.lang = LangUtils.getContentLangCode(this.context);
            commentParam.did = Constants.DID;
            commentParam.uid = user.uid;
            commentParam.pid = CheckUtils.getPID(context);

            commentParam.atype = actionType;

            commentParam.sourceId = Integer.parseInt(sourceId);

            postComment(new Gson().toJson(commentParam), content, user);
        }
    }

    /**
     * Posts the JSON reply and, when the server returns a cid, shows it locally without reloading;
     * the send icon stays disabled until the post answers, which keeps one send in flight at a
     * time.
     */
    private void postComment(String comment, String content, CommentUser curUser) {
        ivSend.setEnabled(false);
        ApiClient.getService(context)
                .postComment(comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentResult>() {

                    @Override
                    protected void onResponse(CommentResult data) {
                        handlePostResult(data);
                    }

                    // On failure the dialog closes and sending is re-enabled, but replyTarget and
                    // the input text are kept so the same reply can be sent again.
                    @Override
                    protected void onFailure(Exception e) {
                        loadingDialog.dismiss();
                        ToastUtils.showCenterToast(context, context.getResources().getString(R.string.post_failed));
                        ivSend.setEnabled(true);
                    }

                    protected void handlePostResult(CommentResult data){
                        loadingDialog.dismiss();

                        if (  data != null && !TextUtils.isEmpty( data.cid ) ) {
                            ToastUtils.showCenterToast(context, context.getResources().getString(R.string.comment_sent));

                            // The local row uses the server cid, the typed content and the current
                            // user, with zero likes and an empty add_time.
                            CommentAllReply comment = new CommentAllReply();
                            comment.cid = data.cid;
                            comment.content = content;
                            comment.user = curUser;
                            comment.digg_count = "0";
                            comment.add_time = "";

                            // When replying to a row, that row's author name and content are
                            // copied into reply_to_comment so the new row can show what it
                            // answers.
                            if(replyTarget != null){
                                User replyToUser = new User();
                                comment.reply_to_comment.user = replyToUser;
                                replyToUser.setName(replyTarget.user.name );
                                replyToUser.setNickname(replyTarget.user.name );
                                comment.reply_to_comment.content = replyTarget.content;
                            }

                            // Inserted at index 1, just after the first row, which is a section
                            // header when the list begins with one; at index 0 when the list is empty.
                            int insertAt = Math.min(1, replies.size());
                            replies.add( insertAt, comment);
                            rcReplyComments.scrollToPosition(0);
                            replyAdapter.notifyItemInserted( insertAt);
                        }
                        updateTitle();

                        ivSend.setEnabled(true);
                        // Clears the target and input after any response, successful or not.
                        replyTarget = null;
                        etCommentInput.setText( "" );
                    }

                });
    }

    /**
     * Turns the number of rows that are not section headers into the title: 1 gives "1" plus the
     * single form, 4 gives "4" plus the plural form, and 0 gives the single form with no number.
     */
    private void updateTitle(){
        int count = 0;
        for (CommentAllReply reply : replies) {
            if (!reply.showCategory) count++;
        }
        if (count > 0) {
            if (count == 1) { //具有一条回复
                tvTitle.setText(count + context.getResources().getString(R.string.comment_reply));
            } else {
                tvTitle.setText(count + context.getResources().getString(R.string.comment_replies));
            }
        } else {
            tvTitle.setText(context.getResources().getString(R.string.comment_reply));
        }
    }

    /**
     * Bound to the send icon; postComment disables it while a post is in flight.
     */
    @OnClick(R2.id.iv_send)
    public void onViewClicked() {
        sendComment();
    }
}
