/*
 * Holds one PLMediaPlayer for the app and forwards playback calls and listener registration to it.
 * The player is built with the application context when the manager is constructed. Every
 * forwarding method does nothing once the player is null. release frees the player and clears the
 * shared instance, so the next getInstance builds a fresh manager with a new player.
 */
package com.belririo.ergosportive.manager;

import com.belririo.ergosportive.App;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;

public class MediaPlayerManger {
    private static volatile MediaPlayerManger mInstance;
    /**
     * Created together with each manager instance, so a new player appears only when getInstance
     * makes a new manager.
     */
    private PLMediaPlayer mMediaPlayer = new PLMediaPlayer(App.getContext());

    public static MediaPlayerManger getInstance() {
        if (mInstance == null) {
            synchronized (MediaPlayerManger.class) {
                if (mInstance == null) {
                    mInstance = new MediaPlayerManger();
                }
            }
        }
        return mInstance;
    }

    //获取播放器单例
    public PLMediaPlayer getMediaPlayer() {
        // Returns the player, or null once release() has run, so callers must check the result.
        if (mMediaPlayer != null) {
            return mMediaPlayer;
        } else {
            return null;
        }
    }

    //设置单例的播放器配置
    public void setmAVOptions(AVOptions mAVOptions) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setAVOptions(mAVOptions);
        }
    }

    //暂停
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    //开始播放
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    //继续
    public void resume() {
        // Calls start(), exactly as start() does.
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    //停止
    public void Stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    //回收
    public void releaseWithoutStop() {
        // Only detaches the display surface; the player is neither stopped nor freed.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    //移除
    public void release() {
        // Clearing mInstance as well as the player makes the next getInstance build a new manager
        // and player. A player obtained earlier from getMediaPlayer still refers to the released
        // one.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mInstance = null;
        }
    }

    public void setLooping(boolean loop) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(loop);
        }
    }

    /**
     * Preparation is asynchronous, so readiness arrives through the setOnPreparedListener callback
     * rather than on return. An IOException or UnsatisfiedLinkError is only printed, and the
     * method still returns normally.
     */
    public void prepare(String url) {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //设置监听
    public void setOnPreparedListener(PLOnPreparedListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnPreparedListener(listener);
        }
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnVideoSizeChangedListener(listener);
        }
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnCompletionListener(listener);
        }
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnErrorListener(listener);
        }
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnInfoListener(listener);
        }
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setOnBufferingUpdateListener(listener);
        }
    }

}
