/*
 * Wraps a content view in a frame that takes its place, and switches which child of that frame is
 * visible. The loading, empty and error views are made on first request, added to the same frame
 * and reused afterwards. Each show call leaves exactly one child visible and the rest GONE. Until
 * the first show call, only the content is in the frame.
 */
package com.solvivo.lib_common.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.solvivo.lib_common.R;

/**
 * Switches a content view between loading, content, empty and error states: the content view is
 * put into a frame in its place, and the status views are made on first use over it.
 */
public class LoadingHelper {

    private final View content;
    private final FrameLayout frame;
    private final StatusView statusView;
    private final FailedViewCallback failedCallback;
    private View loadingView;
    private View emptyView;
    private View errorView;

    public LoadingHelper(View content, StatusView statusView) {
        this(content, statusView, null);
    }

    public LoadingHelper(View content, FailedViewCallback failedCallback) {
        // Uses a StatusView with all default hooks, so only the failed callback customises the
        // error view.
        this(content, new StatusView() {
        }, failedCallback);
    }

    private LoadingHelper(View content, StatusView statusView, FailedViewCallback failedCallback) {
        this.content = content;
        this.statusView = statusView;
        this.failedCallback = failedCallback;
        frame = new FrameLayout(content.getContext());
        // The frame takes the content's slot, with the same index and layout params in the parent,
        // so the surrounding layout is unchanged. A content view with no parent leaves the frame
        // unattached.
        ViewGroup parent = (ViewGroup) content.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(frame, index, params);
        }
        frame.setId(View.generateViewId());
        frame.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = new ProgressBar(frame.getContext());
            frame.addView(loadingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        show(loadingView);
    }

    public void showContent() {
        show(content);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflate(statusView.getLayoutId());
            statusView.onViewCreated(emptyView);
            statusView.onEmptyViewCreated(emptyView);
        }
        show(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            // The error layout is fixed; unlike the empty view, the StatusView does not choose it.
            // The hooks run in order: onViewCreated, onErrorViewCreated, then the failed callback.
            errorView = inflate(R.layout.club_status_failed);
            statusView.onViewCreated(errorView);
            statusView.onErrorViewCreated(errorView);
            if (failedCallback != null) {
                failedCallback.setupFailedView(errorView);
            }
        }
        show(errorView);
    }

    public void showFailed() {
        showError();
    }

    private View inflate(int layoutId) {
        // Inflated against the frame without attaching, so the layout's own layout params are
        // kept, and then added.
        View view = LayoutInflater.from(frame.getContext()).inflate(layoutId, frame, false);
        frame.addView(view);
        return view;
    }

    private void show(View shown) {
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            // GONE rather than INVISIBLE, so hidden states take no space in the frame.
            child.setVisibility(child == shown ? View.VISIBLE : View.GONE);
        }
    }
}
