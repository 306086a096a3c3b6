/*
 * Stand-in for the instant-messaging SDK: events of an AudioPlayer.
 */
package com.netease.nimlib.sdk.media.player;

public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    /** The current position in milliseconds, about every half second while playing. */
    void onPlaying(long curPosition);
}
