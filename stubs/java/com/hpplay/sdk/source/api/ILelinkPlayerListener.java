// Stand-in for the Lelink casting SDK, which is not served here: only the members this app calls.
// Positions and durations are in seconds.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onSeekComplete(int position);

    void onVolumeChanged(float percent);

    void onInfo(int what, int extra);

    void onInfo(int what, String msg);

    void onError(int what, int extra);

    void onPositionUpdate(long duration, long position);
}
