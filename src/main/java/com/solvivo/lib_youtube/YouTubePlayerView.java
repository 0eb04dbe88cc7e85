/*
 * Shows a 16:9 video card (thumbnail, title, duration, play button) and, on demand, attaches a
 * YouTube player fragment into its container through the host fragment's child fragment manager.
 * setVideo stores the video and mode, then either starts playback at once or waits for a click.
 * startPlayback picks the native or the WebView player from playMode and device availability, and
 * attachPlayerFragment swaps it in. The shared container id marks the one view that hosts the
 * player, a fixed tag finds the old fragment, and a shared tracker remembers which view to restore
 * when another view starts playing or the player is released.
 */
package com.solvivo.lib_youtube;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.lib_apidata.Constants;
import com.solvivo.lib_apidata.entities.ImageItem;
import com.solvivo.lib_apidata.entities.feed.NewsFeedItem;
import com.solvivo.lib_apidata.utils.L;
import com.solvivo.lib_common.ImageLoader.ImageLoaderFactory;
import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_youtube.util.ArgumentChecks;
import com.solvivo.lib_youtube.util.YouTubeAvailability;
import com.solvivo.lib_youtube.util.PlayerViewTracker;
import com.solvivo.lib_youtube.fragment.IYouTubeBaseFragment;
import com.solvivo.lib_youtube.fragment.YouTubeFragment;
import com.solvivo.lib_youtube.fragment.YouTubeWebViewFragment;
import com.solvivo.lib_youtube.listener.YouTubeEventListener;

/**
 * View that shows a video thumbnail and hosts a YouTube player fragment
 */

public class YouTubePlayerView extends FrameLayout {
    private Fragment parentFragment;//Host fragment whose child fragment manager holds the player
    private IYouTubeBaseFragment playerFragment;
    private String videoUrl, apiKey, webViewKey, thumbnailUrl;
    private int playMode;//2: native, listener told when unsupported; 3: WebView; other: native with WebView fallback
    @Nullable
    private YouTubeEventListener eventListener;
    private FrameLayout fragmentContainer;//This is the view container of YouTube video screen, built in Xml
    private ImageView thumbnailImage;
    private TextView titleText, bottomTitleText;//video title
    private TextView timeText;//video Duration of the video time
    private ProgressBar progressBar;//Loading indicator shown until playback starts
    private boolean showBottom;//Is the video bottom showing

    public boolean isShowBottom() {
        return showBottom;
    }

    public boolean isPauseShowTitle() {
        return pauseShowTitle;
    }

    private boolean pauseShowTitle;//Whether the title bar shows when paused outside fullscreen
    private InPlayEvent inPlayEvent;//Internal playback event trigger

    public void setInPlayEvent(InPlayEvent inPlayEvent) {
        this.inPlayEvent = inPlayEvent;
    }

    protected ImageView playButton;// Start / pause button image


