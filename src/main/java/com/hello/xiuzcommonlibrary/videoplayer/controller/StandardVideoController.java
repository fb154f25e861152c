/*
 * Builds the overlay for IjkVideoView in code, with no layout file, and turns taps into calls on
 * the player given through setMediaPlayer. The player pushes each playback state into setPlayState
 * and each screen mode into setPlayerState. Those two methods alone decide which children show and
 * what the full-screen label says. The state copy kept here also picks between resume and start on
 * the start button, and it gates the tap-to-pause on the whole overlay.
 */
package com.hello.xiuzcommonlibrary.videoplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hello.xiuzcommonlibrary.R;
import com.hello.xiuzcommonlibrary.videoplayer.player.IjkVideoView;

/**
 * The controls drawn over an IjkVideoView: the thumbnail with a start button before playing (tap
 * either to start), the title, a full-screen switch and the error text. Tapping the picture while
 * it plays pauses it; the start button then plays on.
 */
public class StandardVideoController extends FrameLayout {

    private final ImageView mThumb;
    private final ImageView mStartButton;
    private final TextView mTitle;
    private final TextView mFullScreen;
    private final TextView mError;
    private IjkVideoView mPlayer;
    /**
     * Copy of the player's last reported state. It starts as idle so the overlay is right before
     * any player is attached.
     */
    private int mPlayState = IjkVideoView.STATE_IDLE;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(8);

        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A tap on the thumbnail starts the video. The thumbnail fills the overlay, so while it
        // shows it also catches the taps that would otherwise reach the overlay's pause listener.
        mThumb.setOnClickListener(v -> {
            if (mPlayer != null) mPlayer.start();
        });
        // Added first, so the start button, title, full-screen label and error text, added later,
        // all draw above the thumbnail.
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setContentDescription(context.getString(R.string.video_start));
        mStartButton.setOnClickListener(v -> {
            if (mPlayer == null) return;
            // Paused goes back through resume. Every other case in which the button shows (idle,
            // prepared, finished, error) goes through start, which prepares again after an error
            // and replays a finished video.
            if (mPlayState == IjkVideoView.STATE_PAUSED) {
                mPlayer.resume();
            } else {
                mPlayer.start();
            }
        });
        addView(mStartButton, new LayoutParams(dp(48), dp(48), Gravity.CENTER));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitle.setSingleLine(true);
        mTitle.setPadding(padding, padding, padding, padding);
        mTitle.setVisibility(GONE);
        addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mFullScreen = new TextView(context);
        mFullScreen.setTextColor(Color.WHITE);
        mFullScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mFullScreen.setPadding(padding, padding, padding, padding);
        mFullScreen.setText(R.string.video_fullscreen);
        mFullScreen.setOnClickListener(v -> {
            if (mPlayer == null) return;
            if (mPlayer.isFullScreen()) {
                mPlayer.stopFullScreen();
            } else {
                mPlayer.startFullScreen();
            }
        });
        addView(mFullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        mError = new TextView(context);
        mError.setTextColor(Color.WHITE);
        mError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mError.setText(R.string.dkplayer_error_message);
        mError.setVisibility(GONE);
        LayoutParams errorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Moves the centred error text 64dp down, so it clears the 48dp start button, which also
        // shows in the error state.
        errorParams.topMargin = dp(64);
        addView(mError, errorParams);

        // Reached only while the thumbnail is gone, that is once playback has begun. Every state
        // but playing is ignored.
        setOnClickListener(v -> {
            if (mPlayer != null && mPlayState == IjkVideoView.STATE_PLAYING) mPlayer.pause();
        });
        // Applies the idle layout at once: thumbnail and start button shown, error text hidden.
        setPlayState(IjkVideoView.STATE_IDLE);
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates; for example dp(48) at density 2.0 gives 96.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The image shown over the player until the video plays.
     */
    public ImageView getThumb() {
        return mThumb;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * Called by the player this controller is set on.
     */
    public void setMediaPlayer(IjkVideoView player) {
        mPlayer = player;
    }

    /**
     * Called by the player with each new playback state.
     */
    public void setPlayState(int playState) {
        mPlayState = playState;
        // Example: paused hides the thumbnail but shows the start button. Error shows the
        // thumbnail, start button and error text together. Playing and preparing hide the start
        // button.
        boolean beforePlaying = playState == IjkVideoView.STATE_IDLE
                || playState == IjkVideoView.STATE_PREPARING
                || playState == IjkVideoView.STATE_PREPARED
                || playState == IjkVideoView.STATE_ERROR;
        mThumb.setVisibility(beforePlaying ? VISIBLE : GONE);
        mStartButton.setVisibility(playState == IjkVideoView.STATE_PLAYING
                || playState == IjkVideoView.STATE_PREPARING ? GONE : VISIBLE);
        mError.setVisibility(playState == IjkVideoView.STATE_ERROR ? VISIBLE : GONE);
    }

    /**
     * Called by the player when it enters or leaves full screen.
     */
    public void setPlayerState(int playerState) {
        // Any value other than full screen shows the enter-full-screen label.
        mFullScreen.setText(playerState == IjkVideoView.PLAYER_FULL_SCREEN
                ? R.string.video_exit_fullscreen : R.string.video_fullscreen);
    }
}
