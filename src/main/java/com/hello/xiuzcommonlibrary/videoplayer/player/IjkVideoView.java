/*
 * Plays a single url through android.media.MediaPlayer on a SurfaceView and keeps a small state
 * machine in mPlayState, which start, pause, resume and the MediaPlayer callbacks move along.
 * Every change passes through setPlayState to the controller and each listener, and full-screen
 * changes pass through setPlayerState the same way. The surface and controller share one
 * container, which startFullScreen moves onto the activity's content view and stopFullScreen moves
 * back. Each prepare makes a new MediaPlayer, and releasePlayer frees it before the next one or on
 * stop.
 */
package com.hello.xiuzcommonlibrary.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hello.xiuzcommonlibrary.videoplayer.controller.StandardVideoController;
import com.hello.xiuzcommonlibrary.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A video view playing one url through Android's MediaPlayer, with a controller drawn over the
 * picture. Listeners hear every change of the playback state (STATE_*) and of the screen mode
 * (PLAYER_*).
 */
public class IjkVideoView extends FrameLayout {

    /**
     * Play states, written only by setPlayState. The controller treats idle, preparing, prepared
     * and error as the time before playing, when the thumbnail shows.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    /** Holds the picture and the controller; moved onto the window's content in full screen. */
    private final FrameLayout mPlayerContainer;
    private final SurfaceView mSurfaceView;
    /**
     * Non-null only while the surface exists. startPrepare attaches it when it is present, and
     * surfaceCreated attaches it to a player made earlier, so either order works.
     */
    private SurfaceHolder mSurfaceHolder;
    private StandardVideoController mController;
    private MediaPlayer mMediaPlayer;
    private String mUrl;
    private int mPlayState = STATE_IDLE;
    /** False when pause() came while preparing: the prepared video then waits for start or resume. */
    private boolean mStartWhenPrepared;
    private boolean mFullScreen;
    /** The window's system UI flags before full screen, given back when it ends. */
    private int mSystemUiBeforeFullScreen;
    private final List<OnVideoViewStateChangeListener> mListeners = new ArrayList<>();

    public IjkVideoView(@NonNull Context context) {
        this(context, null);
    }

