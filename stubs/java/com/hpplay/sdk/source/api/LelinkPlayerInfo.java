// Stand-in for the Lelink casting SDK, which is not served here: only the members this app calls.
// What to play: a url, a local path or a local Uri, and the start position in seconds.
package com.hpplay.sdk.source.api;

import android.net.Uri;

public class LelinkPlayerInfo {
    String url;
    String localPath;
    Uri localUri;
    int type;
    int startPosition;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** Spelled as the app calls it. */
    public void setLoaclUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
