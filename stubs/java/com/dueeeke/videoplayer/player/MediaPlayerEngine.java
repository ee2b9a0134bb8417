// Stand-in plumbing shared by the stand-in players (not part of DKPlayer): plays through an
// android.media.MediaPlayer and passes its callbacks on to the player event listener.
package com.dueeeke.videoplayer.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public abstract class MediaPlayerEngine extends AbstractPlayer implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mEngine;
    private boolean mSourceFailed;

    /** Plays through the MediaPlayer the subclass created in initPlayer. */
    protected void attach(MediaPlayer engine) {
        mEngine = engine;
        engine.setOnPreparedListener(this);
        engine.setOnCompletionListener(this);
        engine.setOnErrorListener(this);
        engine.setOnInfoListener(this);
        engine.setOnVideoSizeChangedListener(this);
    }

    @Override
    public void setOptions() {
    }

    /** setDataSource(String): a file:// uri, a file path or an http(s) url, as given to the view. */
    @Override
    public void setDataSource(String path) {
        try {
            mEngine.setDataSource(path);
            mSourceFailed = false;
        } catch (Exception e) {
            mSourceFailed = true;
            // reported later, so the view is not re-entered while it is still starting this player
            mHandler.post(() -> mPlayerEventListener.onError());
        }
    }

    @Override
    public void prepareAsync() {
        if (!mSourceFailed) mEngine.prepareAsync();
    }

    @Override
    public void start() {
        mEngine.start();
    }

    @Override
    public void pause() {
        mEngine.pause();
    }

    @Override
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
        mEngine.reset();
    }

    @Override
    public void release() {
        mHandler.removeCallbacksAndMessages(null);
        mEngine.release();
    }

    @Override
    public void seekTo(long time) {
        mEngine.seekTo((int) time);
    }

    @Override
    public boolean isPlaying() {
        return mEngine.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return mEngine.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mEngine.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mEngine.setSurface(surface);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPlayerEventListener.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlayerEventListener.onCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPlayerEventListener.onError();
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        mPlayerEventListener.onInfo(what, extra);
        return true;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mPlayerEventListener.onVideoSizeChanged(width, height);
    }
}
