// Stand-in for PLDroidPlayer's PLOnBufferingUpdateListener (com.pili.pldroid.player): called by PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
