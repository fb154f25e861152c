package com.hello.xiuzcommonlibrary.videoplayer.listener;

/**
 * Told by IjkVideoView when its screen mode or its playback state changes.
 */
public interface OnVideoViewStateChangeListener {

    /**
     * @param playerState IjkVideoView.PLAYER_NORMAL or IjkVideoView.PLAYER_FULL_SCREEN
     */
    void onPlayerStateChanged(int playerState);

    /**
     * @param playState one of IjkVideoView's STATE_ values, e.g. 0 idle, 3 playing
     */
    void onPlayStateChanged(int playState);
}
