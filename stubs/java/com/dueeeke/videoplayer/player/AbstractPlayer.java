// Stand-in for DKPlayer 3.3.0's player interface, which is not served here: only the members the
// video player module calls or overrides.
package com.dueeeke.videoplayer.player;

import android.view.Surface;

public abstract class AbstractPlayer {

    /** Where a player reports to; VideoView is the one listener. */
    protected PlayerEventListener mPlayerEventListener;

    public void setPlayerEventListener(PlayerEventListener playerEventListener) {
        mPlayerEventListener = playerEventListener;
    }

    /** Creates the underlying engine. */
    public abstract void initPlayer();

    /** Engine options, applied after initPlayer and again before a replay. */
    public abstract void setOptions();

    public abstract void setDataSource(String path);

    public abstract void prepareAsync();

    public abstract void start();

    public abstract void pause();

    public abstract void reset();

    public abstract void release();

    public abstract void seekTo(long time);

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public interface PlayerEventListener {
        void onError();

        void onCompletion();

        void onInfo(int what, int extra);

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }
}
