/*
 * Embedded comment section that pages a post's comments from ApiClient into a RecyclerView and
 * keeps a comment count in step with an EditCommentView and an optional CommentChangeListener.
 * setup must run first: it resets paging, wires the edit view's post and comment-button callbacks,
 * and creates the adapter over the shared comments list. getCommentList then loads one page at a
 * time, appending the results and toggling the title, divider, empty and no-more views, while new
 * posts are prepended and deletions decrement the count. When a NestedScrollView is given,
 * scrolling to the comments uses offsets summed up the parent chain.
 */
package com.solvivo.lib_social.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.comment.CommentList;
import com.solvivo.lib_apidata.entities.comment.CommentListResult;
import com.solvivo.lib_apidata.http.ApiClient;
import com.solvivo.lib_apidata.http.DefaultSubscriber;
import com.solvivo.lib_common.utils.DensityUtils;
import com.solvivo.lib_common.widget.RelatedLinearLayoutManager;
import com.solvivo.lib_social.R;
import com.solvivo.lib_social.comment.adapter.CommentListAdapter;
import com.solvivo.lib_social.comment.listener.CommentChangeListener;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CommentView extends LinearLayout {

    private String postId;
    private RecyclerView recyclerView;
    private LinearLayout commentsContainer;
    private CommentListAdapter commentAdapter;
    private EditCommentView editView;
    private List<CommentList> comments;
    private Activity activity;
    /**
     * Set while a page request is in flight, so getCommentList cannot start a second one.
     */
    private boolean loading = false;
    /**
     * Page to request next; -1 means the server reported no more pages, and loading stops.
     */
    private int nextPage = 1;
    private LinearLayout titleView;
    private LinearLayout emptyView;
    private LinearLayout noMoreView;

    private View dividerView;
    private CommentChangeListener changeListener; //评论数量变化时通知
    /**
     * Displayed count, kept in step with the edit view and change listener; it is set from
     * outside, raised to the loaded size, and adjusted by posts and deletions.
     */
    private int commentCount;
    private int sourceType;
    private int sourceSubType;

    public void setCommentChangeListener(CommentChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public CommentView(@NonNull Context context) {
        this(context, null);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity; any other context fails this cast with
        // ClassCastException.
        this.activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.social_layout_comment, this, true);
        ImageView emptyIcon = findViewById(R.id.iv_empty);
        commentsContainer = findViewById(R.id.ll_comments);
        // For this package the container gets a white background, a 48dp empty icon with an 8dp
        // bottom margin, and the new-style title, which stays visible. Other packages get an 84dp
        // icon and the older title, which the empty state hides.
        if (TextUtils.equals(Constants.APP_PACKAGENAME,"free.news.videos")){
            commentsContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            LinearLayout.LayoutParams mParams = (LayoutParams) emptyIcon.getLayoutParams();
            mParams.width = DensityUtils.dp2px(context,48);
            mParams.height = mParams.width;
            mParams.bottomMargin = DensityUtils.dp2px(context,8);
            emptyIcon.setLayoutParams(mParams);
            titleView = findViewById(R.id.ll_comments_title_new);
            titleView.setVisibility(VISIBLE);
        }else{
            LinearLayout.LayoutParams mParams = (LayoutParams) emptyIcon.getLayoutParams();
            mParams.width = DensityUtils.dp2px(context,84);
            mParams.height = mParams.width;
            emptyIcon.setLayoutParams(mParams);
            titleView = findViewById(R.id.ll_comments_title);
        }
        dividerView = findViewById(R.id.view_title_divide);
        recyclerView = findViewById(R.id.comments_view);
        emptyView = findViewById(R.id.ll_comments_empty);
        noMoreView = findViewById(R.id.ll_comments_no_more);
    }

    /**
     * Returns whether any part of the view is on screen, using getLocalVisibleRect; the
     * screen-sized rectangle passed in is overwritten with the visible part.
     */
    public Boolean isViewVisible (Context context, View view) {
        Rect scrollBounds = new Rect(0, 0, DensityUtils.getScreenWidth(context), DensityUtils.getScreenHeight(context));
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return view.getLocalVisibleRect(scrollBounds);
    }

    /**
     * 初始化CommentView
     *
     * @param editView      评论输入框View
     * @param container     评论输入框使用的容器
     * @param scrollView    滑动到评论列表使用的布局view
     * @param postId        帖子ID
     * @param sourceType    内容类型
     * @param sourceSubType 内容子类型
     */
    public void setup(EditCommentView editView, ViewGroup container, NestedScrollView scrollView, String postId, int sourceType, int sourceSubType,String atype,String detailId) {
        this.postId = postId;
        this.sourceType = sourceType;
        this.sourceSubType = sourceSubType;
        // Paging restarts at page 1 with a fresh list, so setup can be repeated for another post;
        // the count is left as it was.
        this.nextPage = 1;
        this.comments = new ArrayList<>();
        this.comments.clear();
        // With an outer NestedScrollView the recycler's nested scrolling is turned off so the
        // outer view does the scrolling; otherwise the recycler scrolls on its own.
        if (scrollView == null) {
            recyclerView.setNestedScrollingEnabled(true);
        } else {
            recyclerView.setNestedScrollingEnabled(false);
        }
        recyclerView.setFocusable(false);
        noMoreView.setVisibility(GONE);

        this.editView = editView;
        this.editView.setup(container, postId, sourceType, sourceSubType,atype,detailId);
        // A posted comment is inserted at the top; this relies on commentAdapter, created further
        // down in setup, existing before any post arrives.
        this.editView.setOnCommentPostListener(new EditCommentView.OnCommentPostListener() {
            @Override
            public void onCommentPost(CommentList commentList) {
                emptyView.setVisibility(GONE);
                titleView.setVisibility(VISIBLE);
                dividerView.setVisibility(VISIBLE);
                recyclerView.setVisibility(VISIBLE);
                commentCount++;
                comments.add(0, commentList);
                commentAdapter.notifyItemInserted(0);
                if (CommentView.this.editView != null) {
                    CommentView.this.editView.setCommentCount(commentCount);
                }
                if (changeListener != null) {
                    changeListener.updateCount(commentCount);
                }
                // The scroll waits 100 ms so the inserted row is laid out before the offset is
                // measured or position 0 is shown.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollView != null) {
                            scrollToView(scrollView, commentsContainer);
                        } else {
                            recyclerView.scrollToPosition(0);
                        }
                    }
                }, 100);
            }
        });
        //点评论时
        this.editView.setOnCommentBtnClickListener(new EditCommentView.OnCommentBtnClickListener() {
            @Override
            public void onCommentClick() {
                // If the comments are already on screen, the tap scrolls back to the top;
                // otherwise it scrolls down to the comment list, but only when there is a
                // NestedScrollView.
                if (isViewVisible(activity,commentsContainer)){
                    if (scrollView != null) {
                        scrollView.fling(0);
                        scrollView.smoothScrollTo(0, 0);
                    } else {
                        recyclerView.scrollToPosition(0);
                    }
                }else {
                    if (scrollView != null) {
                        scrollToView(scrollView, commentsContainer);
                    }
                }
            }
        });
        RelatedLinearLayoutManager linearLayoutManager = new RelatedLinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets this same comments list, so additions made here followed by notify
        // calls show up in it.
        commentAdapter = new CommentListAdapter(activity, this.comments, postId, container, sourceType, sourceSubType, this.editView);
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setDeleteListener(new CommentListAdapter.CommentDeleteListener() {
            @Override
            public void onDelete() {
                // At zero or below, the section switches to the same empty state that an empty
                // first page produces.
                commentCount--;
                if (commentCount <= 0) {
                    emptyView.setVisibility(VISIBLE);
                    if (!TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                        titleView.setVisibility(GONE);
                    }
                    dividerView.setVisibility(GONE);
                    noMoreView.setVisibility(GONE);
                    recyclerView.setVisibility(GONE);
                }
                if (CommentView.this.editView != null) {
                    CommentView.this.editView.setCommentCount(commentCount);
                }
                if (changeListener != null) {
                    changeListener.updateCount(commentCount);
                }
            }
        });
    }

    /**
     * 设置评论数
     *
     * @param count
     */
    public void setCommentCount(int count) {
        // editView is only set in setup, so calling this before setup throws NullPointerException.
        this.commentCount = count;
        this.editView.setCommentCount(count);
    }

    /**
     * 当有评论列表拉取操作时使用
     */
    public void getCommentList() {
        // Calls made while a page is loading are dropped, not queued, so repeated triggers fetch
        // each page once.
        if (!loading && nextPage != -1) {
            loading = true;
            loadComments(nextPage);
        }
    }

    private void loadComments(int page) {

        // The request runs on the io scheduler and its result is handled on the main thread,
        // because handleResult changes views.
        ApiClient.getService(this.activity).getCommentList(this.postId, page
                , sourceType, sourceSubType)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber() {
                    @Override
                    protected void onResponse(Object response) {
                        handleResult((CommentListResult) response);
                    }

                    @Override
                    protected void onFailure(Exception e) {
                        // On failure only the loading flag is cleared, so nextPage is kept and the
                        // next getCommentList retries the same page.
                        loading = false;
                    }

                    protected void handleResult(CommentListResult commentListResult) {
                        // A null result or an empty page ends paging: it shows the no-more text if
                        // earlier pages loaded comments, or the empty state if there are none.
                        if (commentListResult == null || commentListResult.comments == null || commentListResult.comments.size() == 0) {
                            nextPage = -1;
                            if (comments != null && comments.size() > 0) {
                                noMoreView.setVisibility(VISIBLE);
                            } else {
                                emptyView.setVisibility(VISIBLE);
                                if (!TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                                    titleView.setVisibility(GONE);
                                }
                                dividerView.setVisibility(GONE);
                                recyclerView.setVisibility(GONE);
                                noMoreView.setVisibility(GONE);
                            }
                        } else {
                            emptyView.setVisibility(GONE);
                            titleView.setVisibility(VISIBLE);
                            dividerView.setVisibility(VISIBLE);
                            recyclerView.setVisibility(VISIBLE);
                            // New rows are announced from the old size; for example, 10 loaded
                            // plus 20 new gives notifyItemRangeInserted(10, 20).
                            int pos = comments.size();
                            List<CommentList> temp = commentListResult.comments;
                            comments.addAll(temp);
                            commentAdapter.notifyItemRangeInserted(pos, temp.size());
                            // The count only grows here, to at least the number of loaded
                            // comments, so a smaller preset count is corrected but a larger one is
                            // kept.
                            if (comments.size() > commentCount){
                                commentCount = comments.size();
                            }
                            // np from the response is the next page to request; a value of -1
                            // shows the no-more text at once.
                            nextPage = commentListResult.np;
                            if (nextPage == -1) {
                                noMoreView.setVisibility(VISIBLE);
                            }
                        }
                        loading = false;
                        if (editView != null) {
                            editView.setCommentCount(commentCount);
                        }
                    }
                });
    }

    private void scrollToView(final NestedScrollView scrollView, final View view) {
        Point offset = new Point();
        // The target y is the view's top measured within the scroll view's content, summed up the
        // parent chain.
        accumulateOffset(scrollView, view.getParent(), view, offset);
        scrollView.smoothScrollTo(0, offset.y);
    }

    // Sums the view's left/top offsets up the parent chain until the given ancestor is reached
    private void accumulateOffset(ViewGroup parent, ViewParent vp, View view, Point offset) {
        // Each parent must be a ViewGroup and the chain must reach parent, or the cast fails. The
        // recursion adds each view's left and top until the direct child of parent is included;
        // for example, a container at top 120 inside a layout at 500 inside the scroll child at 0
        // gives y 620.
        ViewGroup vg = (ViewGroup) vp;

        offset.x += view.getLeft();
        offset.y += view.getTop();

        if (!vg.equals(parent)) {
            accumulateOffset(parent, vg.getParent(), vg, offset);
        }
    }

}
