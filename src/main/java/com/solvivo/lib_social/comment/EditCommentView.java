/*
 * Provides a bottom bar for one piece of content, with a comment count, share buttons and a
 * read-only comment field, and opens a PopupWindow editor when that field is tapped. setup must
 * run before anything else, because it stores the content ids and the container, builds the popup
 * and wires the bar's click handlers. Text typed in the popup is length-capped, serialized with
 * Gson into a CommentParam and posted. The server result becomes a callback to whichever listener
 * matches the reply position. An unsent draft and its cursor are kept in fields so a rebuilt popup
 * can show them again.
 */
package com.solvivo.lib_social.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.comment.CommentInfo;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentParam;
import com.solvivo.lib_apidata.entities.comment.CommentResult;
import com.solvivo.lib_apidata.entities.comment.CommentUser;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_apidata.utils.CheckUtils;
import com.solvivo.lib_apidata.utils.LangUtils;
import com.solvivo.lib_apidata.utils.NetWorkChoice;
import com.solvivo.lib_apidata.utils.SharedPrefUtil;
import com.solvivo.lib_common.base.BaseApplication;
import com.solvivo.lib_common.report.ReportSender;
import com.solvivo.lib_common.utils.DialogUtils;
import com.solvivo.lib_common.utils.ToastUtils;
import com.solvivo.lib_common.widget.PreImeEditText;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.share.ShareHelper;

public class EditCommentView extends FrameLayout {
    /**
     * Set to true by the WhatsApp handler and by one branch of the share handler; the other share
     * branch leaves it unchanged.
     */
    public boolean shared = false;
    protected String tid;
    protected int atype;
    protected String cid;
    protected int sourceId = 0;
    protected String rootCid;
    protected String replyCid;
    /**
     * -1 means a new top-level comment; a value of 0 or more is passed back through
     * OnReplyPostListener after a successful post.
     */
    protected int replyPosition;
    /**
     * Holds the trimmed text of the last send, which onCommentSent copies into the comment object
     * it builds.
     */
    protected String commentText;
    protected ViewGroup container;
    protected String contentId;
    private TextView commentCountView;
    private View inputView;
    private PreImeEditText inputEditText;
    private ImageView sendButton;
    private EditText commentInput;
    private ImageView shareButton;
    private ImageView whatsappButton;
    private PopupWindow inputPopup;
    private Activity activity;
    private Dialog loadingDialog;
    private OnCommentPostListener commentPostListener;
    private OnReplyPostListener replyPostListener;
    private OnCommentBtnClickListener commentBtnListener;
    /**
     * The draft text and cursor survive popup rebuilds because they live on this view, not on the
     * popup's EditText.
     */
    private String draftText;
    private int draftCursor;
    private OnEditorClickListener editorClickListener;
    public interface OnEditorClickListener {
        void onEditorClick();
    }
    public void setOnEditorClickListener(OnEditorClickListener listener) {
        this.editorClickListener = listener;
    }

    public interface OnCommentPostListener {
        void onCommentPost(CommentList comment);
    }

    public interface OnReplyPostListener {
        void onReplyPost(int position);
    }

    public void setOnCommentPostListener(OnCommentPostListener l) {
        commentPostListener = l;
    }

    public void setOnReplyPostListener(OnReplyPostListener l) {
        replyPostListener = l;
    }

    public interface OnCommentBtnClickListener {
        void onCommentClick();
    }

    public void setOnCommentBtnClickListener(OnCommentBtnClickListener l) {
        commentBtnListener = l;
    }

    public EditCommentView(@NonNull Context context) {
        this(context, null);
    }

