/*
 * Shows the replies under one root comment as a RecyclerView list of reply rows, category header
 * rows and an optional trailing footer, and lets the signed-in user like, report, delete and
 * answer those replies. onBindViewHolder wires each reply row's listeners; tapping the reply label
 * or the text stores the target's name and content in replyToName and replyToContent, then opens a
 * bottom input popup through showReplyInput. Sending builds a CommentParam, and postComment
 * inserts the new reply locally at index 1 once the server returns its cid. Likes are sent to the
 * server and also stored in a local CommentLiked table, which each bind reads back to restore the
 * liked look. Each network result is observed on AndroidSchedulers.mainThread(), so every list
 * change happens on the main thread.
 */
package com.solvivo.lib_club_social.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentInfo;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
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
import com.solvivo.lib_club_social.R2;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.PreImeEditText;
import com.solvivo.lib_common.widget.PressedAlertDialog;

import java.util.List;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.solvivo.lib_social.comment.utils.CustomLinkMovementMethod;

public class CommentDetailAdapter extends RecyclerView.Adapter<CommentDetailAdapter.BaseHolder> {
	/**
	 * Local store of comment ids liked on this device; onBindViewHolder queries it by cid and the
	 * like click inserts into it, so the liked state survives rebinding and new adapter instances.
	 */
	private CommentLikedDao likedDao;
    private Activity activity;
    private List<CommentAllReply> comments;
    private String tid; //文章id
    /**
     * Root comment id, passed to showReplyInput and sent as root_cid of every reply posted from
     * this list.
     */
    private String rootCid; //评论id
	private int atype; //评论场景id
	private int sourceId;
	private View footerView;
    private ReplyDeleteListener replyDeleteListener;
    /**
     * Created once in the constructor; shown when a reply is sent and dismissed in both
     * postComment callbacks.
     */
    private Dialog loadingDialog; 

