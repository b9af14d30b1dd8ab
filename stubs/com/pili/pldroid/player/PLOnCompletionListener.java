// Stand-in for PLDroidPlayer's PLOnCompletionListener (com.pili.pldroid.player): called by PLMediaPlayer.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
