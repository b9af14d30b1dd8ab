// Stand-in for PLDroidPlayer's PLOnPreparedListener (com.pili.pldroid.player): called by PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
