/*
 * Binds each MessageData notification into a row that shows the actor's avatar, the target's cover
 * and one coloured line of the form "name  action  target  time". bindItem casts the holder and
 * item and passes them to bindMessageView, which loads both images, builds the spanned text and
 * attaches the click handlers. Avatar taps, and row taps on type 7, open the user's page; other
 * row taps store a serialized feed item before opening the detail route. After the text is set, a
 * pre-draw listener trims it to two lines and keeps the time at the end. All relative times are
 * measured from when the adapter was created.
 */
package com.solvivo.lib_club_social.message.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.solvivo.lib_apidata.entities.User;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.entities.message.MessageData;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_club_social.R;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.base.BaseRVAdapter;
import com.solvivo.lib_common.base.BaseViewHolder;
import com.solvivo.lib_common.router.RouteNavigator;
import com.solvivo.lib_common.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseRVAdapter {
    /**
     * Captured once in the constructor, so every "ago" label in this adapter is computed against
     * the same reference time.
     */
    private long mCurrentTime;

    public MessageAdapter(Context context, List list) {
        super(context, list);
        mCurrentTime = System.currentTimeMillis();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object object, int position) {
        // Items must be MessageData and holders must come from createViewHolder; any other type
        // fails with ClassCastException.
        bindMessage((BaseViewHolder) holder, (MessageData) object, position);
    }

    @Override
    public RecyclerView.ViewHolder createHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.social_item_message;
    }

    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new MessageViewHolder(view);
    }

    public void bindMessage(BaseViewHolder holder, MessageData messageData, int position) {
        bindMessageView((MessageViewHolder) holder, messageData);
    }

    private class MessageViewHolder extends BaseViewHolder {
        RelativeLayout msgLayout;
        ImageView coverView, headView;
        TextView msgText, timeText;
        /**
         * The trimming listener currently attached to msgText, kept so a rebind of this recycled
         * holder can detach it before adding a new one.
         */
        ViewTreeObserver.OnPreDrawListener preDrawListener;

        public MessageViewHolder(View itemView) {
            super(itemView);
            msgLayout = itemView.findViewById(R.id.rl_msg);
            coverView = itemView.findViewById(R.id.iv_cover);
            headView = itemView.findViewById(R.id.iv_head);
            msgText = itemView.findViewById(R.id.tv_msg);
            timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    private void bindMessageView(final MessageViewHolder holder, final MessageData data) {
        if (data.getUser() != null && !TextUtils.isEmpty(data.getUser().getAvatar())) {
            ImageLoaderFactory.with(context).loadWithPlaceholder(data.getUser().getAvatar(), holder.headView, R.mipmap.ic_head);
        } else {
            // The placeholder is loaded as the image itself, so a recycled holder never keeps the
            // previous row's avatar.
            ImageLoaderFactory.with(context).loadWithPlaceholder(Integer.valueOf(R.mipmap.ic_head), holder.headView, R.mipmap.ic_head);
        }
        if (data.getTarget() != null && !TextUtils.isEmpty(data.getTarget().getCover())) {
            ImageLoaderFactory.with(context).load(data.getTarget().getCover(), holder.coverView);
        } else {
            // Clearing cancels any pending Glide load for this recycled view and empties it, so an
            // earlier row's cover does not linger.
            Glide.with(context).clear(holder.coverView);
        }
        bindMessageText(data, holder);
        bindClickListener(holder.coverView, data);
        bindClickListener(holder.msgLayout, data);
        holder.headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserHome(data);
            }
        });
    }

    private void openUserHome(MessageData data)
    {
        // This guard covers both the getUser() call and the direct read of data.user.id below.
        if (data.getUser() == null) return;
        User user = new User();
        user.setPid(data.user.id);
        user.setNickname(data.getUser().getName());
        RouteNavigator.openUserWemedia(user, false);
    }
    private void bindMessageText(MessageData data, MessageViewHolder holder) {
        //1赞了视频 2：分享 3：下载 4：评论 5：回复 6：赞了评论
        String time = TimeUtils.timeAgo(context, mCurrentTime, data.getMessageTime());
        // A missing user gives an empty name, so the spans below still start at offset 0.
        String name = data.getUser() != null ? data.getUser().getName() : "";
        // Line breaks are stripped so the name stays inline, and every length below is measured on
        // this cleaned name, keeping span offsets aligned with msg.
        if (name.contains("\n"))
            name = name.replaceAll("\n", "");
        String source = "";
        String target = "";
        // Types 1 to 3 use the target's title, 4 and 5 the message's own text, and 6 and 7 the
        // target's message; any other type leaves source and target empty but still yields name,
        // separators and time.
        if (data.getType() == 1) {
            source = context.getResources().getString(R.string.common_msg_like_video);
            target = data.getTarget() != null ? data.getTarget().getTitle() : "";
        } else if (data.getType() == 2) {
            source = context.getResources().getString(R.string.common_msg_share);
            target = data.getTarget() != null ? data.getTarget().getTitle() : "";
        } else if (data.getType() == 3) {
            source = context.getResources().getString(R.string.common_msg_download);
            target = data.getTarget() != null ? data.getTarget().getTitle() : "";
        } else if (data.getType() == 4) {
            source = context.getResources().getString(R.string.common_msg_comment);
            target = data.getMessage();
        } else if (data.getType() == 5) {
            source = context.getResources().getString(R.string.common_msg_reply);
            target = data.getMessage();
        } else if (data.getType() == 6) {
            source = context.getResources().getString(R.string.common_msg_like_comment);
            target = data.getTarget() != null ? data.getTarget().getMessage() : "";
        } else if (data.getType() == 7) {
            source = context.getResources().getString(R.string.started_following);
            target = data.getTarget() != null ? data.getTarget().getMessage() : "";
        }

        //处理明显获取不到内容的情况
        if (TextUtils.isEmpty(target) || TextUtils.equals("-1", target)) {
            target = "";
        }

        // Example: name "Ann", source "liked", target "Hi", time "2m" gives "Ann  liked  Hi  2m",
        // 18 characters.
        String msg = name + "  " + source + "  " + target + "  " + time;

        //构建SpannableString 富文本字符串
        SpannableString ssb = new SpannableString(msg);

        // For the example, the name colour spans 0 to 3, black spans 5 to 14 (action, gap and
        // target), and grey spans 16 to 18 (the time); the two-space gaps between them get no
        // span.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#40689C")),
                0, name.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK),
                name.length() + 2, name.length() + 2 + source.length() + 2 + target.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                name.length() + 2 + source.length() + 2 + target.length() + 2, msg.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.msgText.setText(ssb);

        ellipsizeText(name, source, target, time, holder);
    }

    private void bindClickListener(View content, final MessageData data) {
        // The listener is replaced on every bind, so a recycled view always acts on its current
        // data.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 7 taps go to the user page like avatar taps; other rows need a target, and
                // without one the tap does nothing.
                if (data.getType() == 7) {
                    openUserHome(data);
                } else if (data.getTarget() != null) {
                    String itemId = data.getTarget().getTid();
                    // The target id and the message type are wrapped in a one-item list,
                    // serialized with Gson and stored under "json" in shared preferences, then the
                    // route is opened with "detailmsg".
                    NewsFeedItem newsfeed = new NewsFeedItem();
                    newsfeed.setUuid(itemId);
                    newsfeed.setAtype(data.getType());
                    List<NewsFeedItem> lstFeed = new ArrayList();
                    lstFeed.add(newsfeed);
                    String jsonData = new Gson().toJson(lstFeed);
                    SharedPrefUtil.saveString(context, "json", jsonData);
                    RouteNavigator.openVidCastDetail("detailmsg");
                }
            }
        });
    }

    private void ellipsizeText(final String source, final String action, final String target, final String time, final MessageViewHolder holder) {
        // Without removing the previous listener, a recycled holder would run trimming with the
        // old row's name and time captured.
        if (holder.preDrawListener != null) {
            holder.msgText.getViewTreeObserver().removeOnPreDrawListener(holder.preDrawListener);
        }
        holder.preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning false cancels this draw pass; setText causes another layout and pass,
                // so trimming repeats until the text fits in two lines, and then the listener
                // removes itself and lets the draw go ahead.
                boolean isDraw = false;
                if (holder.msgText.getLineCount() > 2) {
                    // endPos is the character offset where the second line ends; the cut point
                    // endPos - 3 - 2 - timeLength leaves room for "...", two spaces and the time,
                    // so the new text is exactly endPos long. Example: endPos 40 and time "2m"
                    // give a cut at 33, new length 33 + 3 + 2 + 2 = 40, and grey from 38 to 40.
                    int endPos = holder.msgText.getLayout().getLineEnd(1);
                    int timeLength = time.length();
                    // The source parameter holds the user name; if the name is longer than the cut
                    // point, only its first cut characters get the name colour. Example: a
                    // 40-character name with cut 33 gives diff 7 and a 33-character tempname.
                    if (source.length() > endPos - 3 - 2 - timeLength) {
                        int diff = source.length() - (endPos - 3 - 2 - timeLength);
                        String tempname = source.substring(0, source.length() - diff);
                        String newMsg = holder.msgText.getText().subSequence(0, endPos - 3 - 2 - timeLength) + "..." + "  " + time;
                        //构建SpannableString 富文本字符串
                        SpannableString ssb = new SpannableString(newMsg);

                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#40689C")),
                                0, tempname.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(Color.BLACK),
                                tempname.length(), endPos - timeLength,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                                endPos - timeLength, endPos,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.msgText.setText(ssb);
                    } else {
                        // The name fits before the cut, so the whole name keeps its colour and
                        // black runs from its end up to the time.
                        String newMsg = holder.msgText.getText().subSequence(0, endPos - 3 - 2 - timeLength) + "..." + "  " + time;
                        //构建SpannableString 富文本字符串
                        SpannableString ssb = new SpannableString(newMsg);

                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#40689C")),
                                0, source.length(),
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(Color.BLACK),
                                source.length(), endPos - timeLength,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                                endPos - timeLength, endPos,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.msgText.setText(ssb);
                    }
                } else {
                    isDraw = true;
                    holder.msgText.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Clearing the field means the next bind has nothing stale to remove.
                    holder.preDrawListener = null;
                }

                return isDraw;
            }
        };
        holder.msgText.getViewTreeObserver().addOnPreDrawListener(holder.preDrawListener);
    }

}