    public EditCommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditCommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view can only be created with an Activity context; any other context
        // throws ClassCastException.
        activity = (Activity)context;
        // setContentView can be overridden and runs from the constructor, so a subclass override
        // executes before the subclass's own field initializers.
        setContentView(context);
        loadingDialog = DialogUtils.createDialog(activity);
    }

    protected void setContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.social_layout_comment_editor, this, true);
        commentInput = (EditText) findViewById(R.id.et_comment);
        shareButton = (ImageView) findViewById(R.id.iv_comment_share);
        whatsappButton = (ImageView) findViewById(R.id.iv_whatsapp_share);
        // Two package names swap the share icon here; the same check at click time picks the share
        // branch, so the icon and the action stay in step.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan") || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
            shareButton.setImageResource(R.mipmap.social_comment_messenger);
        } else {
            shareButton.setImageResource(R.mipmap.social_detail_share);
        }
        commentCountView = (TextView) findViewById(R.id.tv_comment_count);
        whatsappButton.setVisibility(VISIBLE);
    }

    /**
     * Must be called before showInput or any tap on the bar, because it sets container, which
     * showInput posts to, and creates the popup. Each call builds a fresh popup and input view.
     */
    public void setup(ViewGroup container, String tid, int atype, int sourceId, String cid, String contentId) {
        this.container = container;
        this.tid = tid;
        this.atype = atype;
        this.cid = cid;
        this.sourceId = sourceId;
        this.contentId = contentId;
        initInputPopup();
        commentCountView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentBtnListener != null) {
                    commentBtnListener.onCommentClick();
                }
            }
        });
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(Constants.APP_PACKAGENAME, "videos.share.rozdhan") || TextUtils.equals(Constants.APP_PACKAGENAME, "game.community.khelog")) {
                    shared = true;
                    // ShareHelper gets 6 here, 4 in the other branch and 2 from the WhatsApp
                    // button as its last argument. cid and sourceId are the setup parameters
                    // captured by this listener, while tid and atype are read from the fields at
                    // click time.
                    ShareHelper.share(activity, EditCommentView.this.tid, cid, EditCommentView.this.atype, sourceId, 6);
                    new ReportSender.Builder().build(BaseApplication.getInstance()).sendSimpleLog("share_comment_messenger");
                } else {
                    ShareHelper.share(activity, EditCommentView.this.tid, cid, EditCommentView.this.atype, sourceId, 4);
                }
            }
        });

        whatsappButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shared = true;
                new ReportSender.Builder().build(BaseApplication.getInstance()).sendSimpleLog("share_comment_whatsApp");
                ShareHelper.share(activity, EditCommentView.this.tid, cid, EditCommentView.this.atype, sourceId, 2);

            }
        });

        commentInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new ReportSender.Builder().build(BaseApplication.getInstance()).sendSimpleLog("clikc_comment");
                if (editorClickListener != null) {
                    editorClickListener.onEditorClick();
                }else {
                    // With no editor listener, the tap opens the popup for a new top-level
                    // comment, with empty reply and root ids and position -1.
                    showInput("", "", -1);
                }
            }
        });
    }

    /**
     * Creates a new popup and input view on every call. The text watcher is attached before the
     * draft is restored, so restoring the draft also sets the send icon and the send listener.
     */
    protected void initInputPopup() {
        inputView = activity.getLayoutInflater().inflate(R.layout.social_layout_comment_input, null);
        inputEditText = (PreImeEditText) inputView.findViewById(R.id.et_comment_input);
        sendButton = (ImageView) inputView.findViewById(R.id.iv_send);
        inputEditText.addTextChangedListener(inputTextWatcher);
        // Restore the unsent draft from the previous popup session
        if (draftText != null && !draftText.isEmpty()) {
            inputEditText.setText(draftText);
            // The cursor was saved from the same draft text, so it lies within that text's length.
            inputEditText.setSelection(draftCursor);
        }

        inputEditText.setBackListener(new PreImeEditText.BackListener() {
            @Override
            public void back() {
                // The draft is saved both here and in the dismiss listener, so it is kept however
                // the popup closes; the dismiss call below also fires that listener.
                draftText = inputEditText.getText().toString();
                draftCursor = inputEditText.getSelectionStart();
                inputPopup.dismiss();
            }
        });

        inputPopup = new PopupWindow(inputView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputPopup.setOutsideTouchable(true);
        // The popup is focusable so the EditText inside it can take keyboard input, and the
        // transparent ColorDrawable gives the window a background so outside touches can close it.
        inputPopup.setFocusable(true);
        inputPopup.setBackgroundDrawable(new ColorDrawable(0));
        // ADJUST_RESIZE lets the popup sit above the soft keyboard instead of being covered by it.
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputPopup.setAnimationStyle(R.style.anim_edit_text_popup);
        inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs on every dismissal, including the one after a successful send. That
                // path clears the text first, so the saved draft becomes empty.
                draftText = inputEditText.getText().toString();
                draftCursor = inputEditText.getSelectionStart();
            }
        });
    }

    /**
     * Stores the reply target for the next send, then shows the popup. Passing replyPos -1 posts a
     * top-level comment.
     */
    public void showInput(String replyCid, String rootCid, int replyPos) {
        this.replyCid = replyCid;
        this.rootCid = rootCid;
        this.replyPosition = replyPos;

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the input method is active, it is toggled with HIDE_NOT_ALWAYS before the popup
        // opens.
        if (imm.isActive()) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // Showing the popup is delayed by 50 ms through container, which stays null until setup
        // runs.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPopup.showAtLocation(inputView, Gravity.BOTTOM, 0, 0);
            }
        }, 50);
    }

    /**
     * Zero or negative counts show nothing: for example, 0 gives an empty label and 12 gives "12".
     */
    public void setCommentCount(int count) {
        if (count <= 0) {
            commentCountView.setText("");
        } else {
            commentCountView.setText(String.valueOf(count));
        }
    }

    /**
     * The text watcher installs this on the send button whenever the text is non-empty. It stays
     * attached after the text is cleared, so the empty check here is what stops blank sends.
     */
    public class SendClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            commentText = inputEditText.getText().toString();
            // Whitespace-only text such as "   " is rejected before the loading dialog appears.
            if (TextUtils.isEmpty(commentText) || TextUtils.isEmpty(commentText.trim()))
                return;

            loadingDialog.show();

            Context appCtx = activity.getApplicationContext();
            commentText = commentText.trim();

            CommentUser commentUser = new CommentUser();
            // The user fields come from shared preferences and default to empty strings when
            // nothing is stored.
            commentUser.uid = SharedPrefUtil.getString(appCtx, "uid", "");
            commentUser.uname = SharedPrefUtil.getString(appCtx, "nickname", "");
            commentUser.name = SharedPrefUtil.getString(appCtx, "nickname", "");
            commentUser.avatar = SharedPrefUtil.getString(appCtx, "avatar", "");

            CommentInfo target = new CommentInfo();
            // For a top-level comment (position -1) the target uid is empty; otherwise it is set
            // to the sender's own uid. The target cid and root cid are whatever showInput last
            // stored.
            target.uid = replyPosition == -1 ? "" : commentUser.uid;
            target.cid = replyCid;
            target.root_cid = rootCid;

            CommentParam param = new CommentParam();
            param.mos = "1";
            param.mver = Constants.APP_VER;
            param.net = NetWorkChoice.getNet(appCtx);
            param.appname = Constants.APP_NAME;
            param.dcid = Constants.PUB_CHANEL;
            param.tempid = CheckUtils.getTempId(appCtx);
            param.tid = tid;
            param.content = commentText;
            param.user = commentUser;
            param.target = target;
            param.lang = LangUtils.getSkinLangCode(appCtx);
            param.did = Constants.DID;
            param.uid = commentUser.uid;
            param.pid= CheckUtils.getPID(appCtx);
            param.atype = atype;
            param.sourceId = sourceId;

            // The whole request, including the nested user and target objects, is sent as a single
            // JSON string.
            String jsonParam = new Gson().toJson(param);
            postComment(jsonParam, commentUser);
        }
    }

    /**
     * Keeps the send button's icon and listener in step with the text and caps the text length.
     */
    private TextWatcher inputTextWatcher = new TextWatcher() {
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                selectionStart = inputEditText.getSelectionStart();
                selectionEnd = inputEditText.getSelectionEnd();
                // The watcher removes itself while it edits s, so its own deletions and
                // setSelection do not re-enter afterTextChanged. It is added back at the end.
                inputEditText.removeTextChangedListener(this);

                // Empty text only swaps in the disabled icon; the click listener set earlier is
                // not removed.
                if (s.length() == 0) {
                    sendButton.setImageResource(R.mipmap.social_comment_send_disable);
                } else {
                    sendButton.setOnClickListener(new SendClickListener());
                    sendButton.setImageResource(R.drawable.social_selector_comment_send);
                }

                // Cut the text back to at most 1000 characters
                while (s.length() > 1000) {
                    // Each pass deletes the character just before the cursor and moves the cursor
                    // back one. For example, with a collapsed cursor at 1003 in 1003 characters,
                    // the loop deletes at 1002, 1001 and 1000, leaving 1000 characters with the
                    // cursor at 1000.
                    s.delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                }

                // Puts the cursor back at its adjusted position after any deletions.
                inputEditText.setSelection(selectionStart);
                inputEditText.addTextChangedListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void postComment(String param, final CommentUser commentUser) {
        // The send button is disabled for the whole request and re-enabled on both failure and
        // response, so taps during the request are ignored.
        sendButton.setEnabled(false);
        ApiClient.getService(activity).postComment(param)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new DefaultSubscriber<CommentResult>() {
                @Override
                protected void onResponse(CommentResult result) {
                    handleResult(result);
                }

                @Override
                protected void onFailure(Exception e) {
                    loadingDialog.dismiss();
                    ToastUtils.showCenterToast(activity, activity.getString(R.string.post_failed));
                    sendButton.setEnabled(true);
                }

                // The input is cleared, the popup closes, the toast shows and the listeners run
                // only when the result has a non-empty cid; otherwise a failure toast shows.
                protected void handleResult(CommentResult result) {
                    loadingDialog.dismiss();
                    if (result != null && !TextUtils.isEmpty(result.cid)) {
                        // Clearing the text before dismissing means the dismiss listener saves an
                        // empty draft.
                        inputEditText.setText("");
                        if (inputPopup != null && inputPopup.isShowing()) {
                            inputPopup.dismiss();
                        }
                        ToastUtils.showCenterToast(activity, activity.getString(R.string.comment_sent));
                        onCommentSent(result, commentUser);
                    } else {
                        ToastUtils.showCenterToast(activity, activity.getString(R.string.post_failed));
                    }
                    sendButton.setEnabled(true);
                }
            });
    }

    /**
     * Only position -1 builds a CommentList for the comment listener, with zero likes, zero
     * replies and an empty add time. Positions of 0 or more just report the position, and values
     * below -1 do nothing.
     */
    protected void onCommentSent(CommentResult result, CommentUser commentUser) {
        if (replyPosition == -1) {
            CommentList comment = new CommentList();
            comment.cid = result.cid;
            comment.content = commentText;
            comment.user = commentUser;
            comment.digg_count = "0";
            comment.add_time = "";
            comment.reply_count = "0";
            if (commentPostListener != null) {
                commentPostListener.onCommentPost(comment);
            }
        } else if (replyPosition >= 0) {
            if (replyPostListener != null) {
                replyPostListener.onReplyPost(replyPosition);
            }
        }
    }
}
