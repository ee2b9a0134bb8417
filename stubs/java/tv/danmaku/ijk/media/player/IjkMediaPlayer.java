// Stand-in for ijkplayer's native (FFmpeg) engine, which is not served here: the engine is not
// rebuilt, it plays through android.media.MediaPlayer and takes the ijk options without using them.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

public class IjkMediaPlayer extends MediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    /** An FFmpeg/ijk option; MediaPlayer has no counterpart, so it has no effect here. */
    public void setOption(int category, String name, long value) {
    }

    /** An FFmpeg/ijk option; MediaPlayer has no counterpart, so it has no effect here. */
    public void setOption(int category, String name, String value) {
    }
}
