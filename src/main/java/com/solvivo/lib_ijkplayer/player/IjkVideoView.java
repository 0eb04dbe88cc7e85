/*
 * The video view: plays a URL (or a file path) with Android's MediaPlayer on a TextureView (or a
 * SurfaceView), under a VideoController that it tells its state and progress. One view plays at a
 * time (VideoPlayerManager). With savingProgress it keeps where each video stopped in
 * ProgressCache and starts there the next time; on a mobile network it waits until the user allows
 * playing there (PlayerFlags). Full screen moves the player onto the activity's window in
 * landscape; back brings it home.
 */
package com.solvivo.lib_ijkplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solvivo.lib_ijkplayer.controller.VideoController;
import com.solvivo.lib_ijkplayer.util.NetworkUtil;
import com.solvivo.lib_ijkplayer.util.PlayerFlags;
import com.solvivo.lib_ijkplayer.util.PlayerLog;
import com.solvivo.lib_ijkplayer.util.ProgressCache;
import com.solvivo.lib_ijkplayer.util.ScreenUtil;

import java.io.File;
import java.io.IOException;

/**
 * currentState moves through the STATE_* values, and every change goes through setPlayState, which
 * pushes it to the controller and restarts the progress tick. prepared records whether the
 * MediaPlayer may be asked for position and duration. The container holding the render view and
 * the controller is what full screen moves between this view and the activity's window.
 */
public class IjkVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        TextureView.SurfaceTextureListener, SurfaceHolder.Callback {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;
    /** Waits until the user allows playing on a mobile network. */
    public static final int STATE_MOBILE_NETWORK = 5;

    /**
     * Holds the render view at index 0 under the controller, and is moved as a whole into and out
     * of full screen.
     */
    private final FrameLayout container;
    /**
     * Uses the main looper, so progress ticks reach the controller on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private VideoController controller;
    private MediaPlayer mediaPlayer;
    private View renderView;
    private Surface surface;
    private SurfaceHolder surfaceHolder;
    private String url;
    private String title;
    /**
     * True from onPrepared until releasePlayer; position, duration, seek and pause calls on the
     * MediaPlayer wait on it.
     */
    private boolean prepared;
    private boolean fullScreen;
    /**
     * The orientation requested before full screen, put back by stopFullScreen.
     */
    private int orientationBefore;
    private int currentState = STATE_IDLE;

    /** Tells the controller the position, once a second while playing. */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (controller != null) {
                controller.setProgress(getCurrentPosition(), getDuration());
            }
            // Reposts only while playing. setPlayState removes any pending tick first, so only one
            // chain runs at a time.
            if (currentState == STATE_PLAYING) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setVideoController(VideoController controller) {
        // Removes the old controller so the container holds one. The lines below bring the new one
        // up to date with the title and the current state.
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setMediaPlayer(this);
        controller.setTitle(title);
        controller.setPlayState(currentState);
    }

    public void setTitle(String title) {
        this.title = title;
        if (controller != null) {
            controller.setTitle(title);
        }
    }

    /** Another URL ends what played before; with auto play the new one starts at once. */
    public void setUrl(String url) {
        // TextUtils.equals treats two nulls as equal. The same URL keeps the current player and
        // its state.
        if (!TextUtils.equals(url, this.url)) {
            release();
            this.url = url;
        }
        // Runs for the same URL too; start returns at once while preparing or playing.
        if (config.autoPlay) {
            start();
        }
    }

