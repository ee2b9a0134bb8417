// Stand-in for AndroidVideoCache's cache listener, which is not served here.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    /** Called on the main thread with the file being written (the final cache file at 100). */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
