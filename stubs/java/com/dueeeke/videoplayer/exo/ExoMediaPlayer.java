// Stand-in for DKPlayer 3.3.0's ExoPlayer-based player, which is not served here: ExoPlayer is not
// rebuilt, this plays through android.media.MediaPlayer and reports in ExoPlayer's callback shape,
// with only the members the video player module uses or overrides.
package com.dueeeke.videoplayer.exo;

import android.content.Context;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.MediaPlayerEngine;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;

public class ExoMediaPlayer extends MediaPlayerEngine {

    protected MediaPlayer mInternalPlayer;

    public ExoMediaPlayer(Context context) {
    }

    @Override
    public void initPlayer() {
        mInternalPlayer = new MediaPlayer();
        attach(mInternalPlayer);
    }

    /** The media is loaded once MediaPlayer is prepared. */
    @Override
    public void onPrepared(MediaPlayer mp) {
        onLoadCompleted(0, null, new LoadEventInfo(), new MediaLoadData());
    }

    public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId,
                                LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        mPlayerEventListener.onPrepared();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what != MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) return super.onInfo(mp, what, extra);
        onRenderedFirstFrame();
        return true;
    }

    public void onRenderedFirstFrame() {
        mPlayerEventListener.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    /** Loading errors become source errors, anything else an unexpected one. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        String message = "MediaPlayer error " + what + "/" + extra;
        boolean source = extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_MALFORMED
                || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT;
        onPlayerError(source ? ExoPlaybackException.createForSource(new IOException(message))
                : ExoPlaybackException.createForUnexpected(new IllegalStateException(message)));
        return true;
    }

    public void onPlayerError(ExoPlaybackException error) {
        mPlayerEventListener.onError();
    }
}
