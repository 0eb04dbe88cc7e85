/*
 * Shows replies to a comment in a RecyclerView with three kinds of rows: a comment row, a category
 * title row for items whose showCategory is set, and an optional footer view placed after the
 * whole list. Binding a comment row fills in the avatar, name, age, like count and text, adds the
 * replied-to user's name and text when there is one, and wires up reply, like, report and delete.
 * Like and delete call the server through ApiClient on an IO thread and handle the answer on the
 * main thread. A like is shown and stored in the local CommentLiked table at once and rolled back
 * if the request fails, while a delete removes the item only after the server succeeds. The host
 * screen learns about reply taps and deletions through ClickListener.
 */
package com.solvivo.lib_club_social.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.solvivo.lib_apidata.db.DBHelper;
import com.solvivo.lib_apidata.db.greendao.CommentLikedDao;
import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentLiked;
import com.solvivo.lib_apidata.entities.comment.CommentOperateParam;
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
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.utils.KeyboardUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.CustomAlertDialog;
import com.solvivo.lib_common.widget.ExpandableTextView;
import com.solvivo.lib_common.widget.PressedAlertDialog;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.solvivo.lib_social.comment.utils.CustomLinkMovementMethod;

public class ReplyCommentAdapter extends RecyclerView.Adapter {


    /**
     * Serves as the context for inflating rows, reading resources, dialogs, the database, the API
     * client and starting the report screen.
     */
    private Activity activity;
    /**
     * The caller's list, used directly: delete removes items from it and likes change isLiked and
     * digg_count on its items, so the caller sees these changes.
     */
    private List<CommentAllReply> comments;
    /**
     * tid, atype and sourceId are sent with every like, delete and report request, and tid is also
     * stored with each local like row.
     */
    private String tid;
    private int atype;
    private int sourceId;
    /**
     * Local table of liked comments; the presence of any row for a cid is what marks that comment
     * as liked whenever its row is bound again.
     */
    private CommentLikedDao commentLikedDao;
    /**
     * When set, one extra row after all comments shows this view.
     */
    private View footerView;
    private ClickListener clickListener;

