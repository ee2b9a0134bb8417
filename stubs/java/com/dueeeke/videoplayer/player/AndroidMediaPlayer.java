// Stand-in for DKPlayer 3.3.0's MediaPlayer-based player, which is not served here: only the
// members the video player module uses.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;

public class AndroidMediaPlayer extends MediaPlayerEngine {

    protected MediaPlayer mMediaPlayer;

    public AndroidMediaPlayer(Context context) {
    }

    @Override
    public void initPlayer() {
        mMediaPlayer = new MediaPlayer();
        attach(mMediaPlayer);
    }
}
