// Stand-in for ExoPlayer 2.13's LoadEventInfo, which is not served here: a plain value that the
// stand-in ExoMediaPlayer passes to onLoadCompleted (nobody reads its fields).
package com.google.android.exoplayer2.source;

public final class LoadEventInfo {
}
