// Stand-in for the Lelink casting SDK, which is not served here: only the members this app calls.
// A TV is a device, so this simulates one TV on this host; all listeners are called on one worker thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Playback is a clock on the worker thread: the position rises one second per tick from the start
 * position until it reaches the duration read on this host, where the SDK would instead report
 * what a receiver on the network is playing.
 */
public class LelinkSourceSDK {
    private static final String TAG = "LelinkStandIn";
    /** Length given to media whose duration cannot be read, in seconds. */
    private static final long UNKNOWN_DURATION = 180;
    private static final LelinkSourceSDK INSTANCE = new LelinkSourceSDK();

    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, TAG);
        t.setDaemon(true);
        return t;
    });
    private final LelinkServiceInfo simulatedTv = new LelinkServiceInfo("Simulated TV", "simulated-tv-1", "127.0.0.1");
    private final List<LelinkServiceInfo> connectInfos = new CopyOnWriteArrayList<>();

    // Touched only on the worker thread.
    private Context context;
    private boolean bound;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private ScheduledFuture<?> browseTask;
    private ScheduledFuture<?> ticker;
    private boolean hasMedia;
    private boolean playing;
    private long duration;
    private long position;

    public static LelinkSourceSDK getInstance() {
        return INSTANCE;
    }

    /**
     * appId and appSecret are ignored and binding always succeeds in this stub, whereas the SDK
     * checks these app credentials before it binds.
     */
    public void bindSdk(Context context, String appId, String appSecret, IBindSdkListener listener) {
        worker.execute(() -> {
            this.context = context.getApplicationContext();
            bound = true;
            if (listener != null) listener.onBindCallback(true);
        });
    }

    public void unBindSdk() {
        worker.execute(() -> {
            stopMedia(false);
            cancelBrowse();
            connectInfos.clear();
            bound = false;
        });
    }

    public void setDebugMode(boolean debug) {
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        worker.execute(() -> browseListener = listener);
    }

    public void setConnectListener(IConnectListener listener) {
        worker.execute(() -> connectListener = listener);
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        worker.execute(() -> playListener = listener);
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(connectInfos);
    }

    /** The simulated TV answers one second after browsing starts. */
    public void startBrowse() {
        worker.execute(() -> {
            cancelBrowse();
            browseTask = worker.schedule(() -> {
                if (browseListener == null) return;
                if (!bound) browseListener.onBrowse(-1, new ArrayList<>());
                else browseListener.onBrowse(1, new ArrayList<>(Collections.singletonList(simulatedTv)));
            }, 1, TimeUnit.SECONDS);
        });
    }

    public void stopBrowse() {
        worker.execute(this::cancelBrowse);
    }

    public void connect(LelinkServiceInfo info) {
        worker.execute(() -> {
            if (!connectInfos.contains(info)) connectInfos.add(info);
            if (connectListener != null) connectListener.onConnect(info, 1);
        });
    }

    public void disConnect(LelinkServiceInfo info) {
        worker.execute(() -> {
            if (!connectInfos.remove(info)) return;
            if (connectInfos.isEmpty()) stopMedia(true);
            // 212000/212001: the connection was closed.
            if (connectListener != null) connectListener.onDisconnect(info, 212000, 212001);
        });
    }

    public void startPlayMedia(LelinkPlayerInfo info) {
        worker.execute(() -> {
            stopMedia(false);
            if (connectInfos.isEmpty()) {
                // 210000/210004: the TV is not online.
                if (playListener != null) playListener.onError(210000, 210004);
                return;
            }
            if (playListener != null) playListener.onLoading();
            duration = readDuration(info);
            position = Math.max(0, Math.min(info.startPosition, duration));
            hasMedia = true;
            playing = true;
            if (playListener != null) playListener.onStart();
            ticker = worker.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
        });
    }

    public void pause() {
        worker.execute(() -> {
            if (!playing) return;
            playing = false;
            if (playListener != null) playListener.onPause();
        });
    }

    public void resume() {
        worker.execute(() -> {
            if (!hasMedia || playing) return;
            playing = true;
            if (playListener != null) playListener.onStart();
        });
    }

    public void stopPlay() {
        worker.execute(() -> stopMedia(true));
    }

    public void seekTo(int seconds) {
        worker.execute(() -> {
            if (!hasMedia) return;
            position = Math.max(0, Math.min(seconds, duration));
            if (playListener != null) playListener.onSeekComplete(seconds);
        });
    }

    public void setVolume(int percent) {
        worker.execute(() -> {
            if (playListener != null) playListener.onVolumeChanged(percent / 100f);
        });
    }

    private void tick() {
        if (!playing) return;
        position = Math.min(position + 1, duration);
        if (playListener != null) playListener.onPositionUpdate(duration, position);
        if (position >= duration) {
            hasMedia = false;
            playing = false;
            ticker.cancel(false);
            if (playListener != null) playListener.onCompletion();
        }
    }

    private void stopMedia(boolean notify) {
        if (ticker != null) ticker.cancel(false);
        boolean had = hasMedia;
        hasMedia = false;
        playing = false;
        if (had && notify && playListener != null) playListener.onStop();
    }

    private void cancelBrowse() {
        if (browseTask != null) browseTask.cancel(false);
    }

    /** The TV would read the media's length itself; here it is read with MediaMetadataRetriever. */
    private long readDuration(LelinkPlayerInfo info) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (info.localUri != null) retriever.setDataSource(context, info.localUri);
            else if (info.localPath != null) retriever.setDataSource(info.localPath);
            else retriever.setDataSource(info.url, new HashMap<>());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms != null && Long.parseLong(ms) > 0) return Math.max(1, Long.parseLong(ms) / 1000);
        } catch (Exception e) {
            Log.w(TAG, "duration unknown", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return UNKNOWN_DURATION;
    }
}
