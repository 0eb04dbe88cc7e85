package com.solvivo.lib_social;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvivo.lib_apidata.BackendTest;
import com.solvivo.lib_social.comment.CommentView;
import com.solvivo.lib_social.comment.EditCommentView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * A detail screen's comment part, joined as the detail screens join it: the comment section in
 * the page's scroll view and the comment bar below, set up with the item and loading its first
 * comments from the stand-in.
 */
public abstract class DetailHost extends BackendTest {

    protected AppCompatActivity activity;
    protected CommentView comments;
    protected EditCommentView bar;

    protected void open(String uuid, int atype, int sourceId, String title, int commentCount) throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        NestedScrollView scrollView = new NestedScrollView(activity);
        comments = new CommentView(activity);
        scrollView.addView(comments);
        root.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1));
        bar = new EditCommentView(activity);
        root.addView(bar);
        activity.setContentView(root);
        comments.setup(bar, root, scrollView, uuid, atype, sourceId, title, null);
        comments.setCommentCount(commentCount);
        comments.getCommentList();
    }

    /** Waits, running the main looper and its clock (layout passes, posted popups). */
    protected static void settle(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.call();
        });
    }

    protected RecyclerView list() {
        return comments.findViewById(R.id.comments_view);
    }

    /** A row's view in a list, by position. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Types into the comment input popup and taps send. */
    protected static void send(String text) throws Exception {
        settle(() -> latestPopup() != null && latestPopup().isShowing()
                && latestPopup().getContentView().findViewById(R.id.et_comment_input) != null);
        View input = latestPopup().getContentView();
        ((TextView) input.findViewById(R.id.et_comment_input)).setText(text);
        input.findViewById(R.id.iv_send).performClick();
    }
}
