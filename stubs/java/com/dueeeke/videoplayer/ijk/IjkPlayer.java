// Stand-in for DKPlayer 3.3.0's ijkplayer-based player, which is not served here: only the members
// the video player module uses, playing through the stand-in IjkMediaPlayer.
package com.dueeeke.videoplayer.ijk;

import android.content.Context;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.MediaPlayerEngine;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer extends MediaPlayerEngine {

    protected IjkMediaPlayer mMediaPlayer;

    public IjkPlayer(Context context) {
    }

    @Override
    public void initPlayer() {
        mMediaPlayer = new IjkMediaPlayer();
        attach(mMediaPlayer);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return onError((IMediaPlayer) mMediaPlayer, what, extra);
    }

    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mPlayerEventListener.onError();
        return true;
    }
}
