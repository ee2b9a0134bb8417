// Stand-in for ExoPlayer 2.13's MediaSource, which is not served here: only the MediaPeriodId type
// that appears in onLoadCompleted.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    final class MediaPeriodId {
    }
}
