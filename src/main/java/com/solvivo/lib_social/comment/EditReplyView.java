/*
 * Reuses the comment editor as a reply bar for one comment, using its own layout with a reply
 * field and a like button. setReplyTarget must run before setup, because setup does nothing
 * without a reply cid. Replies go through the inherited popup and send flow, and the result is
 * reported as a CommentAllReply through ReplyDetailPostListener.
 */
package com.solvivo.lib_social.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvivo.lib_apidata.entities.comment.CommentAllReply;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.comment.CommentUser;
import com.solvivo.lib_common.listener.ClickDebounceListener;
import com.solvivo.lib_common.utils.LikeUtils;
import com.solvivo.lib_social.R;

public class EditReplyView extends EditCommentView {
    /**
     * This field is assigned in setContentView while the superclass constructor runs. It has no
     * initializer, which is why that value is not reset afterwards.
     */
    private Context context;
    private EditText replyInput;
    private ImageView likeButton;
    private ReplyDetailPostListener replyDetailListener;
    private OriginReplyLikeListener likeListener;

    public interface ReplyDetailPostListener {
        void onOriginReplyPost(CommentAllReply comment);
        void onReplyPost(CommentAllReply comment);
    }

    public void setReplyDetailPostListener(ReplyDetailPostListener l) {
        replyDetailListener = l;
    }

    public interface OriginReplyLikeListener {
        void updateLike();
    }

    public void setOriginReplyLikeListener(OriginReplyLikeListener l) {
        likeListener = l;
    }

    public EditReplyView(@NonNull Context context) {
        super(context);
    }

    public EditReplyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditReplyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the parent layout entirely, so the parent's count, share and comment views stay
     * null here; this class's setup never calls the parent's setup.
     */
    @Override
    protected void setContentView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.social_layout_reply_post, this, true);
        replyInput = (EditText)findViewById(R.id.et_comment);
        likeButton = (ImageView)findViewById(R.id.iv_comment_like);
    }

    /**
     * pos is overwritten with -1 whenever the reply field opens the popup through showInput.
     */
    public void setReplyTarget(String cid, int pos) {
        replyCid = cid;
        replyPosition = pos;
    }

    @Override
    public void setup(ViewGroup container, String tid, int atype, int sourceId, String cid, String contentId) {
        // Without a reply target, no popup is built and no listeners are attached.
        if (TextUtils.isEmpty(replyCid)) {
            return;
        }

        replyInput.setHint(context.getResources().getString(R.string.reply_hint));
        this.container = container;
        this.tid = tid;
        this.atype = atype;
        this.sourceId = sourceId;
        // Unlike the parent setup, cid and contentId are not stored here.
        initInputPopup();

        // Only a liked comment changes the icon; otherwise the layout's default image stays.
        if (LikeUtils.isCommentLiked(context.getApplicationContext(), replyCid)) {
            likeButton.setImageResource(R.mipmap.social_cmt_detail_liked);
        }

        likeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeListener != null) {
                    likeListener.updateLike();
                }
            }
        });

        replyInput.setOnClickListener(new ClickDebounceListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped comment is used as both the reply id and the root id, with position
                // -1, so onCommentSent reports the post through onOriginReplyPost.
                showInput(replyCid, replyCid, -1);
            }
        }));
    }

    public void setLiked(boolean liked) {
        if (liked) {
            likeButton.setImageResource(R.mipmap.social_cmt_detail_liked);
        } else {
            likeButton.setImageResource(R.drawable.social_selector_cmt_like);
        }
    }

    /**
     * Unlike the parent, every position other than -1 goes to onReplyPost, and the reply built
     * here has no reply count set.
     */
    @Override
    protected void onCommentSent(CommentResult result, CommentUser commentUser) {
        CommentAllReply comment = new CommentAllReply();
        comment.cid = result.cid;
        comment.content = commentText;
        comment.user = commentUser;
        comment.digg_count = "0";
        comment.add_time = "";

        if (replyPosition == -1) {
            if (replyDetailListener != null) {
                replyDetailListener.onOriginReplyPost(comment);
            }
        } else {
            if (replyDetailListener != null) {
                replyDetailListener.onReplyPost(comment);
            }
        }
    }
}
