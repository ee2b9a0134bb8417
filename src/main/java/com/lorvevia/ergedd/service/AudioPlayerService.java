/*
 * Plays a playlist of audio tracks in a background service whose playlist, position, play mode and
 * interceptor are static, so callers set them through the static setters before starting it or
 * sending commands. Commands arrive as intent actions in onStartCommand or as PlaybackStateEvent
 * types posted to the main-thread handler. Each track change releases the player, charges elapsed
 * time to the interceptor and, unless the interceptor stops playback, picks the next playable item
 * for playAudio. playAudio plays a finished download, plays through the download cache, or
 * streams. streamAudio builds the MediaPlayer whose completion advances to the next item, and play
 * reports are stored and uploaded on destroy.
 */
package com.lorvevia.ergedd.service;

import a.a.a.c_2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.j;
import com.lorvevia.ergedd.App;
import com.lorvevia.ergedd.AppSettings;
import com.lorvevia.ergedd.R;
import com.lorvevia.ergedd.api.ServerApi;
import com.lorvevia.ergedd.data.LocalDatabaseHelper;
import com.lorvevia.ergedd.data.audio.AudioDownloadInfo;
import com.lorvevia.ergedd.event.AudioDownloadEvent;
import com.lorvevia.ergedd.event.PlayStateEvent;
import com.lorvevia.ergedd.event.PlaybackStateEvent;
import com.lorvevia.ergedd.event.ProgressEvent;
import com.lorvevia.ergedd.event.VideoActionEvent;
import com.lorvevia.ergedd.manager.AudioPlayerManager;
import com.lorvevia.ergedd.manager.FeedbackCounter;
import com.lorvevia.ergedd.manager.TimerAction;
import com.lorvevia.ergedd.model.PlayReportAudio;
import com.lorvevia.ergedd.model.audio.AudioModel;
import com.lorvevia.ergedd.util.AdManager;
import com.lorvevia.ergedd.util.AlbumVideoService;
import com.lorvevia.ergedd.util.AppUtils;
import com.lorvevia.ergedd.util.EventTracker;
import com.lorvevia.ergedd.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AudioPlayerService extends Service {
    /**
     * Shared by every instance and by the static setters; setPlaylist replaces its contents and
     * addRecommendAlbums appends to it, so itemIndex always refers to positions in this list.
     */
    private static List<AudioModel> playlist = new ArrayList<>();
    private static String playlistTitle;
    private static volatile boolean isServiceRunning = false;
    private static volatile boolean isPlaying = false;
    /**
     * Current playlist position, where -1 means none. Play paths move it before calling
     * selectPlaylistItem, which adds a step and wraps it, so the stored value is the index of the
     * item last chosen.
     */
    private static int itemIndex = -1;
    /**
     * Play mode code: 13 makes automatic advances repeat the current item through playDirection,
     * 14 picks a random index in skipToNext, and other values advance by one.
     */
    private static int playMode = 12;
    /**
     * Step added to itemIndex on automatic advance only: 1 normally and 0 in mode 13.
     * User-initiated changes always step by 1.
     */
    private static int playDirection = 1;
    /**
     * Becomes true once a recommendation page comes back short or empty, which stops further
     * loading; setPlaylist clears it again.
     */
    private static boolean isPlaylistLoaded = false;
    PowerManager.WakeLock wakeLock = null;
    private MediaPlayer mediaPlayer;
    private com.a.a.f videoCache;
    private AudioModel currentAudio;
    private CountDownTimer progressTimer;
    /**
     * When set, each track change through playPrevious, playAt or skipToNext reports elapsed time
     * to it and asks shouldIntercept whether playback must stop instead.
     */
    private static TimerAction playInterceptor;
    /* 拦截器id */
    private static int interceptorId;
    /* 拦截器拉起视频后，返回播放的时间控制 */
    private static long interceptorTime;
    private Handler handler;
    private AudioManager audioManager;
    private AudioPlayerManager playbackController;
    /**
     * Recommendation content id passed to setPlaylist; a value above zero enables loading more
     * recommended tracks while skipping forward.
     */
    private static int source;
    private static PlaybackCallback callback;
    /**
     * Blocks a second recommendation request while one is pending; addRecommendAlbums resets it.
     */
    private boolean loadingMore = false;
    /**
     * Time of the last intent accepted by onStartCommand; the initial -1 lets the first intent
     * through.
     */
    private long lastStartCommandTime = -1;
    private long lastViewTime = -1;
    /**
     * Set when a transient focus loss pauses a track that was playing, so regaining focus resumes
     * only playback that this listener itself paused.
     */
    private boolean playbackDisabled;
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Ducking is ignored and playback continues. Permanent loss releases the player
            // without setting playbackDisabled, so a later gain does not resume it.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            playbackDisabled = true;
                        }
                    }
                    stopTrack();
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    releasePlayer();
                    break;
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (playbackDisabled) {
                        resumePlayback();
                        playbackDisabled = false;
                    }
                    break;
            }
        }
    };
    /**
     * Report for the current track. Its start time is set in startPlayReport, and its end time
     * when the track is paused, completed, replaced or destroyed, all in seconds.
     */
    private PlayReportAudio playReport;
    /**
     * Millisecond time of the last startPlayReport call, used to drop a previous report that
     * lasted 100 ms or less.
     */
    private long lastReportTime = 0;

    public static boolean isServiceRunning() {
        return isServiceRunning;
    }

    public static boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Starts the service if needed and delivers the action to onStartCommand, which handles
     * ACTION_PLAY, ACTION_NEXT, ACTION_STOP, ACTION_VIDEO_NEXT and ACTION_VIDEO_STOP.
     */
    public static void sendAction(Context context, String action) {
        Intent serviceIntent = new Intent(context, AudioPlayerService.class);
        serviceIntent.setAction(action);
        context.startService(serviceIntent);
    }

    public static void stopPlayback(Context context) {
        if (context != null) {
            Intent serviceIntent = new Intent(context, AudioPlayerService.class);
            context.stopService(serviceIntent);
        }
    }

    /**
     * When the service is running, event type 8 makes it post PlayStateEvent 1 or 2 depending on
     * whether the player is playing; otherwise PlayStateEvent 3 is posted directly.
     */
    public static void togglePlayback(Context context) {
        if (isServiceRunning()) {
            c_2.a().c(new PlaybackStateEvent(8, 0, 0, 0));
        } else {
            c_2.a().c(new PlayStateEvent(3));
        }
    }

    public static int getPlaylistPosition() {
        return itemIndex;
    }

    /**
     * The index is where playback starts: a later play request through playPrevious plays
     * itemIndex itself, because that method subtracts one before selectPlaylistItem adds one back.
     */
    public static void setPlaylist(List<AudioModel> albums, int index, String title, int recommendContentId) {
        playlist.clear();
        playlist.addAll(albums);
        itemIndex = index;
        playlistTitle = title;
        source = recommendContentId;
        isPlaylistLoaded = false;
    }

    /**
     * Resets interceptorTime to now, so the first play time reported to the new interceptor is
     * measured from this call.
     */
    public static void setInterceptor(TimerAction timerAction, int actionId) {
        playInterceptor = timerAction;
        interceptorId = actionId;
        interceptorTime = System.currentTimeMillis();
    }

    public static void setPlayMode(int mode) {
        playMode = mode;
        // 模式13时自动播放停留在当前曲目
        playDirection = playMode != 13 ? 1 : 0;
    }

    public static void setPlaybackCallback(PlaybackCallback callback2) {
        callback = callback2;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Hands the service to c_2.a() here; onDestroy takes it back with b(this), so the
        // registration lasts as long as the service.
        c_2.a().a(this);
        // Created on the thread running onCreate, which is the main thread for a service, so event
        // handling posted from onEventBackgroundThread runs there before it touches the player.
        handler = new Handler();
        playbackController = AudioPlayerManager.getInstance();
        isServiceRunning = true;

        acquireWakeLock();
    }


    public void onEventBackgroundThread(final PlaybackStateEvent event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Type codes: 1 replays the current position, 2 pauses, 3 goes back one item, 4
                // advances, 5 plays event.position, 6 resumes, 7 releases everything, and 8
                // reports the play state.
                if (null != event) {
                    switch (event.type) {
                        case 1:
                            playPrevious();
                            break;
                        case 2:
                            stopTrack();
                            break;
                        case 3:
                            rewindTrack();
                            break;
                        case 4:
                            c_2.a().c(new PlayStateEvent(1));
                            skipToNext(false);
                            break;
                        case 5:
                            playAt(event.position);
                            break;
                        case 6:
                            resumePlayback();
                            break;
                        case 7:
                            releasePlayer();
                            playbackController.clear();
                            break;
                        case 8:
                            if (null == mediaPlayer) {
                                c_2.a().c(new PlayStateEvent(2));
                            } else if (mediaPlayer.isPlaying()) {
                                c_2.a().c(new PlayStateEvent(1));
                            } else {
                                c_2.a().c(new PlayStateEvent(2));
                            }
                            break;
                    }
                }
            }
        });
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            final String action = intent.getAction();
            // Debounce example: after an intent is accepted at 10,000 ms, one at 10,600 ms gives
            // 600 and is dropped without updating the stored time, so one at 11,000 ms is accepted
            // again. Stop actions are dropped the same way.
            long time = System.currentTimeMillis() - lastStartCommandTime;
            if (time >= 1 * 1000) { //只处理间隔一秒以上的点击事件。
                lastStartCommandTime = System.currentTimeMillis();
            } else {
                return Service.START_STICKY;
            }
            if (null != action) {
                switch (action) {
                    // Despite the method name, playPrevious restarts the item at itemIndex, moving
                    // on to a later item only if that one cannot be played.
                    case "ACTION_PLAY":
                        playPrevious();
                        break;
                    case "ACTION_NEXT":
                        c_2.a().c(new PlayStateEvent(1));
                        skipToNext(false);
                        break;
                    case "ACTION_STOP":
                        // Stop is posted as PlaybackStateEvent type 7, the code whose handling
                        // releases the player and clears the controller.
                        c_2.a().c(new PlaybackStateEvent(7, 0, 0, 0));
                        break;
                    case "ACTION_VIDEO_NEXT":
                        c_2.a().c(new VideoActionEvent("ACTION_VIDEO_NEXT"));
                        break;
                    case "ACTION_VIDEO_STOP":
                        c_2.a().c(new VideoActionEvent("ACTION_VIDEO_STOP"));
                        break;
                }
            }
        }

        return Service.START_STICKY;
    }

    /**
     * Releases the player and charges the interceptor, then either stops at the interceptor's
     * request or replays from the current position. For example, itemIndex 3 becomes 2 here and
     * selectPlaylistItem steps it back to 3, moving further only if item 3 is not playable.
     */
    private void playPrevious() {
        releasePlayer();
        long time = 0;
        if (null != playInterceptor) {
            // With interceptor id 22 a replay charges no time; otherwise the milliseconds since
            // the last track change are added.
            if (interceptorId == 22) {
                time = 0;
            } else {
                time = System.currentTimeMillis() - interceptorTime;
            }
            playInterceptor.addPlayTime(this, time);
        }
        // Reset on every change, so each charge covers only the span since the previous change.
        interceptorTime = System.currentTimeMillis();
        //检查是否需要拉起拦截器。
        //被拦截下来的，不再执行拉起下一个新的音乐
        if (null != playInterceptor
                && playInterceptor.shouldIntercept(this)) {
            // The player was already released above, so interception leaves nothing playing; the
            // callback is the only notice.
            playbackController.clear();
            if (null != callback) {
                callback.onPlayStarted();
            }
        } else {
            itemIndex--;
            currentAudio = selectPlaylistItem(false);
            if (null != currentAudio) {
                playAudio(currentAudio);
            }
        }
    }

    private void resumePlayback() {
        // Only an existing paused player is started again. With no player, or with one already
        // playing, the current item is replayed from the start through playPrevious.
        if (!playlist.isEmpty() && itemIndex >= 0) {
            if (null != mediaPlayer && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                isServiceRunning = true;
                isPlaying = true;
            } else {
                playPrevious();
            }
        }
        // end_time is in seconds, hence the multiplication by 1000. A pause longer than three
        // minutes closes the report: end_time 1,000 s and a resume at 1,200,000 ms give 200,000
        // ms, above 180,000, so the report is stored and a fresh one begins.
        if (playReport != null && (System.currentTimeMillis() - playReport.getEnd_time() * 1000) > 3 * 60 * 1000 && playReport.getEnd_time() > 0) {
            AppSettings.getInstance(AudioPlayerService.this).addPlayReport(playReport);
            playReport = new PlayReportAudio();
        }
    }


    public void stopTrack() {
        // Pauses only: the player and progress timer stay alive, so resumePlayback can continue
        // from the same position.
        isPlaying = false;
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        if (playReport != null) {
            // Stamping end_time marks the pause point, which resumePlayback compares against its
            // three-minute limit.
            playReport.setEnd_time(System.currentTimeMillis() / 1000);
        }
        FeedbackCounter.count(App.getInstance(), "PHONE_AUDIO_PLAYER_PAUSE_COUNTS");
    }


    private void releasePlayer() {
        // Runs at the start of every track change and on permanent focus loss, so the static flags
        // read false between releasing one track and playAudio starting the next.
        isServiceRunning = false;
        isPlaying = false;
        // Cancelled first so that its ticks stop reading the player, which is released below.
        if (null != progressTimer) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // reset before release returns the player to its idle state; the field is nulled so
            // later null checks treat the service as having no player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The cache object is dropped as well, so downloadAndPlay builds a new one for the next
        // track.
        if (null != videoCache) {
            videoCache.a();
            videoCache = null;
        }
    }

    private void playAt(int i) {
        releasePlayer();
        // One less than the target because selectPlaylistItem adds one: playAt(2) sets 1 and
        // selects 2. Targets out of range wrap: with 5 items, playAt(7) sets 6, steps to 7, adds 5
        // to get 12, and 12 % 5 selects 2.
        itemIndex = i - 1;
        // The item is chosen before the interceptor check, unlike in playPrevious and skipToNext,
        // but it is played only when no interception happens.
        currentAudio = selectPlaylistItem(false);
        long time = 0;
        //检查是否需要拉起拦截器。
        //被拦截下来的，不再执行拉起下一个新的音乐
        if (null != playInterceptor) {
            // With id 22 a direct selection charges no time, whatever triggered it.
            if (interceptorId == 22) {
                time = 0;
            } else {
                time = System.currentTimeMillis() - interceptorTime;
            }
            playInterceptor.addPlayTime(this, time);
        }
        interceptorTime = System.currentTimeMillis();
        if (null != playInterceptor
                && playInterceptor.shouldIntercept(this)) {
            playbackController.clear();
            if (null != callback) {
                callback.onPlayStarted();
            }
        } else {
            if (null == currentAudio) {
                AppUtils.showToast(getApplication(), R.string.play_error, Toast.LENGTH_SHORT);
            } else {
                playAudio(currentAudio);
            }
        }
    }

    /**
     * 将用户触发的播放和完成自动播放两种情况区分开来
     *
     * @param fromAutoNext 是否是完成后的自动播放
     */
    private void skipToNext(boolean fromAutoNext) {
        // fromAutoNext changes two things here: time is charged to an id-22 interceptor only on
        // automatic advance, and selectPlaylistItem steps by playDirection instead of 1.
        releasePlayer();
        long time = 0;
        //播放完成后，检查是否需要拉起拦截器。
        //被拦截下来的，不再执行拉起下一个新的音乐
        if (null != playInterceptor) {
            if (interceptorId == 22 && !fromAutoNext) { //用户自己切歌的
                time = 0;
            } else {
                time = System.currentTimeMillis() - interceptorTime;
            }
            playInterceptor.addPlayTime(this, time);
        }
        interceptorTime = System.currentTimeMillis();
        //进入切歌，检查拦截器规则，如果被拦截，则不执行后续操作
        if (null != playInterceptor
                && playInterceptor.shouldIntercept(this)) {
            playbackController.clear();
            if (null != callback) {
                callback.onPlayStarted();
            }
        } else {
            if (source > 0 && !isPlaylistLoaded) { //剩于歌曲不够5首，加载更多推荐的歌曲
                // Example: 12 items at index 8 leave 4 ahead, which is below 5, so 20 more are
                // requested from offset 12 and appended later by addRecommendAlbums.
                if (playlist.size() - itemIndex < 5 && !loadingMore) {
                    loadingMore = true;
                    AlbumVideoService.getInstance().loadRecommendAudios(playlist.size(), 20, source, this::addRecommendAlbums);
                }
            }
            //随机播放歌曲时，需要每次切换随机的id 。
            itemIndex = playMode == 14 ? (int) (Math.random() * playlist.size()) : itemIndex;
            currentAudio = selectPlaylistItem(fromAutoNext);
            if (null == currentAudio) {
                AppUtils.showToast(getApplication(), R.string.play_error, Toast.LENGTH_SHORT);
            } else {
                playAudio(currentAudio);
            }
            // Counted whenever the interceptor lets the change through, even when no item could be
            // played.
            FeedbackCounter.count(App.getInstance(), "PHONE_AUDIO_PLAYER_NEXT_COUNTS");
        }
    }

    private void addRecommendAlbums(List albums) {
        loadingMore = false;
        // A page of fewer than 20 marks the list as fully loaded, and that page's items are still
        // appended. No further pages are requested after that.
        if (null == albums || albums.isEmpty() || albums.size() < 20) {
            isPlaylistLoaded = true;
        }
        if (null != albums) {
            for (Object album : albums) {
                // contains compares with AudioModel equality, so an item already in the list is
                // not appended a second time.
                if (!playlist.contains(album)) {
                    playlist.add((AudioModel) album);
                }
            }
        }
    }

    private void rewindTrack() {
        releasePlayer();
        // Set back to true right after the release, unlike the other paths, which leave it to
        // playAudio; isServiceRunning therefore stays true even when no item is found.
        isServiceRunning = true;
        // Two decrements and one increment from selectPlaylistItem move back one item: with 5
        // items, index 0 becomes -2, steps to -1, gains 5 and wraps to 4, the last item.
        itemIndex--;
        itemIndex--;
        currentAudio = selectPlaylistItem(false);
        if (null != currentAudio) {
            playAudio(currentAudio);
        }
    }

    private void playAudio(AudioModel track) {
        // lastViewTime is updated even when the event is suppressed, so calls at 0, 400 and 800 ms
        // record only the first view.
        if ((System.currentTimeMillis() - lastViewTime) > 500) { // 500毫秒内不重复统计
            EventTracker.trackWithLabel("audio.player", "view", track.getName(), 1);
        }
        lastViewTime = System.currentTimeMillis();
        playbackController.update(this, track);
        isServiceRunning = true;
        isPlaying = true;
        // A finished local download takes priority and plays without a network check; otherwise
        // the network state decides between caching or streaming and skipping ahead.
        AudioDownloadInfo video = searchPlayedAlbum(track);
        if (null != videoCache) {
            videoCache.a();
            videoCache = null;
        }
        if (null == video) {
            String resource = track.getResource();
            final String albumName = track.getName();
            final int albumId = track.getId();
            if (AppUtils.isNetworkConnected(App.getInstance())) {
                startPlayReport(track);
                if (AppSettings.getInstance(App.getInstance()).isCachePlayEnabled()) {
                    // Cache mode applies only when settings enable it, and the resource URL is
                    // passed as the third argument.
                    downloadAndPlay(albumId, albumName, resource);
                } else {
                    streamAudio(albumId, albumName, resource);
                }
            } else {
                // Offline with no local file: while offline, selectPlaylistItem accepts only items
                // with a local file, so the chain ends in a toast if there are none.
                skipToNext(false);
            }
        } else {
            startPlayReport(track);
            streamAudio(video.getId(), video.getName(), video.getAudio_local_path());
        }
        FeedbackCounter.countWithParam(App.getInstance(), "PHONE_PLAY_AUDIO_COUNTS", "AUDIO_NAME", track.getName());
        if (AppUtils.isNewUser()) {
            FeedbackCounter.countWithParam(App.getInstance(), "PHONE_NEWUSER_AUDIO_PLAY_COUNTS", "AUDIO_NAME", track.getName());
        }
        // These two titles are compared literally. The first is counted under the favourite-audio
        // counter, the second counts nothing, and any other non-empty title counts as a playlist
        // play.
        if ("我喜欢的".equals(playlistTitle)) {
            FeedbackCounter.count(App.getInstance(), "PHONE_PROFILE_FAVOURITE_AUDIO_PLAY_COUNTS");
        } else if ("我缓存的".equals(playlistTitle)) {

        } else if (!TextUtils.isEmpty(playlistTitle)) {
            FeedbackCounter.countWithParam(App.getInstance(), "PHONE_AUDIO_PLAYLIST_PLAY_COUNTS", "AUDIO_PLAYLIST_NAME", playlistTitle);
            if (AppUtils.isNewUser()) {
                FeedbackCounter.countWithParam(App.getInstance(), "PHONE_NEWUSER_AUDIO_PLAYLIST_PLAY_COUNTS", "AUDIO_PLAYLIST_NAME", playlistTitle);
            }
        }
    }

    /**
     * 流方式播放
     */
    private void streamAudio(final int albumId, final String albumName, String resource) {
        // A null source skips to the next item instead of creating a player.
        if (null == resource) {
            skipToNext(false);
        } else {
            // Tears down any player still held, so the field never refers to two MediaPlayer
            // instances in turn without one being released.
            if (null != mediaPlayer) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The audio manager is obtained only the first time a player is created in this
            // service, and audio focus is requested on every track.
            if (audioManager == null) {
                audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
            }
            audioManager.requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            try {
                Map<String, String> headerParseMap = new HashMap<>();
                // The stored referer value, when non-empty, is sent as the Referer header with the
                // data source request.
                String userAgent = AppSettings.getInstance(getApplicationContext()).getReferer();
                if (!TextUtils.isEmpty(userAgent)) {
                    headerParseMap.put("Referer", userAgent);
                }
                mediaPlayer.setDataSource(getApplicationContext(), Uri.parse(resource), headerParseMap);
                // A countdown of 10,000,000 ms ticking every 100 ms serves as a repeating progress
                // clock of about 2.8 hours; it starts only in onPrepared.
                progressTimer = new CountDownTimer(10000000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (mediaPlayer.isPlaying()) {
                            long currentPosition = mediaPlayer.getCurrentPosition();
                            long duration = mediaPlayer.getDuration();
                            // Positions are truncated to whole seconds: 65,400 ms of 180,900 ms is
                            // sent as 65 of 180.
                            int play_time = (int) (currentPosition / 1000);
                            int total_time = (int) (duration / 1000);
                            c_2.a().c(new ProgressEvent(albumId, albumName, play_time, total_time));
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The report is stored and nulled before advancing so that startPlayReport
                        // for the next track does not store it a second time.
                        if (playReport != null) {
                            playReport.setEnd_time(System.currentTimeMillis() / 1000);
                            AppSettings.getInstance(AudioPlayerService.this.getApplication()).addPlayReport(playReport);
                            playReport = null;
                        }
                        // true lets play mode 13 repeat the track and makes an id-22 interceptor
                        // be charged for the time played.
                        skipToNext(true);
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Each successfully prepared track raises the persisted play count by one.
                        long play_count = AppSettings.getInstance(getApplicationContext()).getAudioPlayCount();
                        AppSettings.getInstance(getApplicationContext()).setAudioPlayCount(play_count + 1);
                        if (null != progressTimer) {
                            progressTimer.start();
                        }
                        // The initial progress event with position 0 is sent only when the
                        // duration is known; a duration of -1 or 0 is skipped.
                        if (null != mp) {
                            long duration = mp.getDuration();
                            if (duration > 0) {
                                int total_time = (int) (duration / 1000);
                                c_2.a().c(new ProgressEvent(albumId, albumName, 0, total_time));
                            }
                        }
                        // Playback starts only after asynchronous preparation, so isPlaying is
                        // already true while the source loads.
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // The timer is cancelled before the reset, since its ticks call isPlaying
                        // on this player.
                        if (null != progressTimer) {
                            progressTimer.cancel();
                            progressTimer = null;
                        }
                        if (mp != null) {
                            mp.reset();
                        }

                        // 删除出错的缓存文件
                        if (videoCache != null) {
                            videoCache.a();
                            if (currentAudio != null) {
                                try {
                                    File f = videoCache.c(currentAudio.getResource());
                                    new File(f.getAbsoluteFile() + ".download").delete();
                                    f.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        skipToNext(false);
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener, which would advance a second time.
                        return true;
                    }
                });
                //准备异步播放
                mediaPlayer.prepareAsync();
            } catch (IOException e) {
                // A failure from setDataSource skips straight to the next item.
                e.printStackTrace();
                skipToNext(false);
            }
        }
    }

    // 缓存下载进度
    private int cacheProgress;

    /**
     * 下载缓存方式播放
     */
    private void downloadAndPlay(final int albumId, final String albumName, final String videoId) {
        // videoId holds the track's resource URL here, and an empty one skips to the next item.
        if (TextUtils.isEmpty(videoId)) {
            skipToNext(false);
        } else {
            try {
                // The previous cache object is dropped before a new one is created for this track.
                if (videoCache != null) {
                    videoCache.a();
                    videoCache = null;
                }
                videoCache = new com.a.a.f(this);
                videoCache.a(new com.a.a.b_2() {
                    @Override
                    public void a(File file, String url, int percent) {
                        // 下载完成后，更新数据库
                        cacheProgress = percent;
                        // All four checks must hold: 100 percent, a file name not ending in
                        // .download, a current track, and a callback URL equal to that track's
                        // resource, so a late callback for an earlier track is ignored.
                        if (cacheProgress == 100 && !file.getAbsolutePath().endsWith(".download") && currentAudio != null
                                && currentAudio.getResource() != null && currentAudio.getResource().equals(url)) {
                            String base_path = AdManager.getDirPath(App.getInstance(), "Musics");
                            String save_path = base_path + File.separator + file.getName();
                            // The existence of the target file afterwards is the only success
                            // test, since the result of moveFile is not checked.
                            FileUtil.moveFile(file.getAbsolutePath(), base_path);
                            File saveFile = new File(save_path);
                            if (!saveFile.exists()) {
                                Log.e("####", "move file fail");
                                EventTracker.track("proxycache", "move.file.fail");
                            } else {
                                EventTracker.track("proxycache", "move.file.success");
                                // The record is marked finished and given its local path, which
                                // searchPlayedAlbum requires before later plays use the file
                                // directly.
                                AudioDownloadInfo video = AudioDownloadInfo.createAudioDownloadInfo(currentAudio);
                                video.setIs_finished(true);
                                video.setAudio_local_path(saveFile.getAbsolutePath());

                                try {
                                    LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
                                    helper.getDownloadAudiosDAO().createOrUpdate(video);
                                } catch (Exception ex) {
                                    //dao operation error,just ignore
                                }
                                // Posted only after the move succeeds, whether or not the database
                                // write worked.
                                c_2.a().c(new AudioDownloadEvent(videoId, albumId, 100, 100, 0));
                            }
                        }
                    }
                }, videoId);

                videoCache.a(new com.a.a.f.b_2() {
                    @Override
                    public void a(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
                // Playback goes through the URL returned by the cache object rather than through
                // the original resource.
                String proxyUrl = videoCache.a(videoId);
                streamAudio(albumId, albumName, proxyUrl);
            } catch (Exception e) {
                // Exceptions while setting up the cache are printed, and no playback is started
                // for this track.
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up a finished download row for the track's id; a row whose local path is empty is
     * deleted and treated as no download. Query errors also give null, so the caller falls back to
     * the network.
     */
    private AudioDownloadInfo searchPlayedAlbum(AudioModel album) {
        LocalDatabaseHelper helper = LocalDatabaseHelper.getHelper();
        try {
            Map<String, Object> searchMap = new HashMap<String, Object>();
            searchMap.put("id", album.getId());
            searchMap.put("is_finished", true);

            List<AudioDownloadInfo> downloadList = helper
                    .getDownloadAudiosDAO().queryForFieldValues(searchMap);
            if (downloadList != null && downloadList.size() > 0) {
                AudioDownloadInfo video = downloadList.get(0);
                if (video != null) {
                    if (!TextUtils.isEmpty(video.getAudio_local_path())) {
                        return video;
                    } else {
                        helper.getDownloadAudiosDAO().delete(video);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Bounds-checked access: any index outside 0 to size-1 gives null.
     */
    private AudioModel getPlaylistItem(int index) {
        return playlist != null && playlist.size() > index && index >= 0 ? (AudioModel) playlist.get(index) : null;
    }

    /**
     * Advances itemIndex one step per attempt and tries at most playlist.size() times, returning
     * the first item playable now: one with a local file, or with a resource while online. With 4
     * items at index 3, 3+1+4 = 8 and 8 % 4 = 0. In mode 13 on auto-advance the step is 0, so the
     * same item is tested each time.
     */
    private AudioModel selectPlaylistItem(boolean fromAutoNext) {

        if (playlist == null || playlist.size() == 0) {
            return null;
        }
        int testNum = 0;
        while (testNum++ < playlist.size()) {
            itemIndex += fromAutoNext ? playDirection : 1;
            // Adding the size before the modulo keeps the result non-negative for indices down to
            // minus the size, which covers the decrements in playPrevious and rewindTrack.
            itemIndex += playlist.size();
            itemIndex %= playlist.size();
            AudioModel audioModel = getPlaylistItem(itemIndex);
            if (null == audioModel) {
                continue;
            }
            AudioDownloadInfo searchAlbum = searchPlayedAlbum(audioModel);
            if (null == searchAlbum) { //没有找到缓存,且有网络
                if (!TextUtils.isEmpty(audioModel.getResource()) && AppUtils.isNetworkConnected(App.getInstance())) { //有播放资源
                    return audioModel;
                }
            } else { //找到了缓存的章节
                if (!TextUtils.isEmpty(searchAlbum.getAudio_local_path())) { //有本地绝对位置
                    return audioModel;
                }
            }
        }
        return null;
    }

    private void startPlayReport(AudioModel album) {
        // A previous report is stored only if more than 100 ms have passed since it began, so two
        // starts 50 ms apart discard the first without storing it.
        if (playReport != null && (System.currentTimeMillis() - lastReportTime) > 100) {
            playReport.setEnd_time(System.currentTimeMillis() / 1000);
            AppSettings.getInstance(AudioPlayerService.this.getApplication()).addPlayReport(playReport);
        }
        playReport = new PlayReportAudio();
        // Times are stored in seconds and the id as a string.
        playReport.setStart_time(System.currentTimeMillis() / 1000);
        playReport.setAudio_id(String.valueOf(album.getId()));
        lastReportTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        // The release comes first so that no timer or player callback runs during the rest of the
        // teardown.
        releasePlayer();
        c_2.a().b(this);
        playbackController.clear();
        // Static state outlives the instance. Resetting the index means a new instance does not
        // resume at the old position, while the playlist itself is kept.
        itemIndex = -1;
        isServiceRunning = false;
        if (null != audioManager) {
            // Focus is given up only here; pausing or releasing the player earlier keeps it.
            audioManager.abandonAudioFocus(onAudioFocusChangeListener);
            audioManager = null;
        }
        if (null != onAudioFocusChangeListener) {
            onAudioFocusChangeListener = null;
        }
        releaseWakeLock();
        if (playReport != null) {
            // A report still open (end_time 0) is closed at destroy time, while one already
            // stamped by a pause keeps that earlier end.
            if (playReport.getEnd_time() == 0) {
                playReport.setEnd_time(System.currentTimeMillis() / 1000);
            }
            AppSettings.getInstance(AudioPlayerService.this).addPlayReport(playReport);
        }
        /**
         * 服务销毁的时候将播放记录上传到服务器。
         */
        List items = AppSettings.getInstance(this).getPlayReports();
        // All stored reports, including the one just added, are uploaded. They are cleared only on
        // a successful response and are kept for a later upload on error.
        if (items != null && items.size() > 0) {
            ServerApi.uploadPlayRecordAudio(items, new j.b_2<String>() {
                @Override
                public void a(String response) {
                    AppSettings.getInstance(App.getInstance()).clearPlayReports();
                }
            }, new j.a_2() {
                @Override
                public void a(com.android.volley.b.f error) {
                }
            });
        }
        stopForeground(true);
        super.onDestroy();
    }

    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Only the second wake lock is acquired, because the first object is replaced before
        // acquire. The partial lock that is held keeps the CPU awake until releaseWakeLock runs in
        // onDestroy.
        wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.FULL_WAKE_LOCK, "audioplay");
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyWakelockTag");
        wakeLock.acquire();
    }

    private void releaseWakeLock() {
        // isHeld keeps a lock that was never acquired or is already released from being released
        // again.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Called when the interceptor stops a track change, after the controller has been cleared.
     */
    public static interface PlaybackCallback {
        void onPlayStarted();
    }
}
