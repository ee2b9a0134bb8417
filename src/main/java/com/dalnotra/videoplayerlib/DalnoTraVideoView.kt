/*
 * Plays a URL through an optional local cache proxy, chooses a player factory from a play
 * strategy, and drives a controller's seek bar and loading or error views. It also measures how
 * long playback actually ran. playUrl releases the previous playback, rewrites the URL through the
 * proxy, picks a factory and starts. The internal state listener then starts or pauses the play
 * timer and the progress ticker, and onPrepared sets the seek bar range. On a player error,
 * onError asks the strategy for a factory; if it gets one, it plays currentUrl again with it,
 * otherwise it shows the error view. onDestroy is the final call: it releases playback and drops
 * every listener and the controller.
 */
package com.dalnotra.videoplayerlib

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import com.danikula.videocache.CacheListener
import com.dueeeke.videoplayer.player.AbstractPlayer
import com.dueeeke.videoplayer.player.PlayerFactory
import com.dueeeke.videoplayer.player.VideoView
import com.dalnotra.videoplayerlib.cache.DalnoTraProxyCacheManager
import com.dalnotra.videoplayerlib.controller.IVideoViewController
import com.dalnotra.videoplayerlib.gesture.VideoGestureHelper
import com.dalnotra.videoplayerlib.listener.OnErrorListener
import com.dalnotra.videoplayerlib.listener.OnGestureChange
import com.dalnotra.videoplayerlib.listener.OnPlayOverListener
import com.dalnotra.videoplayerlib.listener.OnPlayerErrorListener
import com.dalnotra.videoplayerlib.log.Le
import com.dalnotra.videoplayerlib.log.Li
import com.dalnotra.videoplayerlib.player.IPlayerListener
import com.dalnotra.videoplayerlib.strategy.DefaultPlayStrategy
import com.dalnotra.videoplayerlib.strategy.IPlayStrategy

