// Stand-in for PLDroidPlayer's PLOnInfoListener (com.pili.pldroid.player): called by PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