    /**
     * The list is kept by reference, not copied, so rows added or removed here also change the
     * caller's list.
     */
    public CommentDetailAdapter(Activity context, List<CommentAllReply> comments, String tid, String rootcid, int atype, int sourceId) {
        this.activity = context;
        this.comments = comments;
        this.tid = tid;
        this.rootCid = rootcid;
		this.atype = atype;
		this.sourceId = sourceId;
        likedDao = DBHelper.getDaoSession(activity).getCommentLikedDao();
        loadingDialog = DialogUtils.createDialog(activity);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer, when set, takes the last position: with five comments and a footer
        // getItemCount is 6, and position 5 returns -1, so comments.get is never called past the
        // end.
        if (footerView != null && position == getItemCount() - 1){
            return -1;
        }
        // 1: comment item, 2: category item
        if (!comments.get(position).showCategory){
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Maps the three view types from getItemViewType to holders; any other type leaves holder
     * null.
     */
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;

        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.vidcast_item_detail_cmt, parent, false);
            holder = new AllCommentsHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.vidcast_item_detail_cmt_category,parent, false);
            holder = new CategoryHolder(view);
        } else if (viewType == -1) {
            // The footer has no bound views, so a plain BaseHolder is enough, and onBindViewHolder
            // skips it because it is neither type 1 nor type 2.
            holder = new BaseHolder(footerView);
        }
        return holder;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Changes the item count by one; this setter does not notify the adapter, so the caller has
     * to.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public void onBindViewHolder(BaseHolder baseHolder, final int position){
        // Listeners are set anew on every bind and capture this position's comment and holder, so
        // a recycled view takes the handlers of the row it now shows.
        if (baseHolder.getItemViewType() == 1) {
            //评论的评论内容
            final CommentAllReply comment = comments.get(position);
            final AllCommentsHolder holder = (AllCommentsHolder) baseHolder;
			ImageLoaderFactory.with(activity).load(comment.user.avatar, holder.iv_avatar);

            //名字
            if (!TextUtils.isEmpty(comment.user.uname)) {
                holder.tv_name.setText(comment.user.uname);
            }
			// name is applied after uname, so when both are set the name wins.
			if (!TextUtils.isEmpty(comment.user.name)) {
				holder.tv_name.setText(comment.user.name);
			}

            //点赞数量
            if (!TextUtils.isEmpty(comment.digg_count)){
                holder.tv_like_count.setText( comment.digg_count);
                // The liked color and icon come from the local CommentLiked rows, not the server:
                // any stored row for this cid means liked. comment.isLiked is reset here and read
                // by the like click below; this runs only when digg_count is non-empty.
                List<CommentLiked> commentLikeds = likedDao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(comment.cid)).list();
                if (commentLikeds == null || commentLikeds.size() == 0){
                    comment.isLiked = false;
                    holder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.grey_99));
                    holder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity,R.mipmap.vidcast_cmt_like), null);
                } else {
                    comment.isLiked = true;
                    holder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    holder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity,R.mipmap.vidcast_cmt_liked), null);
                }
            }

            holder.tv_reply.setText(activity.getResources().getString(R.string.comment_reply));

			// Binds the plain text first; the reply branch below may rebind it with styled text
			// that quotes the replied-to comment.
			if (!TextUtils.isEmpty(comment.content)) {
				bindContent(holder, comment, null, position);
			}

			// A reply to another reply gets its text followed by the quoted target, e.g. content
			// "Agreed" replying to Ann's "See you" shows as "Agreed@Ann : See you". The replied-to
			// name and content must both be non-empty, otherwise the plain binding above stays.
			if (comment.reply_to_comment != null && comment.reply_to_comment.user != null) {
			    //userName
				if (!TextUtils.isEmpty(comment.reply_to_comment.user.getName())) {
					//content
					if (!TextUtils.isEmpty(comment.reply_to_comment.content)) {

						String userNameText = comment.user.name + " : ";
						SpannableString userNameSpan = new SpannableString(userNameText);
						AbsoluteSizeSpan userNameSize = new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12.0F));
                        userNameSpan.setSpan(userNameSize, 0, userNameText.length(), 0);
						userNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, userNameText.length(), 0);

						SpannableString contentSpan = new SpannableString(comment.content);
						AbsoluteSizeSpan contentSize = new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F));
						contentSpan.setSpan(contentSize, 0, comment.content.length(), 0);
						contentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, comment.content.length(), 0);

						String replyToUserName = comment.reply_to_comment.user.getName();

						String replyToContent = comment.reply_to_comment.content;

						// The @name part is 12 sp grey and both text parts 16 sp dark, so the
						// quote reads as a smaller prefix before the replied-to text.
						String replyToUserNameText = "@" + replyToUserName + " : ";
						SpannableString replyToUserNameSpan = new SpannableString(replyToUserNameText);
						AbsoluteSizeSpan replyToUserNameSize = new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12.0F));
						replyToUserNameSpan.setSpan(replyToUserNameSize, 0, replyToUserNameText.length(), 0);
						replyToUserNameSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, replyToUserNameText.length(), 0);

						SpannableString replyToContentSpan = new SpannableString(replyToContent);
						AbsoluteSizeSpan replyToContentSize = new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F));
						replyToContentSpan.setSpan(replyToContentSize, 0, replyToContent.length(), 0);
						replyToContentSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, replyToContent.length(), 0);

						bindContent(holder, comment, TextUtils.concat(contentSpan, replyToUserNameSpan, replyToContentSpan), position);
					}
				}
			} else if (!TextUtils.isEmpty(comment.content)) {
                //content
                bindContent(holder, comment, null, position);
            }

            //时间
            if (!TextUtils.isEmpty(comment.add_time)){
                // add_time is read as Unix seconds: a value 7,500 seconds before now gives minutes
                // 125 and hours 2, which DateUtils.getTimeAgo turns into the label. A non-numeric
                // value makes Long.valueOf throw NumberFormatException.
                long minutes = (System.currentTimeMillis() / 1000 - Long.valueOf(comment.add_time))/60;
                long hours = minutes / 60;
                holder.tv_time.setText(DateUtils.getTimeAgo(minutes, hours, comment.add_time));
            } else {
                // An empty add_time is how replies inserted locally by postComment get the
                // just-now label.
                holder.tv_time.setText(activity.getResources().getString(R.string.time_justnow));
            }

            // Current user's id, used to decide delete rights and stored with each local like; an
            // empty value hides the delete button.
            final String uid = CheckUtils.isUidInitialized(activity);

            // Long press opens a report option that starts CommentReportActivity with the article
            // id, the comment, both users' ids and names, atype and sourceId. Returning true
            // consumes the press.
            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    final PressedAlertDialog pressedDialog = new PressedAlertDialog(activity);
                    pressedDialog.setTitle(activity.getResources().getString(R.string.comment_operation));
                    pressedDialog.setMessage(R.string.report);
                    pressedDialog.setMessageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, CommentReportActivity.class);
                            intent.putExtra("tid",tid);
                            intent.putExtra("cid", comment.cid);
                            intent.putExtra("content", comment.content);
                            // The reporter's identity comes from shared preferences under "uid"
                            // and "nickname", while the target's comes from the comment itself.
                            intent.putExtra("uid", SharedPrefUtil.getString(activity, "uid", ""));
                            intent.putExtra("nickname", SharedPrefUtil.getString(activity, "nickname", ""));

                            intent.putExtra("target_uid", comment.user.uid);
                            intent.putExtra("uname", SharedPrefUtil.getString(activity, "nickname", ""));
                            intent.putExtra("target_uname", comment.user.name);
							intent.putExtra("atype", atype);
							intent.putExtra("sourceId", sourceId);
                            activity.startActivity(intent);
                            pressedDialog.dismiss();
                        }
                    });
					return true;
                }
            });

            //评论
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The target's name and content must be stored before showReplyInput, because
                    // postComment reads these fields later to fill the local row's
                    // reply_to_comment.
                    replyToName = comment.user.name;
                    replyToContent = comment.content;
                    showReplyInput(rootCid, comment.cid, position);
                }
            });

            //点赞
            holder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A like is optimistic: the count, color and icon change at once, and the
                    // server result is not checked, e.g. digg_count "5" becomes "6" before the
                    // request ends. An empty count is taken as 0; a non-numeric one makes
                    // Integer.parseInt throw.
                    if (!comment.isLiked) {
                        int count = TextUtils.isEmpty(comment.digg_count) ? 0 : Integer.parseInt(comment.digg_count);
                        holder.tv_like_count.setText( count + 1 + "");
                        holder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                        holder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity,R.mipmap.vidcast_cmt_liked), null);
                        comment.digg_count = count + 1 + "";
                        comment.isLiked = true;
                        likeComment(tid, comment.cid);
                        // 缓存起来
                        CommentLiked commentLiked = new CommentLiked();
                        commentLiked.cid = comment.cid;
                        commentLiked.uid = uid;
                        commentLiked.tid = tid;
                        // Persisting the cid lets later binds show the comment as liked; a second
                        // tap then only shows the already-liked toast.
                        likedDao.insertOrReplace(commentLiked);
                    } else {
                        ToastUtils.showCenterToast(activity,activity.getResources().getString(R.string.gif_already_liked));
                    }
                }
            });

            // Delete is shown only when the signed-in uid equals the comment author's uid. For
            // one's own comments long press is turned off, so the report option is offered only on
            // other users' replies.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(comment.user.uid) || !uid.equals(comment.user.uid)) {
                holder.tv_delete.setVisibility(View.GONE);
				holder.tv_content.setLongClickable(true);
            } else {
                holder.tv_delete.setVisibility(View.VISIBLE);
				
				holder.tv_content.setLongClickable(false);
            }

            // Confirming calls deleteComment with this bind's position and the comment's cid;
            // cancelling only closes the dialog.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 删除评论
                    final CustomAlertDialog dialog = new CustomAlertDialog(activity,false);
                    dialog.setMessage(R.string.comment_delete);
                    dialog.setConfirmButton(activity.getResources().getString(R.string.delete),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteComment(tid, comment.cid, position);
                                    dialog.dismiss();
                                }
                            });

                    dialog.setCancelButton(activity.getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            });

        } else if (baseHolder.getItemViewType() == 2) {
            // Category rows only show their label; an empty category leaves the label untouched.
            CommentAllReply data = comments.get(position);
            CategoryHolder holder = (CategoryHolder) baseHolder;
            if (!TextUtils.isEmpty(data.category)){
                holder.tv_comment_category.setText(data.category);
            }
        }
    }

    /**
     * Sets the text to at most eight lines, ellipsized to the screen width less 64 dp, and
     * installs a movement method whose tap on the text opens the reply input for this comment just
     * as the reply label does. cs is the styled text when present, otherwise the plain content is
     * used.
     */
    private void bindContent(AllCommentsHolder holder, CommentAllReply comment, CharSequence cs, int position) {
		holder.tv_content.setMaxLines(8);
		holder.tv_content.setEllipsizedText(null == cs ? comment.content : cs, DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 64.0F));

        final CustomLinkMovementMethod mMethod = new CustomLinkMovementMethod();
        
        mMethod.setTextClickedListener(new CustomLinkMovementMethod.TextClickedListener() {
            @Override
            public void onTextClicked() {
                replyToName = comment.user.name;
                replyToContent = comment.content;
                showReplyInput(rootCid, comment.cid, position);
            }
        });
        holder.tv_content.setMovementMethod(mMethod);
    }



    /**
     * Deletes one reply on the server; the local row is removed only in onResponse, and a failure
     * leaves the list as it was.
     */
    private void deleteComment(String tid, String cid, final int position){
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
		param.sourceId = sourceId;

        // The parameters go as one JSON string; the request runs on the io scheduler and its
        // callbacks on the main thread, where the list updates must happen.
        ApiClient.getService(activity).delComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void aVoid) {
                        // The comment is found by its id, as a reply posted meanwhile moves the rows.
                        int index = -1;
                        for (int i = 0; i < comments.size(); i++) {
                            if (TextUtils.equals(cid, comments.get(i).cid)) {
                                index = i;
                                break;
                            }
                        }
                        // index stays -1 when no row has this cid, and then nothing is removed.
                        if (index >= 0) {
                            comments.remove(index);
                            notifyItemRemoved(index);
                            notifyDataSetChanged();
                        }

                        // When one row remains after a delete, the listener is told all replies
                        // are gone; it has to be set through setReplyDeleteListener before any
                        // delete succeeds.
                        if (comments.size() == 1) {
                            replyDeleteListener.deleteAllReplies();
                        }
                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * Sends a like with the same parameter set as deleteComment; the caller has already changed
     * the local state, and neither outcome changes it back.
     */
    private void likeComment(String tid, String cid){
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
		param.sourceId = sourceId;

        ApiClient.getService(activity).likeComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void aVoid) {

                    }

                    @Override
                    protected void onFailure(Exception e) {

                    }
                });
    }

    /**
     * Common holder type so one adapter can serve reply rows, category rows and the footer.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    public class AllCommentsHolder extends BaseHolder {
        @BindView(R2.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R2.id.tv_name)
        TextView tv_name;
        /**
         * Expandable text view holding the reply content; bindContent sets its ellipsizing and
         * movement method.
         */
        @BindView(R2.id.tv_content_gif)
        ExpandableTextView tv_content;
        @BindView(R2.id.replies_view)
        RecyclerView replies_view;
        @BindView(R2.id.tv_delete)
        TextView tv_delete;
        @BindView(R2.id.tv_like_count)
        TextView tv_like_count;
        @BindView(R2.id.tv_reply)
        TextView tv_reply;
        @BindView(R2.id.tv_time)
        TextView tv_time;

        public AllCommentsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class CategoryHolder extends BaseHolder {
        @BindView(R2.id.tv_comment_category)
        TextView tv_comment_category;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Given the whole list after each successful reply so the caller can update its count; must be
     * set before a reply is posted.
     */
    private UpdateReplyCountListener updateReplyCountListener;

    public void setUpdateReplyCountListener(UpdateReplyCountListener updateReplyCountListener) {
        this.updateReplyCountListener = updateReplyCountListener;
    }


    /**
     * Counts the footer as one extra row so getItemViewType can place it last.
     */
    @Override
    public int getItemCount() {
        if (footerView != null) {
            return comments.size() + 1;
        }
        return comments.size();
    }

    /**
     * Draft kept when the back key closes the popup, restored with its cursor position the next
     * time the input opens.
     */
    private String savedInput;
    private int savedSelection;

    private PreImeEditText inputEditText;
    private ImageView sendButton;
    private PopupWindow inputPopup;
    /**
     * Target of the reply being written; set by the tap handlers and read by postComment when it
     * builds the local row.
     */
    private String replyToName;
    private String replyToContent;
    /**
     * Each call inflates a new input view and replaces inputEditText, sendButton and inputPopup,
     * so the send listener and postComment work with the most recent popup.
     */
    private void showReplyInput(final String rootCid,final String cid, final int position){
        final View inputView = LayoutInflater.from(activity).inflate(R.layout.vidcast_cmt_input,null);
        inputEditText = (PreImeEditText) inputView.findViewById(R.id.et_comment_input);
        sendButton = (ImageView) inputView.findViewById(R.id.iv_send);
        inputEditText.setHint(activity.getResources().getString(R.string.comment_write_reply));

        if (savedInput != null && !savedInput.isEmpty()) {
            inputEditText.setText(savedInput);
            inputEditText.setSelection(savedSelection);
        }

        // The back key is caught before the input method handles it, so the draft is saved and the
        // popup closed in one press.
        inputEditText.setBackListener(new PreImeEditText.BackListener() {
            @Override
            public void back() {
                savedInput = inputEditText.getText().toString();
                savedSelection = inputEditText.getSelectionStart();
                inputPopup.dismiss();
            }
        });

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            //自动显示或隐藏软键盘
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }


        // 让键盘位置上移
        inputPopup = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the edit text gets key input; outside touches dismiss the popup.
        inputPopup.setOutsideTouchable(true);
        inputPopup.setFocusable(true);
        inputPopup.setBackgroundDrawable(new ColorDrawable(0));
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputPopup.setAnimationStyle(R.style.anim_edit_text_popup);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPopup.showAtLocation(inputView, Gravity.BOTTOM , 0, 0);
            }
        },50);



        inputEditText.addTextChangedListener(new TextWatcher() {
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                 try {
                     selectionStart = inputEditText.getSelectionStart();
                     selectionEnd = inputEditText.getSelectionEnd();
                     // The watcher removes itself while it edits, since editable.delete would
                     // otherwise call afterTextChanged again.
                     inputEditText.removeTextChangedListener(this);
                     // Empty text only greys the icon; a listener set earlier stays, and
                     // ReplySendClickListener itself ignores empty input.
                     if (editable.length() == 0){
                         sendButton.setImageResource(R.mipmap.vidcast_cmt_send_grey);
                     } else {
                         sendButton.setOnClickListener(new ReplySendClickListener(rootCid, cid, position));
                         sendButton.setImageResource(R.drawable.vidcast_selector_cmt_send);
                     }
                     // Trims text past 1000 characters by deleting just before the cursor: pasting
                     // three characters at the end of 999 gives length 1002 with the cursor at
                     // 1002, and two passes delete back to 1000 with the cursor at 1000. An
                     // exception from a bad range is caught and printed below.
                     while (editable.length() > 1000) {
                         editable.delete(selectionStart - 1, selectionEnd);
                         selectionStart-- ;
                         selectionEnd-- ;
                     }
                     inputEditText.setSelection(selectionStart);
                     inputEditText.addTextChangedListener(this);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
            }
        });
    }

    /**
     * Captures the target cid, root id and position when the watcher sees text, and reads the
     * current input text only at click time.
     */
    private class ReplySendClickListener implements View.OnClickListener{
        private String rootCid;
        private String cid;
        private int position;

        public ReplySendClickListener(String rootCid, String cid, int position) {
            this.rootCid = rootCid;
            this.cid = cid;
            this.position = position;
        }
        @Override
        public void onClick(View view) {
            String commentContent = inputEditText.getText().toString();
            if (!TextUtils.isEmpty(commentContent)) {
                loadingDialog.show();
                CommentUser commentUser = new CommentUser();
                commentUser.uid = SharedPrefUtil.getString(activity, "uid", "");
                commentUser.uname = SharedPrefUtil.getString(activity, "nickname", "");
				commentUser.name = SharedPrefUtil.getString(activity, "nickname", "");
                commentUser.avatar = SharedPrefUtil.getString(activity, "avatar", ""); 
                // target names the replied-to comment by cid and its thread by root_cid; the
                // author fields come from shared preferences, with "" when a key is missing.
                CommentInfo commentInfo = new CommentInfo();
                commentInfo.uid = commentUser.uid;
                commentInfo.cid = cid;
                commentInfo.root_cid = rootCid;
                CommentParam param = new CommentParam();
                param.mos = "1";
                param.mver = Constants.APP_VER;
                param.net = NetWorkChoice.getNet(activity);
                param.appname = Constants.APP_NAME;
                param.dcid = Constants.PUB_CHANEL;
                param.tempid = CheckUtils.getTempId(activity);
                param.tid = tid;
                param.content = commentContent;
                param.user = commentUser;
                param.target = commentInfo;
                param.lang = LangUtils.getContentLangCode(activity);
                param.did = Constants.DID;
                param.uid = commentUser.uid;
                param.pid = CheckUtils.getPID(activity);
				param.atype = atype;
				param.sourceId = sourceId;
                postComment(new Gson().toJson(param), commentContent, commentUser, position);
            }
        }
    }

    private void postComment(final String message, final String commentContent, final CommentUser user, final int position){
        // Disabled during the request so repeated taps do not post twice; both callbacks enable it
        // again.
        sendButton.setEnabled(false);
        ApiClient.getService(activity).postComment(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<CommentResult>() {
                    @Override
                    protected void onResponse(CommentResult commentResult) {
                        loadingDialog.dismiss();
                        // A reply counts as sent only when the server returns a non-empty cid;
                        // otherwise there is no toast, the popup stays open and the list is
                        // unchanged.
                        if (commentResult != null && !TextUtils.isEmpty(commentResult.cid)) {
                            ToastUtils.showCenterToast(activity,activity.getResources().getString(R.string.comment_sent));

                            if (inputPopup != null && inputPopup.isShowing()){
                                inputPopup.dismiss();
                            }

                            // The local row carries the new cid, zero likes, an empty add_time and
                            // the stored reply target, so it binds like any other reply without a
                            // reload.
                            CommentAllReply data = new CommentAllReply();
                            data.cid = commentResult.cid;
							data.content = commentContent;
							data.user = user;
                            data.digg_count = "0";
                            data.add_time = "";

							User replyToUser = new User();
							replyToUser.setNickname(replyToName);
							replyToUser.setName(replyToName);
							data.reply_to_comment.user = replyToUser;
							data.reply_to_comment.content = replyToContent;
                            // Inserted at index 1, right after the first row, so the newest reply
                            // shows at the top of the thread.
                            comments.add(1,data);
                            notifyItemInserted(1);

                            //修改回复数量
                            updateReplyCountListener.updateReplyCount(comments);
                        }
                        sendButton.setEnabled(true);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // On failure the popup and its text stay, so the user can send again.
                        loadingDialog.dismiss();
                        ToastUtils.showCenterToast(activity,activity.getResources().getString(R.string.post_failed));
                        sendButton.setEnabled(true);
                    }
                });
    }

    /**
     * Must be set before a delete leaves one row, since deleteComment calls this listener at that
     * point.
     */
    public void setReplyDeleteListener(ReplyDeleteListener replyDeleteListener) {
        this.replyDeleteListener = replyDeleteListener;
    }
}
