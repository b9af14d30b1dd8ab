// Stand-in for PLDroidPlayer's AVOptions (com.pili.pldroid.player): player options. The app never
// builds one; PLMediaPlayer only keeps what it is given.
package com.pili.pldroid.player;

public class AVOptions {
}