    /**
     * Callbacks to the host screen: showSoftInput fires when the user taps reply or the comment
     * text, with the comment and its current adapter position, and deleteComent fires after the
     * server confirms a delete.
     */
    public interface ClickListener {
        void showSoftInput(CommentAllReply comment, int position);
        void deleteComent();
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder made by createHolder extends BaseCommentHolder, so the cast holds for every
        // view type getItemViewType returns.
        bindHolder((BaseCommentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ReplyCommentAdapter(Activity activity, List<CommentAllReply> comments, String tid, int atype, int sourceId) {
        this.activity = activity;
        this.comments = comments;
        this.tid = tid;
        this.atype = atype;
        this.sourceId = sourceId;
        // The DAO is fetched once here and reused by every bind and like.
        commentLikedDao = DBHelper.getDaoSession(activity).getCommentLikedDao();
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check must come first, because the footer's position equals comments.size()
        // and would be past the end of the list. Example: three comments and a footer give
        // positions 0 to 2 for comments and 3 for the footer.
        if (footerView != null && position == getItemCount() - 1) {
            return -1;//底部view
        } else if (!comments.get(position).showCategory) {
            return 1;//所有留言
        } else {
            return 2;//分类标题
        }
    }

    /**
     * Turns the view types from getItemViewType into holders; the footer holder wraps footerView
     * itself, so nothing is inflated and it has no bound fields. Any other view type gives null.
     */
    public BaseCommentHolder createHolder(ViewGroup parent, int viewType) {
        BaseCommentHolder holder = null;
        if (viewType == 1) {
            View view = LayoutInflater.from(activity).inflate(R.layout.vidcast_item_detail_cmt, parent, false);
            holder = new AllCommentsHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(activity).inflate(R.layout.vidcast_item_detail_cmt_category, parent, false);
            holder = new CategoryHolder(view);
        } else if (viewType == -1) {
            holder = new BaseCommentHolder(footerView);
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // One more than the list size when a footer is set; for example, 5 comments and a footer
        // give 6 rows.
        return footerView != null ? comments.size() + 1 : comments.size();
    }

    /**
     * Fills a row according to its view type; footer rows (-1) are left untouched. The listeners
     * set here capture item and holder, and reply and delete read getAdapterPosition when clicked
     * so they act on the row's position at that time.
     */
    public void bindHolder(BaseCommentHolder baseHolder, final int position) {
        if (baseHolder.getItemViewType() == 1) {
            final CommentAllReply item = comments.get(position);
            final AllCommentsHolder holder = (AllCommentsHolder) baseHolder;
            //头像
            ImageLoaderFactory.with(activity).load(item.user.avatar, holder.iv_avatar);
            //名字
            if (!TextUtils.isEmpty(item.user.uname)) {
                holder.tv_name.setText(item.user.uname);
            }
            // When both uname and name are set, name wins because it is applied second.
            if (!TextUtils.isEmpty(item.user.name)) {
                holder.tv_name.setText(item.user.name);
            }
            //点赞数
            if (!TextUtils.isEmpty(item.digg_count)) {
                holder.tv_like_count.setText(item.digg_count);
                List<CommentLiked> commentLikedList = commentLikedDao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(item.cid)).list();
                if (commentLikedList != null && commentLikedList.size() != 0) {
                    item.isLiked = true;
                    holder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                    holder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.vidcast_cmt_liked), null);
                } else {
                    item.isLiked = false;
                    holder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.grey_99));
                    holder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.vidcast_cmt_like), null);
                }
            }

            holder.tv_reply.setText(activity.getResources().getString(R.string.comment_reply));

            if (!TextUtils.isEmpty(item.content)) {
                bindContent(holder, item, null, position);
            }
            // For a reply to another comment, the text becomes this comment's text, then "@name :
            // " in small grey, then the replied-to text in larger dark type; the second
            // bindContent call replaces the plain text set just above. If the replied-to user's
            // name or text is empty, the plain text stays.
            if (item.reply_to_comment != null && item.reply_to_comment.user != null) {
                if (!TextUtils.isEmpty(item.reply_to_comment.user.getName()) && !TextUtils.isEmpty(item.reply_to_comment.content)) {

                    String min = item.user.name + " : ";
                    SpannableString minSpan = new SpannableString(min);
                    minSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12.0F)), 0, min.length(), 0);
                    minSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, min.length(), 0);
                    SpannableString maxSpan = new SpannableString(item.content);
                    maxSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F)), 0, item.content.length(), 0);
                    maxSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, item.content.length(), 0);

                    final String name = item.reply_to_comment.user.getName();
                    final String content = item.reply_to_comment.content;

                    String min1 = "@" + name + " : ";
                    SpannableString minSpan1 = new SpannableString(min1);
                    minSpan1.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12.0F)), 0, min1.length(), 0);
                    minSpan1.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, min1.length(), 0);
                    SpannableString maxSpan1 = new SpannableString(content);
                    maxSpan1.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 16.0F)), 0, content.length(), 0);
                    maxSpan1.setSpan(new ForegroundColorSpan(Color.parseColor("#242424")), 0, content.length(), 0);

                    // Example: text "Nice", replied-to name "user1" and replied-to text "Hi" give
                    // "Nice@user1 : Hi".
                    CharSequence contentText = TextUtils.concat(maxSpan, minSpan1, maxSpan1);
                    bindContent(holder, item, contentText, position);
                }
            } else {
                if (!TextUtils.isEmpty(item.content)) {
                    bindContent(holder, item, null, position);
                }
            }

            if (!TextUtils.isEmpty(item.add_time)) {
                // add_time is read as seconds since the epoch; ago is the age in minutes and ago /
                // 60 the age in whole hours. Example: a comment added 7,260 seconds ago gives ago
                // = 121 and 2 hours.
                long ago = (System.currentTimeMillis() / 1000 - Long.valueOf(item.add_time)) / 60;
                holder.tv_time.setText(DateUtils.getTimeAgo(ago, ago / 60, item.add_time));
            } else {
                holder.tv_time.setText(activity.getResources().getString(R.string.time_justnow));
            }

            // Current user id from CheckUtils; it is stored with each like and compared with the
            // author's uid below to decide whether delete is offered.
            final String uid = CheckUtils.isUidInitialized(activity);
            // A long press on the text offers a report action that opens CommentReportActivity
            // with the topic, the comment, the current user taken from shared preferences and the
            // author. The long press is switched off further down for the user's own comments.
            holder.tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    final PressedAlertDialog dialog = new PressedAlertDialog(activity);
                    dialog.setTitle(activity.getResources().getString(R.string.comment_operation));
                    dialog.setMessage(R.string.report);
                    dialog.setMessageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, CommentReportActivity.class);
                            intent.putExtra("tid", tid);
                            intent.putExtra("cid", item.cid);
                            intent.putExtra("content", item.content);
                            intent.putExtra("uid", SharedPrefUtil.getString(activity, "uid", ""));
                            intent.putExtra("nickname", SharedPrefUtil.getString(activity, "nickname", ""));
                            intent.putExtra("target_uid", item.user.uid);
                            intent.putExtra("uname", SharedPrefUtil.getString(activity, "nickname", ""));
                            intent.putExtra("target_uname", item.user.name);
                            intent.putExtra("atype", atype);
                            intent.putExtra("sourceId", sourceId);
                            activity.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            });

            holder.tv_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the keyboard and passes the comment and its current position to the
                    // host, which handles the reply input.
                    KeyboardUtils.toggleSoftInput((Context) activity);
                    if (clickListener != null) {
                        clickListener.showSoftInput(item, holder.getAdapterPosition());
                    }
                }
            });

            holder.tv_like_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like is applied at once: the count rises by one, the colour and icon
                    // switch to liked, the request is sent and a row for cid is saved locally. If
                    // the request fails, likeComment's failure handler deletes that row and lowers
                    // the count again. Tapping an already liked comment only shows a toast.
                    if (!item.isLiked) {
                        //点赞数+1
                        int number = TextUtils.isEmpty(item.digg_count) ? 0 : Integer.parseInt(item.digg_count);
                        holder.tv_like_count.setText("" + ++number);
                        holder.tv_like_count.setTextColor(ContextCompat.getColor(activity, R.color.theme));
                        holder.tv_like_count.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.mipmap.vidcast_cmt_liked), null);
                        item.digg_count = "" + number;
                        item.isLiked = true;
                        //走网络接口
                        likeComment(tid, item.cid);
                        //插入数据库
                        CommentLiked commentLiked = new CommentLiked();
                        commentLiked.cid = item.cid;
                        commentLiked.uid = uid;
                        commentLiked.tid = tid;
                        commentLikedDao.insertOrReplace(commentLiked);
                    } else {
                        ToastUtils.showCenterToast(activity, activity.getResources().getString(R.string.gif_already_liked));
                    }
                }
            });
            //删除评论
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(item.user.uid) && uid.equals(item.user.uid)) {
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.tv_content.setLongClickable(false);
            } else {
                holder.tv_delete.setVisibility(View.GONE);
                holder.tv_content.setLongClickable(true);
            }
            // The delete button asks for confirmation before calling deleteComment.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final CustomAlertDialog alertDialog = new CustomAlertDialog(activity, false);
                    alertDialog.setMessage(R.string.comment_delete);
                    alertDialog.setConfirmButton(activity.getResources().getString(R.string.delete), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read when the user confirms, since rows may have
                            // moved after binding; NO_POSITION means the row is no longer in the
                            // adapter, so no request is sent.
                            int currentPosition = holder.getAdapterPosition();
                            if (currentPosition != RecyclerView.NO_POSITION) {
                                deleteComment(tid, item.cid, currentPosition);
                            }
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setCancelButton(activity.getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                }
            });
        } else if (baseHolder.getItemViewType() == 2) {
            // Category rows show only the item's category text; an empty category leaves the text
            // as it was.
            final CommentAllReply item = comments.get(position);
            final CategoryHolder holder = (CategoryHolder) baseHolder;
            if (!TextUtils.isEmpty(item.category)) {
                holder.tv_comment_category.setText(item.category);
            }
        }
    }

    private void bindContent(final AllCommentsHolder holder, final CommentAllReply item, CharSequence content, final int position) {
        // Caps the text at eight lines and lays it out for the screen width minus 64dp; a null
        // content means the item's plain text is shown.
        holder.tv_content.setMaxLines(8);
        holder.tv_content.setEllipsizedText(content == null ? item.content : content, DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 64.0F));
        // This movement method makes a tap on the text act like the reply button.
        CustomLinkMovementMethod customLinkMovementMethod = new CustomLinkMovementMethod();
        customLinkMovementMethod.setTextClickedListener(new CustomLinkMovementMethod.TextClickedListener() {
            @Override
            public void onTextClicked() {
                KeyboardUtils.toggleSoftInput((Context) activity);
                if (clickListener != null) {
                    clickListener.showSoftInput(item, holder.getAdapterPosition());
                }
            }
        });
        holder.tv_content.setMovementMethod(customLinkMovementMethod);
    }

    /**
     * Sends the same request parameters as likeComment, encoded as JSON. On success the item at
     * position is removed from the list and the host is told; a failure leaves the list and the
     * screen unchanged.
     */
    private void deleteComment(String tid, String cid, final int position) {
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

        // The request runs on an IO thread and its answer arrives on the main thread, which the
        // success path needs because it changes the list and notifies the RecyclerView.
        ApiClient.getService(activity).delComment(new Gson().toJson(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<Void>() {
                    @Override
                    protected void onResponse(Void response) {
                        onDeleteSuccess(response);
                    }

                    @Override
                    protected void onFailure(Exception cause) {
                    }

                    protected void onDeleteSuccess(Void response) {
                        // position indexes comments directly; footer rows have no delete button,
                        // so a position that came from a comment row is always below
                        // comments.size() when it is read.
                        comments.remove(position);
                        ReplyCommentAdapter.this.notifyItemRemoved(position);
                        ReplyCommentAdapter.this.notifyDataSetChanged();
                        if (clickListener != null) {
                            clickListener.deleteComent();
                        }
                    }

                });
    }

    /**
     * Sends the like for cid; success changes nothing, because the screen already shows the like.
     */
    private void likeComment(String tid, final String cid) {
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
                    protected void onResponse(Void response) {
                        onLikeSuccess(response);
                    }

                    @Override
                    protected void onFailure(Exception cause) {
                        // On failure the local like rows for cid are deleted in one query, without
                        // loading the entities first.
                        commentLikedDao.queryBuilder().where(CommentLikedDao.Properties.Cid.eq(cid)).buildDelete().executeDeleteWithoutDetachingEntities();
                        // Finds the first liked item with this cid rather than using a stored
                        // position, since rows may have moved while the request was in flight. It
                        // is set back to unliked and its count drops by one but never below zero
                        // ("5" becomes "4", "0" stays "0"), then only that row is redrawn.
                        for (int i = 0; i < comments.size(); i++) {
                            CommentAllReply c = comments.get(i);
                            if (cid != null && cid.equals(c.cid) && c.isLiked) {
                                c.isLiked = false;
                                if (!TextUtils.isEmpty(c.digg_count)) {
                                    c.digg_count = "" + Math.max(0, Integer.parseInt(c.digg_count) - 1);
                                }
                                ReplyCommentAdapter.this.notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                    protected void onLikeSuccess(Void response) {
                    }

                });
    }

    /**
     * Plain holder used for the footer row and as the common type the bind path casts to.
     */
    class BaseCommentHolder extends RecyclerView.ViewHolder {

        public BaseCommentHolder(View itemView) {
            super(itemView);
        }
    }

    public class CategoryHolder extends BaseCommentHolder {

        /**
         * The annotation uses the R2 id, while the binding class looks the view up by the matching
         * R id.
         */
        @BindView(R2.id.tv_comment_category)
        TextView tv_comment_category;

        public CategoryHolder(View itemView) {
            super(itemView);
            // Fills the annotated field through ReplyCommentAdapter$CategoryHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    public class AllCommentsHolder extends BaseCommentHolder {
        @BindView(R2.id.iv_avatar)
        ImageView iv_avatar;

        @BindView(R2.id.tv_name)
        TextView tv_name;

        @BindView(R2.id.tv_like_count)
        TextView tv_like_count;

        /**
         * Bound from the tv_content_gif id; it must be an ExpandableTextView because bindContent
         * calls setEllipsizedText on it.
         */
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

        public AllCommentsHolder(View itemView) {
            super(itemView);
            // Fills all annotated fields through ReplyCommentAdapter$AllCommentsHolder_ViewBinding
            // before bindHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }

}