    public IjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPlayerContainer = new FrameLayout(context);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                mSurfaceHolder = holder;
                if (mMediaPlayer != null) mMediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                mSurfaceHolder = null;
                // Detaches the player from the surface that is going away. The next surfaceCreated
                // attaches the new surface, for instance after the container moves in or out of
                // full screen.
                if (mMediaPlayer != null) mMediaPlayer.setDisplay(null);
            }
        });
        mPlayerContainer.addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Puts the controller over the picture, in place of an earlier one.
     */
    public void setVideoController(StandardVideoController controller) {
        if (mController != null) {
            mPlayerContainer.removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            // A view can have only one parent, and addView throws if it already has one, so the
            // controller is first taken from wherever it sits.
            ViewGroup parent = (ViewGroup) controller.getParent();
            if (parent != null) parent.removeView(controller);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
            // The controller only hears changes, so it is brought up to the current play state and
            // screen mode straight away.
            controller.setPlayState(mPlayState);
            controller.setPlayerState(mFullScreen ? PLAYER_FULL_SCREEN : PLAYER_NORMAL);
        }
    }

    /**
     * The url or file path the next start() plays.
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        // Null and an already added listener (compared by equals) are ignored, so each listener
        // hears each change once.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    /**
     * Drops every listener added so far.
     */
    public void clearOnVideoViewStateChangeListeners() {
        mListeners.clear();
    }

    /**
     * Starts playing the url when idle (or after an error); plays on when paused, prepared or
     * finished. Nothing happens without a url or while playing.
     */
    public void start() {
        switch (mPlayState) {
            case STATE_IDLE:
            case STATE_ERROR:
                startPrepare();
                break;
            case STATE_PREPARING:
                // Already preparing: this only makes sure playback begins once prepared, undoing
                // an earlier pause.
                mStartWhenPrepared = true;
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
                // From playback completed, MediaPlayer.start plays again from the beginning. From
                // paused or prepared it plays on from the current position.
                mMediaPlayer.start();
                setPlayState(STATE_PLAYING);
                break;
            default:
                break;
        }
    }

    private void startPrepare() {
        // Without a url nothing changes: the state stays as it was and no player is made.
        if (mUrl == null || mUrl.isEmpty()) return;
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        // Stored before the listeners are set, so each callback can compare its player with
        // mMediaPlayer and ignore one that is no longer current.
        mMediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        player.setScreenOnWhilePlaying(true);
        player.setOnPreparedListener(mp -> {
            if (mp != mMediaPlayer) return;
            setPlayState(STATE_PREPARED);
            if (mStartWhenPrepared) {
                mp.start();
                setPlayState(STATE_PLAYING);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mMediaPlayer) setPlayState(STATE_PLAYBACK_COMPLETED);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener, which would overwrite the error state.
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mMediaPlayer) setPlayState(STATE_ERROR);
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> fitSurface(width, height));
        try {
            player.setDataSource(mUrl);
            if (mSurfaceHolder != null) player.setDisplay(mSurfaceHolder);
            // Set before prepareAsync, so a fresh prepare always starts on its own, whatever an
            // earlier pause left here.
            mStartWhenPrepared = true;
            player.prepareAsync();
            // prepareAsync returns at once and the prepared callback comes later, so the state
            // reads preparing before prepared arrives.
            setPlayState(STATE_PREPARING);
        } catch (Exception e) {
            e.printStackTrace();
            // A bad url or source leaves the state at error. The player stays in mMediaPlayer
            // until the next start() prepares again, which releases it, or until stopPlayback.
            setPlayState(STATE_ERROR);
        }
    }

    /**
     * Sizes the picture to the video's aspect ratio inside the view.
     */
    private void fitSurface(int videoWidth, int videoHeight) {
        int width = mPlayerContainer.getWidth();
        int height = mPlayerContainer.getHeight();
        // There is nothing to size before layout or before the video size is known. The surface
        // then keeps its last layout params, which are full size at first.
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) return;
        LayoutParams params = (LayoutParams) mSurfaceView.getLayoutParams();
        // Cross-multiplies in long to compare aspect ratios without overflow. Example: for a
        // 1080x1920 container and a 1920x1080 video, 1920*1920 > 1080*1080, so the video is the
        // wider one. It becomes 1080 wide by 1080*1080/1920 = 607 high, centred by the gravity it
        // was added with.
        if ((long) videoWidth * height > (long) width * videoHeight) {
            params.width = width;
            params.height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            params.width = (int) ((long) height * videoWidth / videoHeight);
            params.height = height;
        }
        mSurfaceView.setLayoutParams(params);
    }

    public void pause() {
        // While preparing, pause only clears the start flag and the state stays preparing. The
        // prepared callback then stops at prepared, where the controller shows the start button.
        // States other than preparing and playing are ignored.
        if (mPlayState == STATE_PREPARING) {
            mStartWhenPrepared = false;
        } else if (mPlayState == STATE_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    /**
     * Plays on after pause(); does nothing when idle, so a released player stays released.
     */
    public void resume() {
        if (mPlayState == STATE_PREPARING) {
            // Undoes a pause made while preparing; prepared is accepted below because such a pause
            // leaves the video waiting there.
            mStartWhenPrepared = true;
        } else if ((mPlayState == STATE_PAUSED || mPlayState == STATE_PREPARED) && mMediaPlayer != null) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * Stops the current video and frees the MediaPlayer; the view goes back to idle and keeps its
     * url, so start() plays it again from the beginning.
     */
    public void stopPlayback() {
        releasePlayer();
        setPlayState(STATE_IDLE);
    }

    /**
     * Like stopPlayback, and leaves full screen first.
     */
    public void release() {
        // Full screen ends first, so the container is back in this view before the player is
        // freed.
        if (mFullScreen) stopFullScreen();
        stopPlayback();
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            // mMediaPlayer is cleared and the listeners are removed first, so nothing from the old
            // player reaches this view afterwards.
            mMediaPlayer = null;
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnVideoSizeChangedListener(null);
            // A failing reset is ignored, so release always runs.
            try {
                player.reset();
            } catch (Exception ignored) {
            }
            player.release();
        }
    }

    private void setPlayState(int playState) {
        // Repeated states are dropped, so the controller and listeners see only real changes.
        if (mPlayState == playState) return;
        mPlayState = playState;
        if (mController != null) mController.setPlayState(playState);
        // Iterates over a copy, so a listener may add or clear listeners from inside its callback.
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    private void setPlayerState(int playerState) {
        if (mController != null) mController.setPlayerState(playerState);
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayerStateChanged(playerState);
        }
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    /**
     * Shows the picture and controller over the whole window, with the system bars hidden.
     */
    public void startFullScreen() {
        Activity activity = findActivity();
        if (mFullScreen || activity == null) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) return;
        // The container leaves this view and is added last to the content view, so it draws over
        // the rest of the screen.
        removeView(mPlayerContainer);
        content.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View decorView = activity.getWindow().getDecorView();
        // Saved before being overwritten, so stopFullScreen can give back exactly the flags the
        // window had.
        mSystemUiBeforeFullScreen = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        mFullScreen = true;
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    /**
     * Puts the picture and controller back into this view.
     */
    public void stopFullScreen() {
        if (!mFullScreen) return;
        Activity activity = findActivity();
        // Removed from whatever parent it has rather than from the content view, so this still
        // works when no Activity is found.
        ViewGroup parent = (ViewGroup) mPlayerContainer.getParent();
        if (parent != null) parent.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(mSystemUiBeforeFullScreen);
        }
        mFullScreen = false;
        setPlayerState(PLAYER_NORMAL);
    }

    /**
     * Back leaves full screen; true when it did, false when there was nothing to leave.
     */
    public boolean onBackPressed() {
        if (mFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper, until it reaches an Activity. A
     * chain that ends at a plain Context without one gives null, and full screen then does
     * nothing.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