    /**
     * Reads the three boolean style attributes before inflating, because inflateViews hides the
     * bottom bar when showBottom is false; the defaults are true, true and false.
     */
    public YouTubePlayerView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attributeSet, R.styleable.YouTubePlayerViewAttr);
        showBottom = ta.getBoolean(R.styleable.YouTubePlayerViewAttr_isShowBottom, true);
        pauseShowTitle = ta.getBoolean(R.styleable.YouTubePlayerViewAttr_isPauseShowTitle, true);
        autoPlay = ta.getBoolean(R.styleable.YouTubePlayerViewAttr_isAutoPlay, false);
        ta.recycle();

        inflateViews(context);
    }

    public YouTubePlayerView(final Context context) {
        this(context, null);
    }

    public YouTubePlayerView(final Context context, final AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Height follows width at 9:16, so a width of 1080 gives 1080 * 0.5625 = 607.5, truncated
        // to 607; any height from the parent's spec is replaced.
        double rat = (double) 9 / 16;
        int height = (int) (width * rat);
        setMeasuredDimension(width, height);
    }

    /**
     * Writes into the current layout params, so the view must already have params from a parent;
     * the new size applies on the next layout pass.
     */
    public void setLayoutSize(int width, int height) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = width;
        params.height = height;
    }

    private boolean autoPlay = false;

    /**
     * Must run on the main thread with a non-empty play URL and a host fragment, otherwise
     * ArgumentChecks throws IllegalArgumentException. The API key for the native player always
     * comes from Constants, not from the caller.
     */
    @MainThread
    public void setVideo(@NonNull final NewsFeedItem newsFeedItem,//Video data entity
                         @Nullable final String webViewKey, int playMode,//Video playback mode type
                         @Nullable final YouTubeEventListener eventListener,//play event listener
                         @NonNull final Fragment parentFragment) {//Parent Fragment
        ArgumentChecks.checkArgument(!TextUtils.isEmpty(newsFeedItem.getPlayUrl()), "videoId cannot be null");
        ArgumentChecks.checkArgument(parentFragment != null, "Fragment cannot be null");
        this.apiKey = Constants.YOUTUBE_DEVELOPER_KEY;
        this.videoUrl = newsFeedItem.getPlayUrl();
        this.webViewKey = webViewKey;
        this.playMode = playMode;
        this.eventListener = eventListener;
        this.parentFragment = parentFragment;
        // The first cover is cast to ImageItem, so the covers list needs at least one entry of
        // that type.
        thumbnailUrl = ((ImageItem) newsFeedItem.getCovers().get(0)).getUrl();
        //Video title display
        if (!TextUtils.isEmpty(newsFeedItem.getTitle())) {
            if (titleText != null) {
                titleText.setText(newsFeedItem.getTitle());
            }
            if (bottomTitleText != null) {
                bottomTitleText.setText(newsFeedItem.getTitle());
            }
        }
        // timeText is used without a null check, so the inflated layout must contain tv_time.
        timeText.setText(TimeUtils.formatDuration(newsFeedItem.getContentLen()));

        // Automatically plays the video when auto play is set.
        if (autoPlay) {
            // With autoPlay the progress bar replaces the play button and playback starts at once;
            // in this branch no click listeners are bound to the thumbnail or button.
            if (progressBar != null)
                progressBar.setVisibility(VISIBLE);
            if (playButton != null)
                playButton.setVisibility(GONE);
            startPlayback();
        } else
            bindClickListeners();

        // The size hints are the measured width and height, which are 0 if setVideo runs before
        // the first measure pass.
        if (!TextUtils.isEmpty(thumbnailUrl))
            if (thumbnailImage != null)
                ImageLoaderFactory.with(getContext()).loadWithSizePlaceholder(thumbnailUrl, thumbnailImage, getMeasuredWidth(), getMeasuredHeight(), R.color.grey_ed);

    }

    //Load video view container view (including: playback button, background image, title, duration, etc.)
    private void inflateViews(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rl_view;
        // The package-name check picks one of two container layouts; resetOldPlayerView repeats
        // the same check to restore the matching controls.
        if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
            rl_view = inflater.inflate(R.layout.youtube_video_container_freebuzz, this, false);
        } else {
            rl_view = inflater.inflate(R.layout.youtube_video_container, this, false);
        }
        this.addView(rl_view);
        fragmentContainer = rl_view.findViewById(R.id.youtubeFragmentContainer);
        // The id is removed so the shared youtubeFragmentContainer id sits only on the view that
        // currently hosts a player; attachPlayerFragment sets it, detachPlayerFragment clears it,
        // and attachPlayerFragment and releaseOnDetach both test it.
        fragmentContainer.setId(0);//Clear the container id until a player is attached
        thumbnailImage = rl_view.findViewById(R.id.video_thumbnail_image);//Initialize background image
        playButton = rl_view.findViewById(R.id.play_btn);
        timeText = rl_view.findViewById(R.id.tv_time);
        titleText = rl_view.findViewById(R.id.tv_video_title);
        bottomTitleText = rl_view.findViewById(R.id.tv_video_title_bottom);
        progressBar = rl_view.findViewById(R.id.recycler_progressbar);
        View rel_bottom = rl_view.findViewById(R.id.rl_video_bottom);
        // Both layouts must contain rl_video_bottom, since it is dereferenced directly.
        if (!showBottom)
            rel_bottom.setVisibility(GONE);
    }

    //Playback interface
    private void bindClickListeners() {
        // When an InPlayEvent is set, a click hands off to it and nothing plays here; otherwise
        // the progress bar replaces the play button and playback starts, the same as the autoPlay
        // path.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inPlayEvent != null)
                    inPlayEvent.playJump();
                else {
                    if (progressBar != null)
                        progressBar.setVisibility(VISIBLE);
                    if (playButton != null)
                        playButton.setVisibility(GONE);

                    startPlayback();
                }
            }
        };
        thumbnailImage.setOnClickListener(clickListener);
        playButton.setOnClickListener(clickListener);
    }

    //Select video to play according to the user's video playback mode settings
    private void startPlayback() {
        // Mode 2 tries only the native player, mode 3 goes straight to the WebView player, and any
        // other value tries native first with a WebView fallback. For example, mode 1 on a device
        // where the availability check fails ends in attachPlayerFragment(false).
        switch (playMode) {
            case 2:
                playVideo(false);
                break;
            case 3:
                attachPlayerFragment(false);
                break;
            default:
                playVideo(true);
                break;
        }
    }

    private void playVideo(boolean attemptNativeYouTube) {
        // Here it will be judged that the status of YouTube API is not available,
        // and it will be judged from the native YouTube playback state to the H5 playback state

        if (!YouTubeAvailability.isYouTubeAvailable(getContext())) {
            // With attemptNativeYouTube false and a listener set, only onNativeNotSupported is
            // called and nothing is attached; with no listener, mode 2 still falls back to the
            // WebView player.
            if (!attemptNativeYouTube && eventListener != null)
                eventListener.onNativeNotSupported();
            else
                attachPlayerFragment(false);
        } else {
            attachPlayerFragment(true);
        }
    }

    //Add a video playback view to the end of the current list
    private void attachPlayerFragment(boolean nativeYouTube) {
        // Detects if you need to re-render the currently loaded View
        if (fragmentContainer.getId() != R.id.youtubeFragmentContainer) {
            // Removes the currently used playerFragment
            IYouTubeBaseFragment previousFragment = detachPlayerFragment();
            // The id is set only after the old fragment is gone and its container's id cleared, so
            // the add below targets this view's container. If this container already carries the
            // id, the whole method is skipped and no second player is attached to it.
            fragmentContainer.setId(R.id.youtubeFragmentContainer);
            if (nativeYouTube) {
                playerFragment = YouTubeFragment.newInstance(apiKey, videoUrl);
            } else {
                YouTubeAvailability.webViewAllowed = false;
                YouTubeWebViewFragment webViewFragment = YouTubeWebViewFragment.newInstance(webViewKey, videoUrl);
                // When one WebView player replaces another, the new fragment is handed the
                // retained state of the one detachPlayerFragment just removed.
                if (previousFragment instanceof YouTubeWebViewFragment) {
                    webViewFragment.setRetainedState(((YouTubeWebViewFragment) previousFragment).getRetainedState());
                }
                playerFragment = webViewFragment;
            }
            // The fragment gets the listener and this view before the transaction, so it can hide
            // this view's thumbnail and controls once playback events arrive.
            playerFragment.setYouTubeEventListener(eventListener);
            playerFragment.setPlayerView(this);
            FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
            // The fixed tag is how detachPlayerFragment finds the player later. This commit is
            // queued, unlike the removal in detachPlayerFragment, which is executed at once.
            fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).add(R.id.youtubeFragmentContainer, (Fragment) playerFragment, "YouTubeFragmentTAG").commit();
        }
    }

    /**
     * Returns the removed player fragment, or null when none is held under the tag. The tracked
     * view is restored first, which also makes this view the tracked one.
     */
    private IYouTubeBaseFragment detachPlayerFragment() {
        IYouTubeBaseFragment previousFragment = null;
        // Restore the thumbnail and controls on the old view
        resetOldPlayerView();
        FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("YouTubeFragmentTAG");
        if (fragment instanceof IYouTubeBaseFragment) {
            previousFragment = (IYouTubeBaseFragment) fragment;
            // The old container is read through the fragment's root view before removal, because
            // the fragment no longer holds that view once it is removed.
            View rootView = fragment.getView();
            ViewParent parent = null;
            if (rootView != null)
                parent = rootView.getParent();
            // The player is released before removal, and executePendingTransactions runs the
            // removal now, so the old container is empty before attachPlayerFragment adds the next
            // fragment. commitAllowingStateLoss lets this run even after the host's state was
            // saved.
            previousFragment.release();
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            // Clearing the old container's id returns it to the unhosted state that
            // attachPlayerFragment and releaseOnDetach check for.
            if (parent instanceof View && ((View) parent).getId() == R.id.youtubeFragmentContainer)
                ((View) parent).setId(0);
        }
        return previousFragment;
    }

    //Restore the thumbnail and controls on the previously playing view, then track this view
    private void resetOldPlayerView() {
        PlayerViewTracker playerViewTracker = PlayerViewTracker.getInstance();
        YouTubePlayerView oldView = playerViewTracker.getCurrentView();
        // Puts the previously tracked view back to its idle look: thumbnail, play button and
        // duration shown, progress bar hidden, plus the title or the bottom bar depending on the
        // layout. In the alternate layout the duration is hidden again.
        if (oldView != null) {
            oldView.findViewById(R.id.video_thumbnail_image).setVisibility(VISIBLE);
            oldView.findViewById(R.id.play_btn).setVisibility(VISIBLE);
            oldView.findViewById(R.id.tv_time).setVisibility(VISIBLE);
            oldView.findViewById(R.id.recycler_progressbar).setVisibility(GONE);
            if (TextUtils.equals(Constants.APP_PACKAGENAME, "free.news.videos")) {
                oldView.findViewById(R.id.tv_time).setVisibility(GONE);
                if (showBottom)
                    oldView.findViewById(R.id.rl_video_bottom).setVisibility(VISIBLE);
            } else {
                oldView.findViewById(R.id.tv_video_title).setVisibility(VISIBLE);
            }
        }
        L.e("tag", "-------------------->>>resetOldYoutubeView");
        // This view becomes the tracked one, so the next call from any view restores this one.
        playerViewTracker.setCurrentView(this);
    }

    //Released only after off-screen
    public void releaseOnDetach() {
        // Runs only when this view hosts the player and the shared fullscreen flag, set by
        // YouTubeFragment's fullscreen listener, is off; otherwise the player is kept.
        if (fragmentContainer.getId() == R.id.youtubeFragmentContainer && !YouTubeAvailability.fullscreen)
            releasePlayer();
    }

    //Release Fragment out, restore the view display
    public void releasePlayer() {
        // parentFragment is only set by setVideo; before that there is no fragment manager to
        // search.
        if (parentFragment != null) {
            detachPlayerFragment();
        }
        // After detachPlayerFragment the tracker already points at this view, so this call
        // restores this view's own thumbnail and controls. With no host fragment it restores the
        // previously tracked view and then tracks this one.
        resetOldPlayerView();
    }

    //Pause the video if it is playing, otherwise release the player
    public void pauseIfPlaying() {
        // The state comes from the public playerState field of either fragment type, and any other
        // type counts as PAUSED. Only PLAYING leads to a pause; every other state releases the
        // player, so a STOPPED native player, for example, is torn down.
        if (playerFragment != null) {
            String playerState = "PAUSED";
            if (playerFragment instanceof YouTubeWebViewFragment)
                playerState = ((YouTubeWebViewFragment) playerFragment).playerState;
            else if (playerFragment instanceof YouTubeFragment)
                playerState = ((YouTubeFragment) playerFragment).playerState;
            if (playerState.equals("PLAYING"))
                playerFragment.pause();
            else
                releasePlayer();
        }
    }

    //Resume a paused video, otherwise start playback again
    public void resumePlayback() {
        YouTubeAvailability.webViewAllowed = false;
        // Does nothing until a player has been attached once. PAUSED resumes in place; any other
        // state replays through startPlayback, which attaches only if this container no longer
        // carries the player id, then shows the progress bar.
        if (playerFragment != null) {
            String playerState = "PAUSED";
            if (playerFragment instanceof YouTubeWebViewFragment)
                playerState = ((YouTubeWebViewFragment) playerFragment).playerState;
            else if (playerFragment instanceof YouTubeFragment)
                playerState = ((YouTubeFragment) playerFragment).playerState;
            if (playerState.equals("PAUSED"))
                playerFragment.resume();
            else {
                startPlayback();
                if (progressBar != null)
                    progressBar.setVisibility(VISIBLE);
                if (playButton != null)
                    playButton.setVisibility(GONE);
            }
        }
    }

    /**
     * The release runs before the view finishes detaching, subject to the checks in
     * releaseOnDetach.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Release the player.
        releaseOnDetach();
        super.onDetachedFromWindow();
    }

    /**
     * Returns false when the native player took the back press, either leaving fullscreen or
     * finishing the activity. It returns true for the WebView player or when nothing is attached,
     * so the caller can handle the press.
     */
    public boolean handleBackPress() {
        boolean result = true;
        if (playerFragment != null && playerFragment instanceof YouTubeFragment) {
            ((YouTubeFragment) playerFragment).exitFullscreen();
            result = false;
        }
        return result;
    }

    //Built-in video playback events
    public interface InPlayEvent {
        void playJump();//Jump to the video's playback interface
    }
}
