/*
 * Stand-in for the instant-messaging SDK: plays one local audio file or URL through
 * android.media.MediaPlayer and reports to its OnPlayListener on the main thread. Starting again
 * while playing interrupts the current play.
 */
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class AudioPlayer {

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Context context;
    private final String path;
    private final OnPlayListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                listener.onPlaying(player.getCurrentPosition());
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public AudioPlayer(Context context, String filePathOrUrl, OnPlayListener listener) {
        this.context = context;
        this.path = filePathOrUrl;
        this.listener = listener;
    }

    /** @param audioStreamType an AudioManager stream, e.g. 0 for the voice-call stream */
    @SuppressWarnings("deprecation")
    public void start(int audioStreamType) {
        if (player != null) {
            release();
            listener.onInterrupt();
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioStreamType(audioStreamType);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (player != mp) {
                    return;
                }
                listener.onPrepared();
                m.start();
                handler.post(progress);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (player != mp) {
                    return;
                }
                release();
                listener.onCompletion();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                if (player == mp) {
                    release();
                    listener.onError("MediaPlayer error " + what + "/" + extra);
                }
                return true;
            }
        });
        try {
            if (path != null && path.contains("://")) {
                mp.setDataSource(context, android.net.Uri.parse(path));
            } else {
                mp.setDataSource(path);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            release();
            listener.onError(String.valueOf(e.getMessage()));
        }
    }

    private void release() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
