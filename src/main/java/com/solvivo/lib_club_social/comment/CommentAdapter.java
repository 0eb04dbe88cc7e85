/*
 * RecyclerView adapter for the comments of one feed item. Entries whose viewType is 3 become a
 * blank placeholder row, and all other entries become comment rows. Each comment row shows the
 * author, like count, content, age and reply count, and it wires the like, reply, report and
 * delete actions. A comment shows as liked when a local CommentLikedDao record has its cid. A like
 * updates the row, the model and the local record at once; if the request then fails, postLike
 * undoes all three. Deleting removes the entry from the comments list, which the caller also
 * holds, then lowers the cached comment count and posts an event.
 */
package com.solvivo.lib_club_social.comment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.cache.vidcast.VidcastDbUtils;
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentOperateParam;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.ugcbean.ArticleStateBean;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.event.Event;
import com.solvivo.lib_common.event.EventBus;
import com.solvivo.lib_common.utils.DateUtils;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.lib_common.widget.PressedAlertDialog;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solvivo.lib_social.comment.utils.CustomLinkMovementMethod;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    /**
     * This is the caller's list, not a copy. deleteComment removes entries from it, and bind and
     * like handlers change its entries.
     */
    List<CommentList> comments;
    /**
     * Screen size is read once at construction and used only to size the empty placeholder row.
     */
    private int width;
    private int height;
    private CommentLikedDao likedDao;

    private NewsFeedItem feedItem;

    private ClickListener clickListener;

    /**
     * Passed unchanged in the comment-count event after a delete.
     */
    private int feedType;

    public interface ClickListener {
        /**
         * Called when a comment with zero replies is tapped, together with the row's layout
         * position, so the host can open its input.
         */
        void showSoftInput(CommentList commentItem, int pos);
    }

    public CommentAdapter(Activity activity, List<CommentList> comments, NewsFeedItem feedItem, int feedType, ClickListener clickListener) {
        this.activity = activity;
        this.comments = comments;
        this.feedItem = feedItem;
        this.feedType = feedType;
        this.clickListener = clickListener;
        width = DensityUtils.getScreenWidth(activity);
        height = DensityUtils.getScreenHeight(activity);
        likedDao = DBHelper.getDaoSession(activity).getCommentLikedDao();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            // Case 2 and the default case create the same comment row.
            case 2:
                view = View.inflate(activity, R.layout.vidcast_item_cmt_layout, null);
                return new CommentViewHolder(view);

            case 3:
                view = View.inflate(activity, R.layout.vidcast_item_empty_cmt_layout, null);
                // The placeholder spans the full screen width and 40% of the screen height; for
                // example, a screen 2000 px high gives an 800 px row.
                view.setLayoutParams(new ViewGroup.LayoutParams(width, (int) (height * 0.4)));
                return new EmptyViewHolder(view);

            default:
                view = View.inflate(activity, R.layout.vidcast_item_cmt_layout, null);
                return new CommentViewHolder(view);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is derived from the data at this position, not from the holder. The instanceof
        // check keeps a mismatched holder from being cast.
        switch (getItemViewType(position)) {
            case 2:
                if (holder instanceof CommentViewHolder) {
                    bindComment((CommentViewHolder) holder);
                }
                break;
            case 3:                // empty view
                break;
            default:
                if (holder instanceof CommentViewHolder) {
                    bindComment((CommentViewHolder) holder);
                }
                break;
        }
    }

    private void bindComment(final CommentViewHolder holder) {
        // The comment is looked up by the holder's layout position. Each listener below keeps this
        // comment and is registered again on every bind.
        final CommentList comment = comments.get(holder.getLayoutPosition());
        ImageLoaderFactory.with(activity).loadCircle(comment.user.avatar, holder.ivAvatar);
        if (!TextUtils.isEmpty(comment.user.uname)) {
            holder.tvName.setText(comment.user.uname);
        }
        // When both names are non-empty, name wins because it is set last.
        if (!TextUtils.isEmpty(comment.user.name)) {
            holder.tvName.setText(comment.user.name);
        }


        if (!TextUtils.isEmpty(comment.digg_count)) {
            // Any stored record with this cid marks the comment as liked, overriding whatever
            // isLiked held before.
            List<CommentLiked> commentLikedList = likedDao.queryBuilder().
                    where(CommentLikedDao.Properties.Cid.eq(comment.cid)).list();
            if (commentLikedList == null || commentLikedList.size() == 0) {
                comment.isLiked = false;
                holder.tvLikeCount.setTextColor(ContextCompat.getColor(activity, R.color.grey_99));
                holder.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.vidcast_cmt_like), null);
            } else {
                comment.isLiked = true;
                holder.tvLikeCount.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                holder.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.vidcast_cmt_liked), null);

            }

            holder.tvLikeCount.setText(comment.digg_count);
        }

        if (!TextUtils.isEmpty(comment.content)) {
            // The content is limited to eight lines and ellipsized to the screen width minus 64
            // dp.
            holder.tvContentGif.setMaxLines(8);
            holder.tvContentGif.setEllipsizedText(comment.content, DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 64.0F));
            CustomLinkMovementMethod mMethod = new CustomLinkMovementMethod();
            holder.tvContentGif.setMovementMethod(mMethod);

        }

        if (!TextUtils.isEmpty(comment.add_time)) {
            // minutes elapsed since add_time (seconds)
            long time = (System.currentTimeMillis() / 1000 - Long.valueOf(comment.add_time)) / 60;
            // Minutes and hours are passed together; for example, an add_time 7200 seconds in the
            // past gives 120 minutes and 2 hours. Long.valueOf throws if add_time is not numeric.
            holder.tvTime.setText(DateUtils.getTimeAgo(time, time / 60, comment.add_time));
        } else {
            holder.tvTime.setText(activity.getResources().getString(R.string.time_justnow));
        }

        if (!TextUtils.isEmpty(comment.reply_count)) {
            // parseInt throws if reply_count is not numeric. A count of 0 shows only the reply
            // label. A count of 1 shows the count, the singular label and " >". A count such as
            // "5" shows "5", the plural label and " >".
            int replyCount = Integer.parseInt(comment.reply_count);

            if (replyCount == 0) {
                holder.tvReply.setText(activity.getResources().getString(R.string.comment_reply));
            } else if (replyCount == 1) {
                holder.tvReply.setText(comment.reply_count + activity.getResources().getString(R.string.comment_reply) + " >");
            } else {
                holder.tvReply.setText(comment.reply_count + activity.getResources().getString(R.string.comment_replies) + " >");
            }

        }

        // The logged-in user id is used for the local like record and to decide whether the delete
        // action is shown.
        final String uid = CheckUtils.isUidInitialized(activity);

        holder.tvContentGif.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The dialog offers a report action that opens CommentReportActivity with the feed
                // item, the comment, the current user and the comment's author.
                final PressedAlertDialog dialog = new PressedAlertDialog(activity);
                dialog.setTitle(activity.getResources().getString(R.string.comment_operation));
                dialog.setMessage(R.string.report);
                dialog.setMessageClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, CommentReportActivity.class);
                        intent.putExtra("tid", feedItem.getUuid());
                        intent.putExtra("cid", comment.cid);
                        intent.putExtra("content", comment.content);
                        intent.putExtra("uid", SharedPrefUtil.getString(activity, "uid",""));
                        intent.putExtra("nickname", SharedPrefUtil.getString(activity, "nickname",""));
                        intent.putExtra("uname", SharedPrefUtil.getString(activity, "nickname",""));
                        intent.putExtra("target_uid", comment.user.uid);
                        intent.putExtra("target_uname", comment.user.name);
                        intent.putExtra("atype", feedItem.getAtype());
                        intent.putExtra("sourceId", feedItem.getSourceId());
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                });

                // Returning true consumes the long press, so the click handler below does not also
                // fire.
                return true;
            }
        });

        holder.tvContentGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact "0" opens the inline input. An empty or other reply_count goes to
                // the reply screen.
                if (!TextUtils.isEmpty(comment.reply_count) && comment.reply_count.equals("0")) {
                    KeyboardUtils.toggleSoftInput(activity);
                    if (clickListener != null) {
                        // The position is read at tap time, so it stays correct after the list has
                        // shifted.
                        clickListener.showSoftInput(comment, holder.getLayoutPosition());
                    }
                } else {
                    ARouter.getInstance().build("/Snaplib_vidcast_social/ReplyCommentActivity")
                            .withString("uuid", feedItem.getUuid())
                            .withString("cid", comment.cid)
                            .withString("atype", String.valueOf(feedItem.getAtype()))
                            .withString("sourceId", String.valueOf(feedItem.getSourceId()))
                            .withObject("commentItem", comment)
                            .withObject("ugcBean", feedItem)
                            .navigation();

                }
            }
        });

        // Same behaviour as tapping the content, except that the reply screen is not given the
        // feed item as "ugcBean".
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(comment.reply_count) && comment.reply_count.equals("0")) {
                    KeyboardUtils.toggleSoftInput(activity);
                    if (clickListener != null) {
                        clickListener.showSoftInput(comment, holder.getLayoutPosition());
                    }
                }else {
                    ARouter.getInstance().build("/Snaplib_vidcast_social/ReplyCommentActivity")
                            .withString("uuid", feedItem.getUuid())
                            .withString("cid", comment.cid)
                            .withString("atype",String.valueOf(feedItem.getAtype()))
                            .withString("sourceId",String.valueOf(feedItem.getSourceId()))
                            .withObject("commentItem",comment)
                            .navigation();

                }
            }
        });

        holder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like updates the screen before the request. There is no unlike; a second tap
                // only shows a toast.
                if (!comment.isLiked) {
                    // An empty count is treated as 0. For example, "12" becomes "13" on screen and
                    // in the model.
                    int count = TextUtils.isEmpty(comment.digg_count) ? 0 : Integer.parseInt(comment.digg_count);
                    holder.tvLikeCount.setText("" + (count + 1));
                    holder.tvLikeCount.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    holder.tvLikeCount.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.vidcast_cmt_liked), null);

                    comment.digg_count = "" + (count + 1);
                    comment.isLiked = true;

                    // The request runs on the io thread and its failure is delivered on the main
                    // thread. That delivery cannot happen before this handler finishes, so the
                    // record inserted below always exists when onFailure deletes it.
                    postLike(comment.cid);

                    final CommentLiked like = new CommentLiked();
                    like.cid = comment.cid;
                    like.uid = uid;
                    like.tid = feedItem.getUuid();
                    likedDao.insertOrReplace(like);

                } else {
                    ToastUtils.showCenterToast(activity, activity.getResources().getString(R.string.gif_already_liked));

                }
            }
        });

        // Delete is shown only when a user id is known and equals the comment author's uid. An
        // empty id on either side hides it.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(comment.user.uid) && uid.equals(comment.user.uid)) {
            holder.tvDelete.setVisibility(View.VISIBLE);
            holder.tvDelete.setLongClickable(false);
        } else {
            holder.tvDelete.setVisibility(View.GONE);
            holder.tvDelete.setLongClickable(true);
        }

        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomAlertDialog dialog = new CustomAlertDialog(activity, false);
                dialog.setMessage(R.string.comment_delete);
                dialog.setConfirmButton(activity.getResources().getString(R.string.delete), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position is read when the user confirms and may be stale or
                        // -1; deleteComment then finds the entry by cid.
                        deleteComment(comment.cid, holder.getAdapterPosition());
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

    @Override
    public int getItemViewType(int position) {
        // Only an entry marked 3 gets the placeholder; every other value, including 0, gives a
        // comment row.
        if (comments.get(position).viewType == 3) {
            return 3;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return comments == null ? 0 : comments.size();
    }

    /**
     * The fields are assigned by the Butter Knife binding in the constructor, so they are set
     * before any bind.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;
        @BindView(R.id.tv_content_gif)
        ExpandableTextView tvContentGif;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Builds the request from app, device, language and session values plus this feed item and
     * cid, and sends it as a JSON string. The call runs on the io thread, and both callbacks run
     * on the main thread.
     */
    private void deleteComment(final String cid, final int position) {
        CommentOperateParam commentOperateParam = new CommentOperateParam();
        commentOperateParam.mos = "1";
        commentOperateParam.mver = Constants.APP_VER;
        commentOperateParam.net = NetWorkChoice.getNet(activity);
        commentOperateParam.appname = Constants.APP_NAME;
        commentOperateParam.dcid = Constants.PUB_CHANEL;
        commentOperateParam.tempid = CheckUtils.getTempId(activity);
        commentOperateParam.lang = LangUtils.getContentLangCode(activity);
        commentOperateParam.did = Constants.DID;
        commentOperateParam.tid = feedItem.getUuid();
        commentOperateParam.cid = cid;
        commentOperateParam.uid = CheckUtils.isUidInitialized(activity);
        commentOperateParam.pid = CheckUtils.getPID(activity);
        commentOperateParam.atype = feedItem.getAtype();
        commentOperateParam.sourceId = feedItem.getSourceId();

        ApiClient.getService(activity)
                .delComment(new Gson().toJson(commentOperateParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {

                    @Override
                    protected void onFailure(Exception e) {
                        ToastUtils.showCenterToast(activity, R.string.delete_failed);
                    }

                    @Override
                    protected void onResponse(Void response) {
                        try {
                            int index = position;
                            // The stored position can be out of date if the list changed before
                            // the response arrived. It is used only if it is in range and still
                            // holds this cid; otherwise the list is scanned. For example, if
                            // position was 3 and the entry at 1 was removed meanwhile, the cid is
                            // found at 2.
                            if (index < 0 || index >= comments.size() || !cid.equals(comments.get(index).cid)) {
                                index = -1;
                                for (int i = 0; i < comments.size(); i++) {
                                    if (cid.equals(comments.get(i).cid)) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            // When the cid is no longer in the list, nothing is removed, but the
                            // count below is still lowered and the event is still posted.
                            if (index >= 0) {
                                comments.remove(index);
                                notifyItemRemoved(index);
                                // A full refresh follows the removal notice, so the other rows are
                                // bound again and read the comments list by their new positions.
                                notifyDataSetChanged();
                            }
                            ArticleStateBean articleState = VidcastDbUtils.queryArticleState(activity, feedItem.getUuid());
                            if (articleState != null) {
                                // The cached comment count for this feed item is lowered by one,
                                // if a cached state exists.
                                articleState.commentCount--;
                                VidcastDbUtils.saveArticleStateWithState(activity, articleState);
                            }
                            // The event lets other screens refresh their comment count for this
                            // feed type and item.
                            EventBus.getInstance().post(new Event("vid_video_comment_count", feedType, feedItem));

                        } catch (Exception e) {

                        }
                    }
                });

    }


    /**
     * Sends the same request fields as a delete. Nothing happens on success, because the like
     * handler has already updated the screen, the model and the local record.
     */
    private void postLike(final String cid) {
        CommentOperateParam commentLikeParam = new CommentOperateParam();
        commentLikeParam.mos = "1";
        commentLikeParam.mver = Constants.APP_VER;
        commentLikeParam.net = NetWorkChoice.getNet(activity);
        commentLikeParam.appname = Constants.APP_NAME;
        commentLikeParam.dcid = Constants.PUB_CHANEL;
        commentLikeParam.tempid = CheckUtils.getTempId(activity);
        commentLikeParam.lang = LangUtils.getContentLangCode(activity);
        commentLikeParam.did = Constants.DID;
        commentLikeParam.tid = feedItem.getUuid();
        commentLikeParam.cid = cid;
        commentLikeParam.uid = CheckUtils.isUidInitialized(activity);
        commentLikeParam.pid = CheckUtils.getPID(activity);
        commentLikeParam.atype = feedItem.getAtype();
        commentLikeParam.sourceId = feedItem.getSourceId();

        ApiClient.getService(activity)
                .likeComment(new Gson().toJson(commentLikeParam))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onFailure(Exception e) {
                        // Failure undoes the optimistic like. Every local record for the cid is
                        // deleted, and each liked entry with that cid loses one like, never going
                        // below zero; for example, "13" becomes "12", while "0" stays "0".
                        likedDao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(cid))
                                .buildDelete().executeDeleteWithoutDetachingEntities();
                        for (CommentList item : comments) {
                            if (cid.equals(item.cid) && item.isLiked) {
                                int count = TextUtils.isEmpty(item.digg_count) ? 0 : Integer.parseInt(item.digg_count);
                                item.digg_count = "" + Math.max(0, count - 1);
                                item.isLiked = false;
                            }
                        }
                        // On rebind, the database query finds no record for the cid, so those rows
                        // show as not liked again.
                        notifyDataSetChanged();
                    }

                    @Override
                    protected void onResponse(Void response) {

                    }
                });
    }


}
