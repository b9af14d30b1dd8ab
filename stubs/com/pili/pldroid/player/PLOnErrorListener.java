// Stand-in for PLDroidPlayer's PLOnErrorListener (com.pili.pldroid.player): called by PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
