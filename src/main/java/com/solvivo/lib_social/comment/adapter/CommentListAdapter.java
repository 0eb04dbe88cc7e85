/*
 * Feeds a RecyclerView with comment rows and loading rows taken from a caller's list, and wires
 * each comment row to like, reply, report and delete actions. Binding copies the comment's fields
 * into the row, shows at most three hot replies plus a "more" entry in a nested list through a
 * ReplyAdapter, and attaches click handlers that capture that comment. List entries are edited in
 * place: likes and reply changes rewrite their count strings and call notifyItemChanged, while a
 * server-confirmed delete removes the entry and calls notifyItemRemoved. Reply posts from the
 * EditCommentView and count changes from ReplyChangeHandler both arrive as row positions into that
 * same list.
 */
package com.solvivo.lib_social.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.comment.CommentHotReply;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentOperateParam;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.PressedAlertDialog;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.R2;
import com.solvivo.lib_social.comment.EditCommentView;
import com.solvivo.lib_social.comment.ReportCommentActivity;
import com.solvivo.lib_social.comment.listener.ReplyChangeListener;
import com.solvivo.lib_social.comment.utils.CommentTimeFormatter;
import com.solvivo.lib_social.comment.utils.CustomLinkMovementMethod;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentViewHolder> {
    private Activity activity;
    /**
     * Held by reference, not copied: the caller sees every in-place edit and removal made here,
     * and each adapter position indexes this list directly.
     */
    private List<CommentList> commentList;
    private EditCommentView editView;
    private String topicId;
    private ViewGroup parentView;
    /**
     * atype and sourceId are passed along unchanged to the report screen, like and delete requests
     * and every ReplyAdapter built here.
     */
    private int atype;
    private int sourceId;
    /**
     * Replaced each time a row with hot replies is bound and each time replies are expanded, so it
     * holds only the most recently built adapter; the bind step attaches it to its row right after
     * building it.
     */
    private ReplyAdapter replyAdapter;
    /**
     * Optional; when null, a successful delete removes the row without telling anyone.
     */
    private CommentDeleteListener deleteListener;

    public void setDeleteListener(CommentDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * editCommentView must not be null, because its reply-post listener is registered here before
     * the constructor returns.
     */
    public CommentListAdapter(Activity activity, List<CommentList> commentList, String topicId, ViewGroup parentView, int atype, int sourceId, EditCommentView editCommentView) {
        this.activity = activity;
        this.commentList = commentList;
        this.topicId = topicId;
        this.atype = atype;
        this.sourceId = sourceId;
        this.parentView = parentView;
        this.editView = editCommentView;
        editView.setOnReplyPostListener(new EditCommentView.OnReplyPostListener() {
            @Override
            public void onReplyPost(int position) {
                CommentList comment = commentList.get(position);
                // reply_count must be a decimal string here, since parseInt throws on anything
                // else; "2" becomes "3", after which the replies are expanded and the row is
                // rebound.
                comment.reply_count = String.valueOf(Integer.parseInt(comment.reply_count) + 1);
                expandReplies(comment, position);
                notifyItemChanged(position);
            }
        });
    }

    private static final int COMMENT_LIST_TYPE = 1;
    private static final int LOADING_VIEW_TYPE = 2;

    @Override
    public int getItemViewType(int position) {
        CommentList item = commentList.get(position);
        // A comment whose loading flag is set is shown as a loading row rather than a comment row.
        if (item.loading == false) {
            return COMMENT_LIST_TYPE;
        }
        return LOADING_VIEW_TYPE;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CommentViewHolder holder;
        // Any view type other than COMMENT_LIST_TYPE gets the loading layout.
        if (viewType == COMMENT_LIST_TYPE) {
            View view = LayoutInflater.from(activity).inflate(R.layout.social_item_comment, parent, false);
            holder = new CommentListHolder(view);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_loading, parent, false);
            holder = new LoadingViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentViewHolder viewHolder, int position) {
        final CommentList comment = commentList.get(position);

        // Only comment rows are filled in; loading rows keep their inflated layout.
        if (viewHolder.getItemViewType() == COMMENT_LIST_TYPE) {
            CommentListHolder holder = (CommentListHolder) viewHolder;
            ImageLoaderFactory.with(activity).loadWithPlaceholder(comment.user.avatar, holder.iv_avatar, R.mipmap.avatarguset);
            if (!TextUtils.isEmpty(comment.user.uname)) {
                holder.tv_name.setText(comment.user.uname);
            }
            // When both names are present, name wins because it is set after uname.
            if (!TextUtils.isEmpty(comment.user.name)) {
                holder.tv_name.setText(comment.user.name);
            }
            if (!TextUtils.isEmpty(comment.digg_count)) {
                // The liked state comes from LikeUtils rather than the server data and is copied
                // into comment.isLiked, which the like tap handler reads later.
                boolean isLiked = LikeUtils.isCommentLiked(activity.getApplicationContext(), comment.cid);
                if (!isLiked) {
                    comment.isLiked = false;
                    holder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.grey_99));
                    holder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.social_comment_like), null);
                } else {
                    comment.isLiked = true;
                    holder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    holder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.social_comment_liked), null);
                }
                String likeCount = comment.digg_count;
                // A count of exactly "0" is shown as empty text next to the like icon instead of a
                // zero.
                if (likeCount.equals("0")) {
                    likeCount = "";
                }
                holder.tv_like_count.setText(likeCount);
            }
            if (!TextUtils.isEmpty(comment.content)) {
                holder.tv_content.setMaxLines(8);
                // Wrapping width is the screen width minus dp2px of 64 dp, so that the ellipsis is
                // computed for the space beside the avatar column.
                holder.tv_content.setEllipsizedText(comment.content, DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 64.0F));
                CustomLinkMovementMethod method = new CustomLinkMovementMethod();
                method.setTextClickedListener(new CustomLinkMovementMethod.TextClickedListener() {
                    @Override
                    public void onTextClicked() {
                        // A comment with reply_count "0" opens the reply input aimed at itself,
                        // passing its cid as both ids; any other value, including empty, expands
                        // the replies instead.
                        if (!TextUtils.isEmpty(comment.reply_count) && comment.reply_count.equals("0")) {
                            editView.showInput(comment.cid, comment.cid, viewHolder.getAdapterPosition());
                        } else {
                            expandReplies(comment, viewHolder.getAdapterPosition());
                        }
                    }
                });
                holder.tv_content.setMovementMethod(method);
            }
            if (!TextUtils.isEmpty(comment.add_time)) {
                long currentTime = System.currentTimeMillis() / 1000;
                // add_time is read as seconds since the epoch and must parse as a long. Example:
                // now 10000 and add_time 6400 give value 60 minutes and 1 hour for the formatter.
                long addTime = Long.valueOf(comment.add_time);
                long value = (currentTime - addTime) / 60;
                holder.tv_time.setText(CommentTimeFormatter.formatRelativeTime(value, value / 60, comment.add_time));
            } else {
                holder.tv_time.setText(activity.getResources().getString(R.string.time_justnow));
            }
            if (!TextUtils.isEmpty(comment.reply_count)) {
                int replyCount = Integer.parseInt(comment.reply_count);
                // Labels: zero or less shows the bare reply word; "1" shows "1" plus the singular
                // word and " >"; "5" shows "5" plus the plural word and " >".
                if (replyCount <= 0) {
                    holder.tv_reply.setText(activity.getResources().getString(R.string.reply));
                } else if (replyCount == 1) {
                    holder.tv_reply.setText(comment.reply_count + activity.getResources().getString(R.string.reply) + " >");
                } else {
                    holder.tv_reply.setText(comment.reply_count + activity.getResources().getString(R.string.replies) + " >");
                }
            }
            if (comment.hot_reply == null || comment.hot_reply.size() == 0) {
                holder.replies_view.setVisibility(View.GONE);
            } else {
                holder.replies_view.setVisibility(View.VISIBLE);
                holder.replies_view.setLayoutManager(new RelatedLinearLayoutManager(activity));
                List<CommentHotReply> list = new ArrayList<>();
                // With more than three hot replies, the row shows the first three plus an empty
                // CommentHotReply flagged hasMore, so five replies give four entries; three or
                // fewer are passed as they are.
                if (comment.hot_reply.size() > 3) {
                    list.add(comment.hot_reply.get(0));
                    list.add(comment.hot_reply.get(1));
                    list.add(comment.hot_reply.get(2));
                    CommentHotReply reply = new CommentHotReply();
                    reply.hasMore = true;
                    list.add(reply);
                    // The position comes from the holder at bind time and is what ReplyAdapter
                    // later reports back to ReplyChangeHandler.
                    setupHotReplies(comment, viewHolder.getAdapterPosition(), list);
                } else {
                    setupHotReplies(comment, viewHolder.getAdapterPosition(), comment.hot_reply);
                }
                holder.replies_view.setAdapter(replyAdapter);
            }

            // Used below both to decide whether the delete button is shown and as the liker's id
            // in the like request.
            final String currentUid = CheckUtils.isUidInitialized(activity);

            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The single report entry sends the comment and the reporter's stored uid and
                    // nickname, defaulting to empty strings, to ReportCommentActivity.
                    PressedAlertDialog dialog = new PressedAlertDialog(activity);
                    dialog.setTitle(activity.getResources().getString(R.string.operation));
                    dialog.setMessage(R.string.report);
                    dialog.setMessageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, ReportCommentActivity.class);
                            intent.putExtra("tid", topicId);
                            intent.putExtra("cid", comment.cid);
                            intent.putExtra("content", comment.content);
                            intent.putExtra("uid", SharedPrefUtil.getString(activity, "uid", ""));
                            intent.putExtra("nickname", SharedPrefUtil.getString(activity, "nickname", ""));
                            intent.putExtra("uname", SharedPrefUtil.getString(activity, "nickname", ""));
                            intent.putExtra("target_uid", comment.user.uid);
                            intent.putExtra("target_uname", comment.user.name);
                            intent.putExtra("atype", atype);
                            intent.putExtra("sourceId", sourceId);
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    return true;
                }
            });
            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as a tap on the content: no replies opens the input, otherwise the
                    // replies are expanded.
                    if (!TextUtils.isEmpty(comment.reply_count) && comment.reply_count.equals("0")) {
                        editView.showInput(comment.cid, comment.cid, viewHolder.getAdapterPosition());
                    } else {
                        expandReplies(comment, viewHolder.getAdapterPosition());
                    }
                }
            });
            holder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an unliked comment is counted: an empty count counts as 0, so "4"
                    // becomes "5", the row switches to the liked colour and icon, and only then is
                    // the like request sent; a second tap only shows a toast.
                    if (!comment.isLiked) {
                        int digg_count = TextUtils.isEmpty(comment.digg_count) ? 0 : Integer.parseInt(comment.digg_count);
                        digg_count += 1;
                        comment.digg_count = String.valueOf(digg_count);
                        comment.isLiked = true;
                        holder.tv_like_count.setText(comment.digg_count);
                        holder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                        holder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.social_comment_liked), null);
                        LikeUtils.likeComment(activity, topicId, comment.cid, atype, sourceId, currentUid);
                    } else {
                        ToastUtils.showCenterToast(activity, activity.getResources().getString(R.string.already_liked));
                    }
                }
            });
            // Delete is offered only when both uids are non-empty and equal, and those own
            // comments also stop reacting to the long press that opens the report dialog.
            if (!TextUtils.isEmpty(currentUid) && !TextUtils.isEmpty(comment.user.uid) && currentUid.equals(comment.user.uid)) {
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.tv_content.setLongClickable(false);
            } else {
                holder.tv_delete.setVisibility(View.GONE);
                holder.tv_content.setLongClickable(true);
            }
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomAlertDialog dialog = new CustomAlertDialog(activity, false);
                    dialog.setMessage(R.string.delete_comment);
                    dialog.setConfirmButton(activity.getResources().getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is taken at confirm time, although the removal after
                            // the response looks the row up by cid.
                            deleteComment(topicId, comment.cid, viewHolder.getAdapterPosition());
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelButton(activity.getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds a ReplyAdapter from the given preview entries and the parent row position, and stores
     * it in replyAdapter for the caller to attach.
     */
    private void setupHotReplies(CommentList comment, int parentAt, List<CommentHotReply> list) {
        replyAdapter = new ReplyAdapter(activity, parentView, comment, parentAt, list, topicId, comment.cid, atype, sourceId, new ReplyChangeHandler());
    }

    private void expandReplies(CommentList comment, int parentAt) {
        // Unlike setupHotReplies, no reply entries are given here; the new adapter is asked to
        // reload for the row at parentAt and is also stored in replyAdapter.
        replyAdapter = new ReplyAdapter(activity, parentView, comment, topicId, comment.cid, atype, sourceId, new ReplyChangeHandler());
        replyAdapter.reloadAt(parentAt);
    }

    /**
     * The parameters are serialized with Gson into one JSON string; the request runs on an io
     * thread and its result is handled on the main thread, where the adapter may be changed.
     */
    private void deleteComment(String tid, String cid, int position) {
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
        ApiClient.getService(activity).delComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onFailure(Exception ex) {
                        // On failure the list and the row stay as they were and only a toast is
                        // shown.
                        ToastUtils.showCenterToast(activity, R.string.delete_failed);
                    }

                    @Override
                    protected void onResponse(Void aVoid) {
                        onDeleted(aVoid);
                    }

                    protected void onDeleted(Void aVoid) {
                        try {
                            int index = -1;
                            // The row is found by cid at response time instead of by the given
                            // position, so the removed entry is the one with that cid even if rows
                            // shifted while the request ran; only the first match is removed.
                            for (int i = 0; i < commentList.size(); i++) {
                                if (cid != null && cid.equals(commentList.get(i).cid)) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                commentList.remove(index);
                                notifyItemRemoved(index);
                            }
                            // The listener is called after a successful response even when no
                            // entry with that cid was found.
                            if (deleteListener != null) {
                                deleteListener.onDelete();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The count includes loading rows, since they are entries of the same list.
        return commentList.size();
    }

    /**
     * Common base type so one adapter type parameter covers both comment and loading rows.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        public CommentViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Fields are package-private so the binding class in the same package can assign them.
     */
    public class CommentListHolder extends CommentViewHolder {
        @BindView(R2.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R2.id.tv_name)
        TextView tv_name;
        @BindView(R2.id.tv_like_count)
        TextView tv_like_count;
        @BindView(R2.id.tv_content_gif)
        ExpandableTextView tv_content;
        @BindView(R2.id.tv_time)
        TextView tv_time;
        @BindView(R2.id.tv_reply)
        TextView tv_reply;
        @BindView(R2.id.tv_delete)
        TextView tv_delete;
        @BindView(R2.id.replies_view)
        RecyclerView replies_view;

        CommentListHolder(View view) {
            super(view);
            // ButterKnife.bind looks up the binding class for this holder, which fills every
            // @BindView field or throws if a view is missing.
            butterknife.ButterKnife.bind(this, view);
        }
    }

    private class LoadingViewHolder extends CommentViewHolder {
        LoadingViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Receives changes from ReplyAdapter as the parent row's position and rebinds that row after
     * storing the new value.
     */
    private class ReplyChangeHandler implements ReplyChangeListener {
        @Override
        public void updateReplyCount(int position, int count) {
            CommentList comment = commentList.get(position);
            comment.reply_count = String.valueOf(count);
            notifyItemChanged(position);
        }

        @Override
        public void updateReplyLike(int position, int count, boolean isLike) {
            CommentList comment = commentList.get(position);
            // The reported count is stored as the parent comment's digg_count, the same field
            // shown by the like button.
            comment.digg_count = String.valueOf(count);
            notifyItemChanged(position);
        }
    }

    /**
     * Called after the server accepts a delete, once the row, if found, has been removed.
     */
    public interface CommentDeleteListener {
        void onDelete();
    }
}
