/*
 * Shows a flat list of comment replies in a RecyclerView, mixing reply rows, category label rows
 * chosen by each item's showCategory flag, and an optional trailing footer. Binding a reply row
 * fills the avatar, name, like count, content and time, and wires clicks for liking, replying,
 * reporting and deleting. Tapping reply or the content first stores the target's name and text in
 * shared fields, then opens the EditReplyView. When that view posts, its callback reads those
 * fields and inserts the new reply into the list the adapter was built with. A delete goes to the
 * server and, on success, removes the row and adjusts headerCount. Both posting and deleting
 * report count changes to the listener.
 */
package com.solvivo.lib_social.comment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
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
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.comment.EditReplyView;
import com.solvivo.lib_social.comment.ReportCommentActivity;
import com.solvivo.lib_social.comment.utils.CommentTimeFormatter;
import com.solvivo.lib_social.comment.utils.CustomLinkMovementMethod;

import java.util.List;

public class ReplyDetailAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * The list the caller passed in; the adapter adds and removes items in place, and row
     * positions index straight into it, with only the footer sitting outside it.
     */
    private List<CommentAllReply> replies;
    private ReplyDetailAdapter.ReplyDetailChangeListener changeListener;
    private String topicId;
    private int commentType;
    private int sourceId;
    /**
     * When set, it fills one extra row after all replies, at index replies.size().
     */
    private View footerView;
    private String articleId;
    private EditReplyView replyEditView;
    /**
     * replyToName and replyToContent hold the target of the latest reply tap and are read later by
     * onReplyPost; each tap overwrites them, so they describe whichever row was tapped last.
     */
    private String replyToName;
    private String replyToContent;
    /**
     * Size of the first category group as used by the insert and delete arithmetic; 0 means there
     * is no category split. The adapter itself only ever decrements it, on delete.
     */
    private int headerCount;

    public void setChangeListener(ReplyDetailChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public ReplyDetailAdapter(Activity activity, List<CommentAllReply> replies, String topicId, String articleId, int commentType, int sourceId,EditReplyView replyView) {
        this.activity = activity;
        this.replies = replies;
        this.topicId = topicId;
        this.articleId = articleId;
        this.commentType = commentType;
        this.sourceId = sourceId;
        // replyView must be non-null, because its post listener is registered right here in the
        // constructor.
        replyEditView = replyView;
        //编辑回复评论监听
        replyEditView.setReplyDetailPostListener(new EditReplyView.ReplyDetailPostListener() {
            @Override
            public void onOriginReplyPost(CommentAllReply commentReply) {
                // Inserts just past index headerCount+1; for example, headerCount 3 puts the new
                // reply at 5. With no categories it goes at 1, under the first row. The list must
                // already hold at least that many items, or List.add throws
                // IndexOutOfBoundsException.
                int position = headerCount > 0 ? headerCount + 2 : 1;
                replies.add(position, commentReply);
                notifyItemInserted(position);
                if (changeListener != null) {
                    // Passes a delta of +1 so the host can update the reply count it shows.
                    changeListener.onReplyCountChange(1, true);
                }
            }

            @Override
            public void onReplyPost(CommentAllReply commentReply) {
                // The replied-to user is rebuilt from the name saved when reply was tapped, with
                // replyToName used as both nickname and name; reply_to_comment must be non-null.
                User user = new User();
                user.nickname = replyToName;
                user.name = replyToName;
                commentReply.reply_to_comment.user = user;
                commentReply.reply_to_comment.content = replyToContent;
                int position = headerCount > 0 ? headerCount + 2 : 1;
                replies.add(position, commentReply);
                notifyItemInserted(position);
                if (changeListener != null) {
                    changeListener.onReplyCountChange(1, true);
                }
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // The footer, when present, is the last row, and every other row maps to replies at the
        // same index. A row with showCategory true gets type 2 (category label); otherwise it gets
        // type 1 (reply).
        if (footerView != null && position == getItemCount() - 1) {
            return -1;
        }
        return !replies.get(position).showCategory ? 1 : 2;
    }

    @NonNull
    public BaseHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        BaseHolder viewHolder;
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.social_item_comment, parent, false);
            viewHolder = new AllCommentsHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.social_item_comment_category, parent, false);
            viewHolder = new CategoryHolder(view);
        } else if (viewType == -1) {
            viewHolder = new BaseHolder(footerView);
        } else {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_empty, parent, false);
            viewHolder = new BaseHolder(view);

        }
        return viewHolder;
    }

    /**
     * Insert and delete positions are computed from this value, so it has to match how the caller
     * arranged replies.
     */
    public void setHeaderCount(int count) {
        headerCount = count;
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Setting the footer changes getItemCount and the last row's type, and this method makes no
     * notify call.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    /**
     * Called from onBindViewHolder with the raw position, which is used directly as an index into
     * replies.
     */
    public void bindHolder(@NonNull final BaseHolder holder, int position) {
        if (holder.getItemViewType() == 1) {
            final CommentAllReply reply = replies.get(position);
            final AllCommentsHolder commentsHolder = (AllCommentsHolder) holder;
            //用户头像
            ImageLoaderFactory.with(activity).load(reply.user.avatar, commentsHolder.iv_avatar);
            //用户名
            if (!TextUtils.isEmpty(reply.user.uname)) {
                commentsHolder.tv_name.setText(reply.user.uname);
            }
            if (!TextUtils.isEmpty(reply.user.name)) {
                commentsHolder.tv_name.setText(reply.user.name);
            }
            //喜欢的数量
            if (!TextUtils.isEmpty(reply.digg_count)) {
                // A count of "0" shows as blank text. An empty digg_count leaves the text, color,
                // icon and isLiked flag as they already were.
                String likeCount = reply.digg_count.equals("0") ? "" : reply.digg_count;
                commentsHolder.tv_like_count.setText(likeCount);
                // Liked state is read from LikeUtils by comment id on each bind and copied into
                // reply.isLiked, which the like click handler checks later.
                if (LikeUtils.isCommentLiked(activity.getApplicationContext(), reply.cid)) {
                    reply.isLiked = true;
                    //喜欢
                    commentsHolder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    commentsHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.social_comment_liked), null);
                } else {
                    reply.isLiked = false;
                    //没喜欢
                    commentsHolder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.grey_99));
                    commentsHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.social_comment_like), null);
                }
            }
            //回复
            commentsHolder.tv_reply.setText(activity.getResources().getString(R.string.reply));
            // The content is first bound as plain text here; the branch below may bind it again
            // with the quoted original appended.
            if (!TextUtils.isEmpty(reply.content)) {
                bindContent(commentsHolder, reply, null, position);
            }
            //XX对yy的回复
            if (reply.reply_to_comment != null && reply.reply_to_comment.user != null) {
                // The quote is shown only when both the replied-to user's name and content are
                // non-empty; otherwise the row keeps the plain content bound above.
                if (!TextUtils.isEmpty(reply.reply_to_comment.user.name)
                        && !TextUtils.isEmpty(reply.reply_to_comment.content)) {
                    //回复
                    String replyString = reply.user.name + " : ";
                    SpannableString spanableInfo = new SpannableString(replyString);
                    spanableInfo.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12)), 0, replyString.length(), 0);
                    spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, replyString.length(), 0);
                    SpannableString spanableContent = new SpannableString(reply.content);
                    spanableContent.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16)), 0, reply.content.length(), 0);
                    spanableContent.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, reply.content.length(), 0);
                    //原评论
                    String author = reply.reply_to_comment.user.name;
                    String original = reply.reply_to_comment.content;
                    String originalString = "@" + author + " : ";
                    SpannableString spanableStringInfo = new SpannableString(originalString);
                    spanableStringInfo.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12)), 0, originalString.length(), 0);
                    spanableStringInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, originalString.length(), 0);
                    SpannableString spanableStringContent = new SpannableString(original);
                    spanableStringContent.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16)), 0, original.length(), 0);
                    spanableStringContent.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, original.length(), 0);
                    // The text passed is the reply content (16sp, dark), then "@author : " (12sp,
                    // grey), then the original content (16sp, dark). For example, a reply "ok" to
                    // author "Ann" who wrote "hi" reads "ok@Ann : hi".
                    bindContent(commentsHolder, reply,
                            TextUtils.concat(spanableContent, spanableStringInfo, spanableStringContent), position);
                }
            } else if (!TextUtils.isEmpty(reply.content)) {
                bindContent(commentsHolder, reply, null, position);
            }
            //回复时间
            if (!TextUtils.isEmpty(reply.add_time)) {
                //多少分钟前
                long minute = (System.currentTimeMillis() / 1000 - Long.valueOf(reply.add_time)) / 60;
                long hour = minute / 60;
                String timeStr = CommentTimeFormatter.formatRelativeTime(minute, hour, reply.add_time);
                commentsHolder.tv_time.setText(timeStr);
            } else {
                commentsHolder.tv_time.setText(activity.getResources().getString(R.string.time_justnow));
            }
            // The current user id is used both for liking and for deciding whether the delete
            // action is shown.
            final String uid = CheckUtils.isUidInitialized(activity);
            commentsHolder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long-press builds a report option whose click opens ReportCommentActivity
                    // with the topic, reply and author ids, the stored uid and nickname, and the
                    // comment type and source, then dismisses the dialog.
                    final PressedAlertDialog pressedDialog = new PressedAlertDialog(activity);
                    pressedDialog.setTitle(activity.getResources().getString(R.string.operation));
                    pressedDialog.setMessage(R.string.report);
                    pressedDialog.setMessageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, ReportCommentActivity.class);
                            intent.putExtra("tid", topicId);
                            intent.putExtra("cid", reply.cid);
                            intent.putExtra("content", reply.content);
                            intent.putExtra("uid", SharedPrefUtil.getString(activity, "uid", ""));
                            intent.putExtra("nickname", SharedPrefUtil.getString(activity, "nickname", ""));
                            // The uname extra also carries the stored nickname.
                            intent.putExtra("uname", SharedPrefUtil.getString(activity, "nickname", ""));
                            intent.putExtra("target_uid", reply.user.uid);
                            intent.putExtra("target_uname", reply.user.name);
                            intent.putExtra("atype", commentType);
                            intent.putExtra("sourceId", sourceId);
                            activity.startActivity(intent);
                            pressedDialog.dismiss();
                        }
                    });
                    return true;
                }
            });
            commentsHolder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    replyToName = reply.user.name;
                    replyToContent = reply.content;
                    // getAdapterPosition is read at click time, so it reflects inserts and
                    // removals made since this row was bound.
                    replyEditView.showInput(reply.cid, articleId, holder.getAdapterPosition());
                }
            });
            commentsHolder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!reply.isLiked) {
                        // The count is incremented locally before LikeUtils is called; for
                        // example, "4" becomes "5". An empty count is treated as 0, and a
                        // non-numeric one throws NumberFormatException.
                        int likeCount = TextUtils.isEmpty(reply.digg_count) ? 0 : Integer.parseInt(reply.digg_count);
                        likeCount++;
                        reply.digg_count = String.valueOf(likeCount);
                        reply.isLiked = true;
                        commentsHolder.tv_like_count.setText(reply.digg_count);
                        commentsHolder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                        commentsHolder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.social_comment_liked), null);
                        // The row already shows the liked state at this point; this call passes
                        // the like to LikeUtils with the current uid.
                        LikeUtils.likeComment(activity, topicId, reply.cid, commentType, sourceId, uid);
                    } else {
                        // A second tap does not unlike; it only shows a toast.
                        ToastUtils.showCenterToast(activity, activity.getResources().getString(R.string.already_liked));
                    }
                }
            });
            //删除
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(reply.user.uid) && uid.equals(reply.user.uid)) {
                commentsHolder.tv_delete.setVisibility(View.VISIBLE);
                commentsHolder.tv_content.setLongClickable(false);
            } else {
                commentsHolder.tv_delete.setVisibility(View.GONE);
                commentsHolder.tv_content.setLongClickable(true);
            }
            commentsHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CustomAlertDialog dialog = new CustomAlertDialog(activity, false);
                    dialog.setMessage(R.string.delete_comment);

                    dialog.setConfirmButton(activity.getResources().getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the position current at confirm time, and deleteComment removes
                            // that index on success.
                            deleteComment(topicId, reply.cid, holder.getAdapterPosition());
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
        } else if (holder.getItemViewType() == 2) {
            // A category row shows its label only when the label is non-empty; an empty label
            // leaves any text from a recycled row.
            CommentAllReply commentAllReply = replies.get(position);
            CategoryHolder categoryHolder = (CategoryHolder) holder;
            if (!TextUtils.isEmpty(commentAllReply.category)) {
                categoryHolder.tv_comment_category.setText(commentAllReply.category);
            }
        }

    }

    /**
     * Plain holder used for the footer row and for unknown view types.
     */
    class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns BaseHolder or its subclasses.
        bindHolder((BaseHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Holder for a reply row; ButterKnife.bind fills its annotated fields through the matching
     * _ViewBinding class when the holder is constructed.
     */
    public class AllCommentsHolder extends BaseHolder {
        @BindView(R.id.iv_avatar)
        ImageView iv_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_like_count)
        TextView tv_like_count;
        @BindView(R.id.tv_content_gif)
        ExpandableTextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_reply)
        TextView tv_reply;
        @BindView(R.id.tv_delete)
        TextView tv_delete;
        @BindView(R.id.replies_view)
        RecyclerView replies_view;

        AllCommentsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class CategoryHolder extends BaseHolder {
        @BindView(R.id.tv_comment_category)
        TextView tv_comment_category;

        CategoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private void bindContent(final AllCommentsHolder commentsHolder, final CommentAllReply reply, CharSequence replyString, final int position) {
        // Content is capped at 8 lines and ellipsized to the screen width minus 64dp; for example,
        // a 1080px screen at density 3 leaves 888px.
        commentsHolder.tv_content.setMaxLines(8);
        // A null replyString means the plain reply content is shown.
        commentsHolder.tv_content.setEllipsizedText(replyString == null ? reply.content : replyString,
                DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 64));
        CustomLinkMovementMethod linkMovementMethod = new CustomLinkMovementMethod();
        // Tapping the text starts a reply to this row just as the reply button does, but it uses
        // the position captured at bind time instead of reading it at click time.
        linkMovementMethod.setTextClickedListener(new CustomLinkMovementMethod.TextClickedListener() {
            @Override
            public void onTextClicked() {
                replyToName = reply.user.name;
                replyToContent = reply.content;
                replyEditView.showInput(reply.cid, articleId, position);
            }
        });
        commentsHolder.tv_content.setMovementMethod(linkMovementMethod);
    }

    private void deleteComment(String tid, String cid, final int position) {
        CommentOperateParam commentsParam = new CommentOperateParam();
        // The request carries device, app, language and user identifiers along with the topic and
        // comment ids, and the whole object is sent as one JSON string.
        commentsParam.mos = "1";
        commentsParam.mver = Constants.APP_VER;
        commentsParam.net = NetWorkChoice.getNet(activity);
        commentsParam.appname = Constants.APP_NAME;
        commentsParam.dcid = Constants.PUB_CHANEL;
        commentsParam.tempid = CheckUtils.getTempId(activity);
        commentsParam.lang = LangUtils.getContentLangCode(activity);
        commentsParam.did = Constants.DID;
        commentsParam.tid = tid;
        commentsParam.cid = cid;
        commentsParam.uid = CheckUtils.isUidInitialized(activity);
        commentsParam.pid = CheckUtils.getPID(activity);
        commentsParam.atype = commentType;
        commentsParam.sourceId = sourceId;
        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // list changes and notify calls in the callbacks run on the UI thread.
        ApiClient.getService(activity).delComment(new Gson().toJson(commentsParam))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {
                        onDeleteSuccess(response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // On failure the list is left unchanged and only a toast is shown.
                        ToastUtils.showCenterToast(activity, R.string.delete_failed);
                    }

                    protected void onDeleteSuccess(Void response) {
                        // Removes the row at the position captured when the delete was confirmed.
                        replies.remove(position);
                        notifyItemRemoved(position);
                        // With categories, a delete at or before index headerCount+1 shrinks the
                        // first group. Example: headerCount 1 and position 1 removes that row,
                        // drops headerCount to 0, then also removes row 0, so the first category
                        // label goes too.
                        if (headerCount > 0) {//有类别
                            if (position <= headerCount + 1) {//即是类别的子项,自减类别数
                                headerCount--;
                                if (headerCount <= 0) {//类别数量为0
                                    replies.remove(0);
                                    notifyItemRemoved(0);
                                }
                            }
                        }
                        if (changeListener != null) {
                            // Reports a delta of -1 to the host.
                            changeListener.onReplyCountChange(-1, false);
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        // The footer adds one row after the replies.
        if (footerView != null) {
            return replies.size() + 1;
        } else {
            return replies.size();
        }
    }

    /**
     * Host callback for reply count changes: count is the signed change, +1 on post and -1 on
     * delete, and isAdd is true only for posts.
     */
    public interface ReplyDetailChangeListener {
        void onReplyCountChange(int count, boolean isAdd);
    }
}