import java.io.File
import java.net.URI

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class DalnoTraVideoView : VideoView<AbstractPlayer> {

    /**
     * Raw URL as passed to playUrl, before any proxy rewrite; retries and play-time reports use
     * this value, and release does not clear it.
     */
    private var currentUrl: String? = null

    /**
     * Only read in playUrl, so a change takes effect on the next playUrl call.
     */
    var useCache = true
    internal var mController: IVideoViewController? = null
    /**
     * Non-null while a progress tick is scheduled; startProgress and stopProgress use it as a
     * guard so at most one tick chain exists.
     */
    private var progressRunnable: Runnable? = null

    var onErrorListener: OnErrorListener? = null
    var onStateChangeListener: SimpleOnStateChangeListener? = null
    var onPlayerEventListener: AbstractPlayer.PlayerEventListener? = null
    var onCacheListener: com.dalnotra.videoplayerlib.listener.CacheListener? = null

    /**
     * 播放结束的事件
     */
    var onPlayOverListener: OnPlayOverListener? = null

    /**
     * 播放策略
     */
    private var playerStrategy: IPlayStrategy = DefaultPlayStrategy()

    /**
     * 协程处理
     */
    private val scope: CoroutineScope = MainScope()

    constructor(context: Context) : super(context) {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        // All three constructors add the internal state listener. It updates the timer,
        // progress and loading view before forwarding to onStateChangeListener.
        addOnStateChangeListener(mOnStateChangeListener)
        // gestureHelper is lateinit, so the gesture setters at the end rely on this assignment in
        // every constructor.
        gestureHelper = VideoGestureHelper(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        addOnStateChangeListener(mOnStateChangeListener)
        gestureHelper = VideoGestureHelper(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        addOnStateChangeListener(mOnStateChangeListener)
        gestureHelper = VideoGestureHelper(this)
    }

    /**
     * The same tag is used to register the cache listener in playUrl and to unregister it in
     * release, so both reach the same proxy.
     */
    private var useCacheProxyTag: String = DalnoTraProxyCacheManager.VIDEO_PROXY

    /**
     * Counts time spent playing: started on playing states and in onPrepared, paused on all other
     * states, then reported and reset in playOver.
     */
    internal var mPlayTime = PlayTime()

    /**
     * Set on players implementing IPlayerListener in setInitOptions; retryWhenError tells the
     * receiver whether onError has already started a retry.
     */
    private val mOnPlayerErrorListener = object : OnPlayerErrorListener {
        override fun onError(what: Int, extra: Int, message: String) {
            Li("mOnErrorListener.onError $what $extra $message $retryWhenError")
            onErrorListener?.onError(what, extra, message, retryWhenError)
        }
    }

    // 视为正在播放的状态: 3 播放中, 7 缓冲结束
    internal val toPlayingStatue = arrayOf(VideoView.STATE_PLAYING, VideoView.STATE_BUFFERED)
    /**
     * STATE_PLAYING and STATE_BUFFERED run the timer and progress ticker; every other state pauses
     * both. The external listener is told last, after the loading view has changed.
     */
    private val mOnStateChangeListener = object : SimpleOnStateChangeListener() {
        override fun onPlayStateChanged(playState: Int) {
            Li("onPlayStateChanged.onPlayStateChanged newState -> $playState")
            if (toPlayingStatue.contains(playState)) {
                mPlayTime.start()
                startProgress()
                if (playState == VideoView.STATE_BUFFERED) {
                    mController?.hideLoadingView()
                }
            } else {
                mPlayTime.pause()
                stopProgress()
                if (playState == VideoView.STATE_BUFFERING) {
                    mController?.showLoadingView()
                }
            }
            onStateChangeListener?.onPlayStateChanged(playState)
        }
    }

    /**
     * Registered for one URL in playUrl and unregistered in release. Each update is forwarded, and
     * a value of exactly 100 also reports completion.
     */
    private val mCacheListener = object : CacheListener {
        override fun onCacheAvailable(cacheFile: File?, url: String?, percentsAvailable: Int) {
            Li("CacheListener.onCacheAvailable $cacheFile $url $percentsAvailable")
            onCacheListener?.onCacheUpdate(cacheFile, url, percentsAvailable)
            if (percentsAvailable == 100) {
                onCacheListener?.onCacheComplete(cacheFile, url)
            }
        }
    }

    private lateinit var gestureHelper: VideoGestureHelper

    /**
     * release runs first, while the controller is still set, so its error view is hidden and the
     * play time is reported before the listeners are cleared.
     */
    fun onDestroy() {
        Li("onDestroy")
        release()
        scope.cancel()
        onErrorListener = null
        onPlayerEventListener = null
        onStateChangeListener = null
        onCacheListener = null
        onPlayOverListener = null
        mController?.let {
            it.seekBar?.setOnSeekBarChangeListener(null)
        }
        mController = null
    }

    /**
     * The seek bar counts whole seconds, because onPrepared sets its max to the duration divided
     * by 1000; this replaces any listener already on that seek bar.
     */
    fun setViewController(controller: IVideoViewController) {
        mController = controller
        mController?.let {
            it.seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Stops the ticker while dragging so it cannot overwrite the thumb position.
                    stopProgress()
                    mController?.seekBarListener?.onStartTrackingTouch()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    Li("onStopTrackingTouch ${seekBar.progress}")
                    // 拖到最大值时回退一秒
                    seekTo(1000L * if (seekBar.progress >= seekBar.max) seekBar.progress - 1 else seekBar.progress)
                    // If playback is not running, the new tick clears itself on its first run.
                    startProgress()
                    mController?.seekBarListener?.onStopTrackingTouch()
                }

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    Li("onProgressChanged $progress $fromUser")
                    mController?.seekBarListener?.onProgressChanged(progress, fromUser)
                }
            })
        }
    }

    /**
     * True when onError found a factory and retried, false when it showed the error view instead.
     */
    internal var retryWhenError = false

    private fun retryPlayWhenError(factory: PlayerFactory<*>) {
        Li("retryPlayWhenError new factory $factory")
        val url = currentUrl ?: return //currentUrl为空,播放失败或url为空不应该播放
        if (url.isEmpty()) {
            return
        }
        playUrl(url, factory)
    }

    /**
     * Every exception is caught and logged, so a failed start is never thrown to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    fun playUrl(
        rawUrl: String,
        factory: PlayerFactory<*>? = null
    ) {
        Li("playUrl $rawUrl")
        try {
            // release must come before currentUrl is overwritten: its playOver reports the
            // previous URL, and it unregisters the old cache listener.
            release()
            currentUrl = rawUrl
            var cacheUrl = rawUrl
            // Local files and URLs already on the loopback proxy are played directly, so they are
            // not proxied twice.
            if (useCache && !rawUrl.startsWith("file://") && !rawUrl.startsWith("http://127.0.0.1")) {
                DalnoTraVideoViewManager.getVideoCacheProxy(context, useCacheProxyTag)
                    ?.let {
                        it.registerCacheListener(mCacheListener, rawUrl)
                        cacheUrl = it.getProxyUrl(rawUrl) ?: rawUrl
                    }
            }
            if (cacheUrl != rawUrl && cacheUrl.startsWith("file://") && !cacheUrl.endsWith(".download")) {
                onCacheListener?.let {
                    val file = File(URI(cacheUrl))
                    it.onCacheUpdate(file, rawUrl, 100)
                    it.onCacheComplete(file, rawUrl)
                }
            }
            setUrl(cacheUrl)
            // A factory passed in by a retry skips the strategy reset, so the strategy keeps its
            // place; otherwise it is reset with mUrl, the possibly proxied URL.
            var playerFactory = factory
            if (playerFactory == null) {
                playerStrategy.reset(mUrl)
                playerFactory = playerStrategy.getPlayerFactory()
            }
            setPlayerFactory(playerFactory as PlayerFactory<AbstractPlayer>)
            start()
            // Hidden again by onPrepared or by STATE_BUFFERED.
            mController?.showLoadingView()
            Li("start play $mPlayerFactory $useCache $rawUrl -> $cacheUrl")
        } catch (e: Exception) {
            e.printStackTrace()
            Le("start play $e")
        }
    }

    fun getCurrentName(): String {
        return playerStrategy.getCurrentName()
    }

    internal fun startProgress() {
        if (progressRunnable != null) return
        Li("startProgress")
        progressRunnable = createProgressRunnable()
        post(progressRunnable)
    }

    internal fun stopProgress() {
        if (progressRunnable == null) return
        Li("stopProgress")
        removeCallbacks(progressRunnable)
        progressRunnable = null
    }

    /**
     * Each tick sets the seek bar to whole seconds and waits until the next second boundary,
     * scaled by speed. At 12300 ms and speed 1 it waits 700 ms; at speed 2 it waits 350 ms. A
     * speed of 0 counts as 1 so the division stays finite. When playback has stopped, it clears
     * progressRunnable and does not reschedule.
     */
    private fun createProgressRunnable(): Runnable {
        return object : Runnable {
            override fun run() {
                Li("createProgressRunnable $isPlaying")
                if (!isPlaying) {
                    progressRunnable = null
                    return
                }
                val currentPosition = mMediaPlayer.currentPosition
                mController?.seekBar?.progress = (currentPosition / 1000).toInt()
                postDelayed(
                    progressRunnable,
                    ((1000 - currentPosition % 1000) / if (speed == 0f) 1f else speed).toLong()
                )
            }
        }
    }

    /**
     * Reports only when the timer says the play was effective, the URL is non-empty and a player
     * exists. The reset always runs, so each playback starts counting from zero.
     */
    private fun playOver() {
        mPlayTime.pause()
        Li("playOver $mPlayTime")
        if (mPlayTime.isEffective()) {
            val url = currentUrl
            if (!url.isNullOrEmpty() && mMediaPlayer != null) {
                onPlayOverListener?.onPlayOver(
                    url,
                    mPlayTime.playTime,
                    mMediaPlayer.currentPosition,
                    mMediaPlayer.duration
                )
            }
        }
        mPlayTime.reset()
    }

    /**
     * During playback, a target past the end is clamped, e.g. 95000 with duration 90000 seeks to
     * 90000; outside playback the position is passed on unchanged.
     */
    override fun seekTo(pos: Long) {
        if (isInPlaybackState()) {
            if (pos > mMediaPlayer.duration) {
                super.seekTo(mMediaPlayer.duration)
                return
            }
        }
        super.seekTo(pos)
    }

    /**
     * Reports the run that just ended before playback restarts.
     */
    override fun replay(resetPosition: Boolean) {
        playOver()
        super.replay(resetPosition)
    }

    /**
     * Runs once the player is created, which is the first moment the error listener can be
     * attached to it.
     */
    override fun setInitOptions() {
        super.setInitOptions()
        val mMediaPlayer = mMediaPlayer
        if (mMediaPlayer is IPlayerListener) {
            mMediaPlayer.mOnPlayerErrorListener = mOnPlayerErrorListener
        }
    }

    /**
     * Unregisters the cache listener and reports the play time before super.release tears down the
     * player that playOver reads from.
     */
    override fun release() {
        Li("release $mPlayTime")
        DalnoTraVideoViewManager.getVideoCacheProxy(context, useCacheProxyTag)
            ?.let { it.unregisterCacheListener(mCacheListener) }
        playOver()
        stopProgress()
        mController?.hideErrorView()
        super.release()
    }

    override fun onError() {
        Li("onError")
        super.onError()
        // A non-null factory means a retry is started with the same raw URL; null means the
        // strategy has nothing left, so the error view is shown.
        playerStrategy.getPlayerFactory()?.let {
            retryWhenError = true
            retryPlayWhenError(it)
        } ?: let {
            retryWhenError = false
            mController?.showErrorView()
        }
    }

    override fun onCompletion() {
        super.onCompletion()
        Li("onCompletion")
        onPlayerEventListener?.onCompletion()
    }

    override fun onInfo(what: Int, extra: Int) {
        Li("onInfo $what $extra")
        super.onInfo(what, extra)
        onPlayerEventListener?.onInfo(what, extra)
    }

    override fun onPrepared() {
        Li("onPrepared")
        super.onPrepared()
        mPlayTime.start()
        onPlayerEventListener?.onPrepared()
        mController?.hideLoadingView()
        // Duration in whole seconds, e.g. 125400 ms gives a max of 125, matching the units of the
        // seek listener.
        mController?.seekBar?.max = (mMediaPlayer.duration / 1000).toInt()
    }

    /**
     * Made public so code outside the view can check the playback state.
     */
    public override fun isInPlaybackState(): Boolean {
        return super.isInPlaybackState()
    }

    /**
     * Each gesture setter only forwards its value to the helper created in the constructors.
     */
    fun useFastPositionGesture(use: Boolean) {
        gestureHelper.useFastPositionGesture = use
    }

    fun useBrightnessGesture(use: Boolean) {
        gestureHelper.useBrightnessGesture = use
    }

    fun useVolumeGesture(use: Boolean) {
        gestureHelper.useVolumeGesture = use
    }

    fun setOnGestureChange(onGestureChange: OnGestureChange) {
        gestureHelper.onGestureChange = onGestureChange
    }
}
