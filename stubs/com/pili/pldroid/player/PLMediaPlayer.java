// Stand-in for PLDroidPlayer's PLMediaPlayer (com.pili.pldroid.player): the same calls on top of
// android.media.MediaPlayer, with its events passed to the PLOn*Listener interfaces. Calls made in
// a state where the platform player does not allow them (stop before prepare, start after release)
// are ignored instead of failing.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class PLMediaPlayer {
    private enum State { IDLE, INITIALIZED, PREPARING, PREPARED, STARTED, PAUSED, STOPPED, COMPLETED, ERROR, RELEASED }

    private final Context context;
    private final MediaPlayer player = new MediaPlayer();
    private State state = State.IDLE;
    private AVOptions options;
    private long prepareStart;
    private PLOnPreparedListener onPreparedListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnErrorListener onErrorListener;
    private PLOnInfoListener onInfoListener;
    private PLOnBufferingUpdateListener onBufferingUpdateListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;

    public PLMediaPlayer(Context context) {
        this.context = context;
        player.setOnPreparedListener(mp -> {
            state = State.PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared((int) (SystemClock.elapsedRealtime() - prepareStart));
            }
        });
        player.setOnCompletionListener(mp -> {
            if (!player.isLooping()) {
                state = State.COMPLETED;
            }
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            state = State.ERROR;
            // The platform player's own error code is passed on, not PLDroidPlayer's error
            // constants, so a listener that compares against those constants sees other numbers.
            return onErrorListener != null && onErrorListener.onError(what);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (onInfoListener != null) {
                onInfoListener.onInfo(what, extra);
            }
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(percent);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        });
    }

    public void setAVOptions(AVOptions options) {
        // The options are only kept here; unlike the library, they change nothing about how
        // playback opens, decodes or buffers.
        this.options = options;
    }

    public void setDataSource(String path) throws IOException {
        if (state == State.RELEASED) {
            return;
        }
        if (state != State.IDLE) {
            player.reset();
        }
        player.setDataSource(path);
        state = State.INITIALIZED;
    }

    public void prepareAsync() {
        if (state == State.INITIALIZED || state == State.STOPPED) {
            prepareStart = SystemClock.elapsedRealtime();
            state = State.PREPARING;
            player.prepareAsync();
        }
    }

    public void start() {
        if (state == State.PREPARED || state == State.PAUSED || state == State.COMPLETED || state == State.STARTED) {
            player.start();
            state = State.STARTED;
        }
    }

    public void pause() {
        if (state == State.STARTED) {
            player.pause();
            state = State.PAUSED;
        }
    }

    public void stop() {
        if (state == State.PREPARED || state == State.STARTED || state == State.PAUSED || state == State.COMPLETED) {
            player.stop();
            state = State.STOPPED;
        }
    }

    public void release() {
        if (state != State.RELEASED) {
            player.release();
            state = State.RELEASED;
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (state != State.RELEASED) {
            player.setDisplay(holder);
        }
    }

    public void setLooping(boolean looping) {
        if (state != State.RELEASED) {
            player.setLooping(looping);
        }
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }
}
