/*
 * The controls over a video: the cover, title, views and length before it plays; the play/pause
 * button, the time played and the length, a seek bar and the full-screen button while it plays
 * (a tap shows or hides them), the title and the more button above them; replay and the share
 * buttons at the end; a message with retry after an error, or with "play" on a mobile network.
 * A double tap goes to the page's double-click listener. In jump mode the play button only tells
 * the page (startPlay), which opens the video elsewhere.
 */
package com.solvivo.lib_ijkplayer.controller;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvivo.lib_common.utils.TimeUtils;
import com.solvivo.lib_ijkplayer.R;
import com.solvivo.lib_ijkplayer.listener.event.InControllerEvent;
import com.solvivo.lib_ijkplayer.listener.event.InDoubleClickEvent;
import com.solvivo.lib_ijkplayer.listener.event.InMoreEvent;
import com.solvivo.lib_ijkplayer.player.IjkVideoView;
import com.solvivo.lib_ijkplayer.util.PlayerFlags;

/**
 * updateViews derives the visibility of every part from playState, controlsShown,
 * showTopContainer, the player's full-screen flag and whether a more listener is set. The player
 * pushes its state through setPlayState and its position through setProgress, and the button
 * clicks and seek-bar releases go back to the player.
 */
public class VideoController extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * ClickInfoEvent is an inner class, so its setters reach this controller; setMoreEvent
     * refreshes its views.
     */
    private final ClickInfoEvent clickInfoEvent = new ClickInfoEvent();
    private final GestureDetector gestureDetector;
    private final ImageView thumb;
    private final ImageView playButton;
    private final ImageView likeView;
    private final View topContainer;
    private final View bottomContainer;
    private final View infoContainer;
    private final View completeContainer;
    private final View statusContainer;
    private final View loading;
    private final View backButton;
    private final View moreButton;
    private final TextView titleView;
    private final TextView readViewsView;
    private final TextView durationView;
    private final TextView currentTimeView;
    private final TextView totalTimeView;
    private final TextView statusView;
    private final TextView statusAction;
    private final SeekBar seekBar;
    private IjkVideoView player;
    private boolean jump;
    private boolean showTopContainer;
    /**
     * Starts true and is set true again on every state change, so each new state shows its
     * controls until a single tap hides them.
     */
    private boolean controlsShown = true;
    /**
     * True while the user holds the seek bar, so setProgress does not move the thumb under the
     * finger.
     */
    private boolean dragging;
    private int playState = IjkVideoView.STATE_IDLE;

    public VideoController(Context context) {
        super(context);
        // Inflating with attach true makes the layout's views children of this frame, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.player_video_controller, this, true);
        thumb = findViewById(R.id.player_thumb);
        playButton = findViewById(R.id.player_play);
        likeView = findViewById(R.id.player_like);
        topContainer = findViewById(R.id.player_top);
        bottomContainer = findViewById(R.id.player_bottom);
        infoContainer = findViewById(R.id.player_info);
        completeContainer = findViewById(R.id.player_complete);
        statusContainer = findViewById(R.id.player_status);
        loading = findViewById(R.id.player_loading);
        backButton = findViewById(R.id.player_back);
        moreButton = findViewById(R.id.player_more);
        titleView = findViewById(R.id.player_title);
        readViewsView = findViewById(R.id.player_read_views);
        durationView = findViewById(R.id.player_video_duration);
        currentTimeView = findViewById(R.id.player_current_time);
        totalTimeView = findViewById(R.id.player_total_time);
        statusView = findViewById(R.id.player_status_text);
        statusAction = findViewById(R.id.player_status_action);
        seekBar = findViewById(R.id.player_seek);
        seekBar.setOnSeekBarChangeListener(this);
        // All of these route to onClick, which branches on the view's id.
        int[] buttons = {R.id.player_play, R.id.player_full_screen, R.id.player_back, R.id.player_more,
                R.id.player_replay, R.id.player_share_facebook, R.id.player_share_whatsapp, R.id.player_status_action};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                controlsShown = !controlsShown;
                updateViews();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (clickInfoEvent.doubleClickEvent != null) {
                    clickInfoEvent.doubleClickEvent.doubleClick(e);
                }
                return true;
            }
        });
        // Sets the idle look before any state arrives: cover, info, play button and title bar.
        updateViews();
    }

    public ImageView getThumb() {
        return thumb;
    }

    public ClickInfoEvent getClickInfoEvent() {
        return clickInfoEvent;
    }

    /** In jump mode the play button does not play here: the page hears startPlay and opens the video. */
    public void setJump(boolean jump) {
        this.jump = jump;
    }

    /** Keeps the title bar (title and more button) over the playing video. */
    public void setShowTopContainer(boolean show) {
        showTopContainer = show;
        updateViews();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setReadViews(String views) {
        readViewsView.setText(views);
    }

    public void setVideoDuration(String duration) {
        durationView.setText(duration);
    }

    /** A heart in the middle that fades away. */
    public void showLike() {
        showLikeAt(getWidth() / 2f, getHeight() / 2f);
    }

    /** A heart where the video was touched that fades away. */
    public void showLikeAt(MotionEvent e) {
        showLikeAt(e.getX(), e.getY());
    }

    private void showLikeAt(float x, float y) {
        // Offsetting by half the heart's size centres it on the point. Alpha goes back to 1 before
        // the 800 ms fade, so a new call restarts the fade.
        likeView.setX(x - likeView.getWidth() / 2f);
        likeView.setY(y - likeView.getHeight() / 2f);
        likeView.setAlpha(1f);
        likeView.setVisibility(VISIBLE);
        likeView.animate().alpha(0f).setDuration(800).start();
    }

    public void setMediaPlayer(IjkVideoView player) {
        this.player = player;
    }

    /** The player's state (IjkVideoView.STATE_*); the end of the video is told to the page. */
    public void setPlayState(int state) {
        // ended is true only on a change into COMPLETED. A repeated call with the same state, as
        // IjkVideoView makes when entering or leaving full screen, does not call endPlay a second
        // time.
        boolean ended = state == IjkVideoView.STATE_COMPLETED && playState != state;
        playState = state;
        controlsShown = true;
        updateViews();
        if (ended && clickInfoEvent.controllerEvent != null) {
            clickInfoEvent.controllerEvent.endPlay();
        }
    }

    public void setProgress(int position, int duration) {
        // Positions arrive in milliseconds; formatDuration is given whole seconds.
        currentTimeView.setText(TimeUtils.formatDuration(position / 1000));
        totalTimeView.setText(TimeUtils.formatDuration(duration / 1000));
        if (!dragging && duration > 0) {
            // The long product avoids int overflow, and duration > 0 guards the division before
            // the player is prepared. For example, 90,000 ms of 180,000 with a max of 100 gives
            // 50.
            seekBar.setProgress((int) ((long) position * seekBar.getMax() / duration));
        }
    }

    private void updateViews() {
        boolean idle = playState == IjkVideoView.STATE_IDLE;
        // Paused counts as playing here, so the bottom bar and play button stay up during a pause;
        // the play button's selected state tells the two apart.
        boolean playing = playState == IjkVideoView.STATE_PLAYING || playState == IjkVideoView.STATE_PAUSED;
        boolean completed = playState == IjkVideoView.STATE_COMPLETED;
        boolean error = playState == IjkVideoView.STATE_ERROR;
        boolean fullScreen = player != null && player.isFullScreen();
        thumb.setVisibility(idle || playState == IjkVideoView.STATE_PREPARING ? VISIBLE : GONE);
        infoContainer.setVisibility(idle ? VISIBLE : GONE);
        loading.setVisibility(playState == IjkVideoView.STATE_PREPARING ? VISIBLE : GONE);
        playButton.setVisibility(idle || (playing && controlsShown) ? VISIBLE : GONE);
        playButton.setSelected(playState == IjkVideoView.STATE_PLAYING);
        bottomContainer.setVisibility(playing && controlsShown ? VISIBLE : GONE);
        // The title bar always shows before play and at the end. While playing, it shows only when
        // the controls are shown and either showTopContainer or full screen is on.
        topContainer.setVisibility(idle || completed || (controlsShown && (showTopContainer || fullScreen)) ? VISIBLE : GONE);
        backButton.setVisibility(fullScreen ? VISIBLE : GONE);
        moreButton.setVisibility(clickInfoEvent.moreEvent != null ? VISIBLE : GONE);
        completeContainer.setVisibility(completed ? VISIBLE : GONE);
        statusContainer.setVisibility(error || playState == IjkVideoView.STATE_MOBILE_NETWORK ? VISIBLE : GONE);
        // Error and mobile network share one text and action pair: an error gives its message with
        // retry, and any other state gives the mobile network message with play.
        statusView.setText(error ? R.string.player_error : R.string.player_mobile_network);
        statusAction.setText(error ? R.string.player_retry : R.string.player_play);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Child buttons consume their own touches first; the touches they leave go to the gesture
        // detector.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        InControllerEvent event = clickInfoEvent.controllerEvent;
        if (id == R.id.player_play) {
            // In jump mode every press sends startPlay and nothing plays here. From idle,
            // startPlay is sent and the start below then begins loading.
            if (jump || playState == IjkVideoView.STATE_IDLE) {
                if (event != null) {
                    event.startPlay();
                }
                if (jump) {
                    return;
                }
            }
            // Playing pauses. Any other state calls start, which IjkVideoView resolves by its own
            // state.
            if (playState == IjkVideoView.STATE_PLAYING) {
                player.pause();
            } else {
                player.start();
            }
        } else if (id == R.id.player_full_screen) {
            if (player.isFullScreen()) {
                player.stopFullScreen();
            } else {
                player.startFullScreen();
            }
        } else if (id == R.id.player_back) {
            player.stopFullScreen();
        } else if (id == R.id.player_more) {
            clickInfoEvent.moreEvent.moreEvent();
        } else if (id == R.id.player_replay) {
            player.start();
        } else if (id == R.id.player_share_facebook && event != null) {
            event.shareFacebook();
        } else if (id == R.id.player_share_whatsapp && event != null) {
            event.shaerWhatsApp();
        } else if (id == R.id.player_status_action) {
            if (playState == IjkVideoView.STATE_MOBILE_NETWORK) {
                // mobileNetworkAllowed is a static flag, so start passes the mobile network check
                // for this video and for every later one.
                PlayerFlags.mobileNetworkAllowed = true;
            }
            player.start();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        dragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        dragging = false;
        // Maps the bar back to milliseconds: progress 25 of max 100 on 200,000 ms seeks to 50,000.
        // The long cast keeps the product from overflowing.
        player.seekTo((long) player.getDuration() * seekBar.getProgress() / seekBar.getMax());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /** The page's listeners for what happens on the controller. */
    public class ClickInfoEvent {
        private InControllerEvent controllerEvent;
        private InMoreEvent moreEvent;
        private InDoubleClickEvent doubleClickEvent;

        public void setControllerEvent(InControllerEvent controllerEvent) {
            this.controllerEvent = controllerEvent;
        }

        public void setMoreEvent(InMoreEvent moreEvent) {
            this.moreEvent = moreEvent;
            // The more button's visibility depends on whether this listener is set, so the views
            // are refreshed.
            updateViews();
        }

        public void setInDoubleClickEvent(InDoubleClickEvent doubleClickEvent) {
            this.doubleClickEvent = doubleClickEvent;
        }
    }
}