    /** Plays from the start (or the saved position), goes on after a pause, or plays again. */
    public void start() {
        // Nothing happens without a URL, or while loading or playing.
        if (TextUtils.isEmpty(url) || currentState == STATE_PREPARING || currentState == STATE_PLAYING) {
            return;
        }
        if (currentState == STATE_PAUSED) {
            resume();
            return;
        }
        if (currentState == STATE_COMPLETED) {
            // After completion the prepared player is kept, so replay restarts it and MediaPlayer
            // plays again from the beginning.
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
            return;
        }
        // When caching is on, a preloaded file is used instead. A local path does not start with
        // "http", so it skips the mobile network check.
        File cached = config.cache ? VideoPreloader.getCachedFile(getContext(), url) : null;
        String source = cached != null ? cached.getPath() : url;
        // Streaming over a cellular network without the flag stops in STATE_MOBILE_NETWORK. The
        // controller's play button there sets the flag and calls start again.
        if (source.startsWith("http") && !PlayerFlags.mobileNetworkAllowed
                && NetworkUtil.getNetworkType(getContext()) == NetworkUtil.NETWORK_CELLULAR) {
            setPlayState(STATE_MOBILE_NETWORK);
            return;
        }
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        // The render view is made once and kept. If its surface is not ready yet, the surface
        // callbacks attach it to the player later.
        addRenderView();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setLooping(config.looping);
        // Attaches whichever surface already exists; otherwise surfaceCreated or
        // onSurfaceTextureAvailable attaches it.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        } else if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        // PREPARING is set before prepareAsync so that onPrepared's check sees it. A pause during
        // loading changes it to PAUSED, and onPrepared then does not start.
        setPlayState(STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void pause() {
        if (currentState != STATE_PLAYING && currentState != STATE_PREPARING) {
            return;
        }
        // Before preparation only the state changes; resume then goes back to PREPARING so that
        // onPrepared starts playback.
        if (prepared) {
            mediaPlayer.pause();
            saveProgress();
        }
        setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (currentState != STATE_PAUSED) {
            return;
        }
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        if (prepared) {
            mediaPlayer.start();
        }
        // For example, a pause during loading resumes into PREPARING, while a pause after
        // preparation resumes into PLAYING.
        setPlayState(prepared ? STATE_PLAYING : STATE_PREPARING);
    }

    public void seekTo(long position) {
        if (prepared) {
            // MediaPlayer.seekTo takes int milliseconds.
            mediaPlayer.seekTo((int) position);
        }
    }

    /** Stops, keeps the position (with savingProgress) and shows the cover again. */
    public void release() {
        // Saving comes before releasePlayer because saveProgress needs the prepared player.
        saveProgress();
        if (fullScreen) {
            stopFullScreen();
        }
        releasePlayer();
        VideoPlayerManager.getInstance().remove(this);
        setPlayState(STATE_IDLE);
    }

    public int getCurrentPosition() {
        // Reports 0 until prepared, and again after release or an error.
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public String getUrl() {
        return url;
    }

    public int getCurrentState() {
        return currentState;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Leaves full screen: true when the player was in it. */
    public boolean onBackPressed() {
        if (fullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    public void startFullScreen() {
        Activity activity = ScreenUtil.getActivity(getContext());
        // Nothing happens without an activity, or when already in full screen.
        if (activity == null || fullScreen) {
            return;
        }
        ScreenUtil.enterFullScreen(activity);
        orientationBefore = activity.getRequestedOrientation();
        activity.setRequestedOrientation(config.autoRotate
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Moves the container from this view onto the decor view, so the same render view and
        // controller carry on in full screen.
        removeView(container);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(container,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFullScreen(true);
    }

    public void stopFullScreen() {
        Activity activity = ScreenUtil.getActivity(getContext());
        if (activity == null || !fullScreen) {
            return;
        }
        ScreenUtil.exitFullScreen(activity);
        activity.setRequestedOrientation(orientationBefore);
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFullScreen(false);
    }

    private void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (controller != null) {
            // The controller reads the state again so that updateViews shows or hides the back
            // button and title bar for the new screen mode.
            controller.setPlayState(currentState);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // With savingProgress on, playback resumes where this URL last stopped. A 0 stored after
        // completion means starting from the beginning.
        long position = config.savingProgress ? ProgressCache.getPosition(url) : 0;
        if (position > 0) {
            mp.seekTo((int) position);
        }
        // Starts only if the state is still PREPARING. If the video was paused meanwhile, it stays
        // prepared but paused until resume starts it.
        if (currentState == STATE_PREPARING) {
            mp.start();
            setPlayState(STATE_PLAYING);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (config.savingProgress) {
            // Clears the saved position so the next play starts from the beginning.
            ProgressCache.putPosition(url, 0);
        }
        setPlayState(STATE_COMPLETED);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (config.log) {
            PlayerLog.logError("error " + what + ", " + extra + ": " + url);
        }
        // Releases the player, so a retry's start() builds a fresh one from STATE_ERROR.
        releasePlayer();
        setPlayState(STATE_ERROR);
        return true;
    }

    /** Pauses when the window is hidden, unless the config keeps it playing in the background. */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE && !config.background && !fullScreen) {
            pause();
        }
    }

    private void setPlayState(int state) {
        currentState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        // Removes any pending tick. Once prepared, one tick runs at once, and it reposts only
        // while playing.
        handler.removeCallbacks(progressTick);
        if (prepared) {
            progressTick.run();
        }
    }

    private void saveProgress() {
        // Completed is skipped so the 0 stored by onCompletion is not overwritten by the end
        // position.
        if (config.savingProgress && prepared && currentState != STATE_COMPLETED) {
            ProgressCache.putPosition(url, mediaPlayer.getCurrentPosition());
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void addRenderView() {
        if (renderView != null) {
            return;
        }
        if (config.surfaceView) {
            SurfaceView surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(this);
            renderView = surfaceView;
        } else {
            TextureView textureView = new TextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            renderView = textureView;
        }
        // Index 0 keeps the render view beneath the controller.
        container.addView(renderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        // Returning true lets the TextureView release the SurfaceTexture itself; the Surface made
        // from it is released here.
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept for a player created later in start().
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
