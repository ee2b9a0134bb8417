/*
 * Runs the full-screen video player screen as the view half of a presenter contract: user taps,
 * player callbacks and list clicks are forwarded to mPresenter, and the presenter calls back
 * through the overridden view methods to set the URL, name, lists, play mode and overlays. One
 * main-thread Handler schedules every delayed UI change: auto-hiding the controls, the unlock icon
 * and the volume bar, plus clock and network label refreshes. A MotionLayout toggles the controls
 * between collapsed (start) and expanded (end), and the fast-seek gesture is enabled only when the
 * controls are collapsed and the screen is not locked. Banner ad timers are started in onResume
 * and cancelled in onPause, and the network callback and clock receiver registered in initView are
 * unregistered in onDestroy.
 */
package com.dalnotra.ddenglishsong.ui.video.videoplayer

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.dueeeke.videoplayer.player.VideoView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.dalnotra.commonlib.app.BaseApp
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.app.allPlayDurationOpenRest
import com.dalnotra.ddenglishsong.app.allowPlayWithMobileData
import com.dalnotra.ddenglishsong.app.VideoDbChangedChangedEvent
import com.dalnotra.ddenglishsong.base.BaseActivity
import com.dalnotra.ddenglishsong.databinding.ActivityVideoPlayerBinding
import com.dalnotra.ddenglishsong.databinding.ViewCommonRecyclerBinding
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.db.HistoryHelper
import com.dalnotra.ddenglishsong.db.VideoModel
import com.dalnotra.ddenglishsong.dlna.DLNAManager
import com.dalnotra.ddenglishsong.dlna.views.popwindow.DLNAPopWindow
import com.dalnotra.ddenglishsong.ui.common.adapter.ViewPagerAdapter
import com.dalnotra.ddenglishsong.ui.common.listener.DefaultSeekBarChangeListener
import com.dalnotra.ddenglishsong.ui.video.rest.RestActivity
import com.dalnotra.ddenglishsong.ui.video.videoplayer.adapter.VideoListAdapter
import com.dalnotra.ddenglishsong.ui.video.videoplayer.listener.DefaultMotionLayoutTransitionListener
import com.dalnotra.ddenglishsong.ui.video.videoplayer.listener.DefaultPlayerEventListener
import com.dalnotra.ddenglishsong.util.load
import com.dalnotra.ddenglishsong.util.MYAdUtil
import com.dalnotra.ddenglishsong.util.NotchHelper
import com.dalnotra.ddenglishsong.util.Preferences
import com.dalnotra.ddenglishsong.util.TrackUtil
import com.dalnotra.ddenglishsong.view.dialog.UnlockDialog
import com.dalnotra.myadsdk.model.AdBannerModel
import com.dalnotra.videoplayerlib.controller.DefaultViewController
import com.dalnotra.videoplayerlib.listener.CacheListener
import com.dalnotra.videoplayerlib.listener.DefaultOnSeekBarChangeListener
import com.dalnotra.videoplayerlib.listener.OnErrorListener
import com.dalnotra.videoplayerlib.listener.OnGestureChange
import com.dalnotra.videoplayerlib.listener.OnPlayOverListener

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoPlayerActivity:
    BaseActivity<VideoPlayerContract.IVideoPlayerPresenter, ActivityVideoPlayerBinding>("video.player"),
    VideoPlayerContract.IVideoPlayerView {

    /**
     * Created during activity construction on the main thread, so every runnable posted here
     * touches views on the UI thread; removeAllCallback drops the pending sound, clock, controller
     * and network posts in onDestroy.
     */
    private var mHandler = Handler()
    /**
     * Milliseconds without a touch before the controls collapse; dispatchTouchEvent restarts this
     * countdown on every touch.
     */
    private val AUTO_HIDE_CONTROLLER_TIME = 10000L
    /**
     * Moving to the MotionLayout start state collapses the controls; the transition listener then
     * decides whether fast seek is re-enabled.
     */
    private val autoHideRunnable = Runnable {
        binding?.motionLayout?.transitionToStart()
    }
    private val autoHideUnLockView = Runnable {
        binding?.ivUnLock?.visibility = View.GONE
    }
    private val refreshNetTypeTextRunnable = Runnable {
        binding?.tvNetTypeName?.text = mPresenter?.getNetStatus()
    }
    /**
     * The callback runs on a connectivity thread, so it only schedules the label refresh through
     * mHandler and never touches views directly.
     */
    private val netWorkCallBack = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            refreshNetTypeText()
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            refreshNetTypeText()
        }
    }
    /**
     * Registered for ACTION_TIME_TICK, which arrives once a minute; any pending post is removed
     * before reposting so at most one refresh is queued.
     */
    private val clockChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            mHandler.removeCallbacks(refreshClockRunnable)
            mHandler.post(refreshClockRunnable)
        }
    }
    private val refreshClockRunnable = Runnable {
        binding?.tvTime?.text = TimeUtils.millis2String(System.currentTimeMillis(), TIME_FORMAT)
    }
    private val hideSoundViewTime = 2000L
    /**
     * Fraction of the maximum stream volume that one volume key press moves, truncated to an
     * integer in onKeyDown.
     */
    private val soundScale = 0.08f
    private val autoHideSoundRunnable = Runnable {
        binding?.sbSound?.visibility = View.GONE
    }

    /**
     * The album list (ViewPager page 0) uses this adapter and the recommendation list (page 1)
     * uses the next; updateIndex keeps at most one of them with a non-negative currentIndex.
     */
    private val videosAdapter = VideoListAdapter()
    private val recommendAdapter = VideoListAdapter()

    /**
     * Last seek-bar progress seen; it turns absolute progress into per-tick deltas for the
     * rest-time total.
     */
    private var lastProgress = 0
    private var loadDrawable: AnimationDrawable? = null
    private lateinit var restLauncher: ActivityResultLauncher<Intent>
    /**
     * Read once when the activity is constructed, so a rest setting changed while this screen is
     * open is not seen until it is recreated.
     */
    private val isOpenRestTime = Preferences.getPreferences().restTime > 0

    private var mConnectivityManager: ConnectivityManager? = null

    /**
     * A quarter of the shorter screen side, used as the scroll offset for the selected list item;
     * a 1080 x 2340 screen gives 270 px.
     */
    private val offsetOfRightListSelectItem = ScreenUtils.getScreenWidth()
        .coerceAtMost(ScreenUtils.getScreenHeight()) / 4

    private var recommendBinding: ViewCommonRecyclerBinding? = null
    private var albumVideosBinding: ViewCommonRecyclerBinding? = null

    /**
     * Banner config read once at construction; when it is null there is no close-redisplay timer,
     * the debug switch timer is off and the top-aligned banner animation is not installed.
     */
    private var mAdBannerModel: AdBannerModel? = MYAdUtil.getBannerAdConfig(BaseApp.getContext())
    private var mAdCloseAgainShowTimer: CountDownTimer? = null
    /**
     * Set only when the user closes the banner; startAdCloseAgainShowTimer schedules a redisplay
     * only while this is true, and the timer clears it after reloading.
     */
    private var mAdCloseAgainShowFlag = false

    private var mSwitchBigBannerAdTimer: CountDownTimer? = null

    /**
     * Built on the first tap of the TV button or the change-device button, then reused.
     */
    private val dlnaPopWindow: DLNAPopWindow by lazy(DlnaPopWindowFactory(this))

    override fun obtainPresenter(): VideoPlayerPresenter = VideoPlayerPresenter()
    override fun getViewBinding(): ActivityVideoPlayerBinding =
        ActivityVideoPlayerBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        hideTitleViewLayout()
        ImmersionBar.with(this)
            .hideBar(BarHide.FLAG_HIDE_BAR)
            .init()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            NotchHelper.shortEdges(this)
        }
        // A RESULT_OK from RestActivity resumes the current video through the presenter; any other
        // result does nothing here.
        restLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                mPresenter.playCurrentVideo()
            }
        }
        binding?.videoView?.apply {
            // The cacheControl preference decides whether the player uses its cache, which in turn
            // drives the cache listener below.
            useCache = Preferences.getPreferences().cacheControl
            onPlayerEventListener = object : DefaultPlayerEventListener() {
                override fun onCompletion() {
                    mPresenter?.playNextVideoWhenComplete()
                }
            }
            onCacheListener = object : CacheListener {
                override fun onCacheUpdate(file: File?, url: String?, percent: Int) {
                    binding?.sbPlayer?.apply {
                        // Cache percent is scaled to the seek bar range: 50 percent with max 300
                        // gives a secondary progress of 150.
                        secondaryProgress = percent * max / 100
                    }
                }

                override fun onCacheComplete(file: File?, url: String?) {
                    binding?.sbPlayer?.apply {
                        secondaryProgress = max
                    }
                    // Both lists are redrawn once a file is fully cached, as they are when the
                    // video database changes in videoInfoChange.
                    videosAdapter.notifyDataSetChanged()
                    recommendAdapter.notifyDataSetChanged()
                }
            }
            onErrorListener = object : OnErrorListener {
                override fun onError(code: Int, extra: Int, message: String, recoverable: Boolean) {
                    // Every error is reported with the current name, or an empty name when the
                    // binding is gone; the cache file is deleted only for errors flagged
                    // unrecoverable, so a recoverable error keeps the cached data.
                    mPresenter?.uploadMediaException(binding?.videoView?.getCurrentName() ?: "", code, extra, message)
                    if (!recoverable) {
                        mPresenter?.deleteCurrentCacheFile()
                    }
                }
            }
            onStateChangeListener = object : VideoView.SimpleOnStateChangeListener() {
                override fun onPlayStateChanged(playState: Int) {
                    super.onPlayStateChanged(playState)
                    // Buffered counts as playing, so the pause icon stays shown while the player
                    // refills its buffer.
                    binding?.ivAction?.setImageResource(
                        if (playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERED) {
                            //播放中
                            R.drawable.icon_video_player_play_pause
                        } else {
                            R.drawable.icon_video_player_play
                        }
                    )
                }
            }
            onPlayOverListener = object : OnPlayOverListener {
                override fun onPlayOver(url: String, time: Long, curProgress: Long, videoDuration: Long) {
                    // Only sessions with a positive watched time are logged.
                    if (time > 0) {
                        mPresenter?.uploadVideoPlayLog(url, time, curProgress, videoDuration)
                    }
                }
            }
            // The controller routes the player's error and loading states to this activity's warn
            // overlay, which showError and showLoadingView share.
            setViewController(object : DefaultViewController(){
                override fun showErrorView() {
                    showError()
                }

                override fun hideErrorView() {
                    hideError()
                }

                override fun showLoadingView() {
                    this@VideoPlayerActivity.showLoadingView()
                }

                override fun hideLoadingView() {
                    this@VideoPlayerActivity.hideLoadingView()
                }
            }.apply {
                setSeekBar(binding?.sbPlayer, object : DefaultOnSeekBarChangeListener() {
                    override fun onProgressChanged(progress: Int, fromUser: Boolean) {
                        super.onProgressChanged(progress, fromUser)
                        // When progress falls to 0 (a new video or a restart), lastProgress is
                        // reset first, so the delta below is 0 instead of a large negative value
                        // such as 0 - 120.
                        if (progress == 0) {
                            lastProgress = 0
                        }
                        // Only player-driven ticks add to the rest total; a user seek still
                        // updates lastProgress below, so the next tick is measured from the seek
                        // point and the skipped span is not counted.
                        if (!fromUser && isOpenRestTime) {
                            allPlayDurationOpenRest = (allPlayDurationOpenRest + (progress - lastProgress))
                        }
                        lastProgress = progress
                        // When the seek bar is unavailable, progress itself is used as the total.
                        updateProgressTime(progress, binding?.sbPlayer?.max ?: progress)
                    }
                })
            })
            setOnGestureChange(object : OnGestureChange {
                // Brightness and volume gestures do nothing here; volume changes go through the
                // hardware keys and sbSound instead.
                override fun onBrightnessChange(percent: Float) {

                }

                override fun onVolumeChange(volume: Int) {

                }

                override fun onFastPositionChange(position: Long) {
                    refreshFastChangePositionView(position)
                }

                override fun onScrollTouchUp() {
                    resetTouchViewGesture()
                }
            })
            // Fast seek starts enabled; the lock button and the MotionLayout listener switch it
            // off and on later.
            useFastPositionGesture(true)
        }

        binding?.ivAction?.setOnClickListener {
            binding?.videoView?.apply {
                if (isPlaying) {
                    TrackUtil.trackEvent(pv, "pause")
                    pause()
                } else {
                    TrackUtil.trackEvent(pv, "start")
                    start()
                }
            }
        }
        binding?.ivBack?.setOnClickListener {
            // The watched percent is sent only when the duration is known and playback is short of
            // the end. Integer division applies, so 30000 of 120000 ms sends "25". Both branches
            // then go back through onBackPressed.
            if (binding?.videoView != null && binding?.videoView!!.getDuration() > 0 &&
                binding?.videoView!!.getCurrentPosition() * 100.0 / binding?.videoView!!.getDuration() < 100) {
                TrackUtil.trackEvent(
                    pv,
                    "back.btn.click",
                    "${binding?.tvName?.text}",
                    "${binding?.videoView!!.getCurrentPosition()*100/binding?.videoView!!.getDuration()}"
                )
                onBackPressed()
            }
            else {
                TrackUtil.trackEvent(
                    pv,
                    "back.btn.click",
                    "${binding?.tvName?.text}", ""
                )
                onBackPressed()
            }
        }
        binding?.ivLock?.setOnClickListener {
            // Locking collapses the controls, covers the screen with clLock so taps hit the
            // overlay, and disables fast seek so swipes cannot move playback.
            binding?.motionLayout?.transitionToStart()
            binding?.clLock?.visibility = View.VISIBLE
            binding?.ivUnLock?.visibility = View.GONE
            binding?.videoView?.useFastPositionGesture(false)
            TrackUtil.trackEvent(
                pv,
                " action.lock"
            )
        }
        binding?.clLock?.setOnClickListener {
            binding?.apply {
                // Each tap on the lock overlay toggles the unlock icon. Once shown, the icon hides
                // itself after 5 s; a second tap within that time hides it at once and cancels the
                // pending hide.
                ivUnLock.visibility =
                    if (ivUnLock.visibility == View.GONE) {
                        mHandler.postDelayed(autoHideUnLockView, 5000L)
                        View.VISIBLE
                    } else {
                        mHandler.removeCallbacks(autoHideUnLockView)
                        View.GONE
                    }
            }
        }
        // Unlocking needs a long press. It expands the controls, restarts the auto-hide countdown
        // and removes the overlay; returning true consumes the long click.
        binding?.ivUnLock?.setOnLongClickListener {
            TrackUtil.trackEvent(
                pv,
                "action.unlock"
            )
            binding?.motionLayout?.transitionToEnd()
            startAutoHideTimer()
            binding?.clLock?.visibility = View.GONE
            true
        }
        binding?.motionLayout?.setTransitionListener(object : DefaultMotionLayoutTransitionListener() {
            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                super.onTransitionCompleted(motionLayout, currentId)
                // Fast seek is allowed only while the controls are collapsed and the lock overlay
                // is hidden; any other completed state disables it.
                if (currentId == binding?.motionLayout?.startState && binding?.clLock?.visibility != View.VISIBLE) {
                    binding?.videoView?.useFastPositionGesture(true)
                } else {
                    binding?.videoView?.useFastPositionGesture(false)
                }
            }
        })

        mConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // An empty NetworkRequest matches any network, so the label refreshes on every capability
        // change or loss; the callback is unregistered in onDestroy.
        mConnectivityManager?.registerNetworkCallback(
            NetworkRequest.Builder().build(),
            netWorkCallBack
        )

        // Unregistered in onDestroy; the first clock value comes from initData rather than this
        // receiver.
        registerReceiver(clockChangeReceiver, IntentFilter().apply {
            addAction(Intent.ACTION_TIME_TICK)
        })

        albumVideosBinding = ViewCommonRecyclerBinding.inflate(LayoutInflater.from(this))
        recommendBinding = ViewCommonRecyclerBinding.inflate(LayoutInflater.from(this))
        // Page 0 is the album list and page 1 the recommendation list; the tag and icon clicks
        // below switch pages by these indices.
        binding?.vpList?.adapter = ViewPagerAdapter(
            arrayListOf(
                albumVideosBinding!!.root,
                recommendBinding!!.root
            )
        )
        // vpTagger receives page changes, so the tag highlight follows swipes as well as tag taps.
        binding?.vpList?.addOnPageChangeListener(binding?.vpTagger!!)

        //setting list
        videosAdapter.preload = mPresenter.getPreLoadInfoManager()
        albumVideosBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        albumVideosBinding?.recyclerView?.adapter = videosAdapter
        videosAdapter.setOnItemClickListener { _, viewType, model, position ->
            mPresenter?.playAlbumVideo(model.id)
            TrackUtil.trackEvent(
                pv,
                "video.list.click",
                HashMap<String, Any?>().apply {
                    put("name", model?.name)
                    put("position", position)
                }
            )
        }
        // The recommendation list starts with nothing selected until the presenter picks an item
        // through updateIndex.
        recommendAdapter.currentIndex = -1
        recommendAdapter.preload = mPresenter.getPreLoadInfoManager()
        recommendBinding?.recyclerView?.layoutManager = LinearLayoutManager(this)
        recommendBinding?.recyclerView?.adapter = recommendAdapter
        recommendAdapter.setOnItemClickListener { _, viewType, model, position ->
            mPresenter?.playRecommend(model.id)
            TrackUtil.trackEvent(
                pv,
                "recommended.list.click",
                HashMap<String, Any?>().apply {
                    put("name", model?.name)
                    put("position", position)
                }
            )
        }
        recommendBinding?.recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                super.onScrolled(recyclerView, dx, dy)
                // An empty list never asks for more, even when it is scrolled.
                if (recommendAdapter.itemCount == 0) {
                    return
                }
                val layoutManager = recommendBinding?.recyclerView?.layoutManager as LinearLayoutManager?
                val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
                // More items are requested within four of the end: with 20 items, a last visible
                // position of 16 triggers it. Position 0, which is also the fallback with no
                // layout manager, never triggers it, and every scroll event in that range calls
                // the presenter again.
                if (lastVisibleItemPosition != 0 && lastVisibleItemPosition >= (recommendAdapter.itemCount - 4)) {
                    mPresenter?.loadMoreRecommend()
                }
            }
        })
        binding?.ivAlbumIcon?.apply {
            setOnClickListener {
                binding?.vpList?.setCurrentItem(0)
                TrackUtil.trackEvent(
                    pv,
                    "album.list"
                )
            }
        }
        binding?.tvAlbumTag?.setOnClickListener {
            TrackUtil.trackEvent(
                pv,
                "album.list"
            )
            binding?.vpList?.setCurrentItem(0)
        }
        binding?.tvRecommendTag?.setOnClickListener {
            binding?.vpList?.setCurrentItem(1)
            TrackUtil.trackEvent(
                pv,
                "recommended"
            )
        }

        binding?.ivMode?.setOnClickListener {
            mPresenter?.changePlayMode()
        }
        binding?.sbSound?.apply {
            // The bar range equals the music stream's volume index range, so progress maps
            // one-to-one to a volume index.
            max = (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            setOnSeekBarChangeListener(object : DefaultSeekBarChangeListener(){
                // Every progress change, including the one onKeyDown sets, is written to the music
                // stream without a sound or vibration.
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    (getSystemService(Context.AUDIO_SERVICE) as AudioManager)
                        .setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
                }

                // The bar stays visible while it is being dragged because its pending hide is
                // cancelled.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    super.onStartTrackingTouch(seekBar)
                    mHandler.removeCallbacks(autoHideSoundRunnable)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    super.onStopTrackingTouch(seekBar)
                    // On release the bar hides after hideSoundViewTime, 2 s.
                    hideSoundView()
                }
            })
        }

        binding?.ivTV?.apply {
            setOnClickListener {
                TrackUtil.trackEvent(
                    pv,
                    "tv.click"
                )
                // Opening the device window cancels the pending collapse of the controls; any
                // later touch restarts it through dispatchTouchEvent.
                mHandler.removeCallbacks(autoHideRunnable)
                dlnaPopWindow.showAsEnd(binding?.root)
            }
        }

        binding?.tvChangeDevice?.setOnClickListener {
            dlnaPopWindow.showAsEnd(binding!!.root)
        }

        binding?.tvExitDlna?.setOnClickListener {
            // Leaving casting restores the local controls, stops remote playback and then plays
            // the current video locally, in that order.
            hideDLNA()
            mPresenter?.stopDLNAPlay()
            mPresenter?.playCurrentVideo()
        }
        // Only when the banner config position is 2 does the banner follow the video card as it
        // resizes during transitions.
        if (isAlignVideoTop()) {
            binding?.motionLayout?.addTransitionListener(object : DefaultMotionLayoutTransitionListener() {
                private var maxW = 0;
                private var mTop = SizeUtils.dp2px(6f)
                private var mStart = SizeUtils.dp2px(18f)
                override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
                    super.onTransitionStarted(motionLayout, startId, endId)
                    // maxW keeps the widest card width seen, taken as full size; the pivot is
                    // moved to the top-left so scaling keeps that corner anchored.
                    if (maxW < (binding?.cardView?.width?: 0)) {
                        maxW = (binding?.cardView?.width ?: 0)
                        binding?.bannerContainer?.pivotX = 0f
                        binding?.bannerContainer?.pivotY = 0f
                    }
                }

                override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                    super.onTransitionChange(motionLayout, startId, endId, progress)
                    // The scale is relative to the full width, so a card going from 1000 px to 600
                    // px gives 0.6, while x and y move linearly with progress up to mStart and
                    // mTop.
                    val scale = (binding?.cardView?.width?: 1) * 1f / maxW
                    binding?.bannerContainer?.scaleX = scale
                    binding?.bannerContainer?.scaleY = scale
                    binding?.bannerContainer?.x = progress * mStart
                    binding?.bannerContainer?.y = (binding?.cardView?.y ?: 0f) + progress * mTop
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    super.onTransitionCompleted(motionLayout, currentId)
                    // When a transition ends, the banner snaps to the exact end values: full size
                    // at the card's top-left for the start state, and the scaled, offset placement
                    // for any other state.
                    if (currentId == R.id.start) {
                        binding?.bannerContainer?.scaleX = 1f
                        binding?.bannerContainer?.scaleY = 1f
                        binding?.bannerContainer?.x = 0f
                        binding?.bannerContainer?.y = (binding?.cardView?.y ?: 0f)
                    } else {
                        val scale = (binding?.cardView?.width?: 1) * 1f / maxW
                        binding?.bannerContainer?.scaleX = scale
                        binding?.bannerContainer?.scaleY = scale
                        binding?.bannerContainer?.x = mStart.toFloat()
                        binding?.bannerContainer?.y = (binding?.cardView?.y ?: 0f) + mTop
                    }
                }
            })

        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The presenter reads the launch intent; the clock is filled immediately instead of
        // waiting up to a minute for the first tick.
        mPresenter.init(intent)
        refreshClockRunnable.run()
    }

    private fun refreshNetTypeText() {
        mHandler.removeCallbacks(refreshNetTypeTextRunnable)
        mHandler.post(refreshNetTypeTextRunnable)
    }

    private fun updateProgressTime(curTime: Int, totalTime: Int) {
        // Values are in seconds, so 125 shows "02:05"; minutes do not wrap into hours, so 3725
        // shows "62:05".
        binding?.tvCurTime?.text = String.format("%02d:%02d", curTime / 60, curTime % 60)
        binding?.tvTotalTime?.text = String.format("%02d:%02d", totalTime / 60, totalTime % 60)
    }

    /**
     * Calling this again replaces the pending collapse, so the controls hide 10 s after the latest
     * call.
     */
    internal fun startAutoHideTimer() {
        mHandler.removeCallbacks(autoHideRunnable)
        mHandler.postDelayed(autoHideRunnable, AUTO_HIDE_CONTROLLER_TIME)
    }

    private fun hideSoundView() {
        mHandler.removeCallbacks(autoHideSoundRunnable)
        mHandler.postDelayed(autoHideSoundRunnable, hideSoundViewTime)
    }

    /**
     * Type 0 selects in the album list and any other type in the recommendation list; the other
     * list gets -1 so only one row is highlighted. The chosen row is scrolled to
     * offsetOfRightListSelectItem from the top.
     */
    override fun updateIndex(index: Int, type: Int) {
        if (type == 0) {
            videosAdapter.currentIndex = index
            recommendAdapter.currentIndex = -1
            (albumVideosBinding?.recyclerView?.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(index, offsetOfRightListSelectItem)
        } else {
            videosAdapter.currentIndex = -1
            recommendAdapter.currentIndex = index
            (recommendBinding?.recyclerView?.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(index, offsetOfRightListSelectItem)
        }
    }

    private fun removeAllCallback() {
        mHandler.removeCallbacks(autoHideSoundRunnable)
        mHandler.removeCallbacks(refreshClockRunnable)
        mHandler.removeCallbacks(autoHideRunnable)
        mHandler.removeCallbacks(refreshNetTypeTextRunnable)
    }

    /**
     * Position is in milliseconds: 754000 shows "12:34"; the duration is formatted the same way,
     * with 0 when the player is unavailable.
     */
    private fun refreshFastChangePositionView(position: Long) {
        if (binding?.clFastSeekPosition?.visibility != View.VISIBLE) {
            binding?.clFastSeekPosition?.visibility = View.VISIBLE
        }
        val minutes = (position / 60000).toInt()
        val seconds = (position / 1000 % 60).toInt()
        binding?.tvFastSeekCurrent?.text = String.format("%02d:%02d", minutes, seconds)
        val durationMinutes = ((binding?.videoView?.duration ?: 0) / 60000).toInt()
        val durationSeconds = ((binding?.videoView?.duration ?: 0) / 1000 % 60).toInt()
        binding?.tvFastSeekDuration?.text = String.format("/%02d:%02d", durationMinutes, durationSeconds)
    }

    private fun resetTouchViewGesture() {
        // Nothing is changed when the overlay is already gone.
        if (binding?.clFastSeekPosition?.visibility == View.GONE) {
            return
        }
        binding?.clFastSeekPosition?.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Resuming also restarts both ad timers, which onPause cancels.
        binding?.videoView?.resume()
        MYAdUtil.onResume()
        startAdCloseAgainShowTimer()
        startBigBannerAdSwitchTimer()
    }

    override fun onPause() {
        super.onPause()
        // When the activity is finishing, the player is released; otherwise it is only paused so
        // onResume can continue it.
        if (isFinishing) {
            binding?.videoView?.release()
        } else {
            binding?.videoView?.pause()
        }
        MYAdUtil.onPause()
        endAdCloseAgainShowTimer()
        endBigBannerAdSwitchTimer()
    }

    override fun onBackPressed() {
        // Back always goes through finishActivity, so the banner is destroyed before finish; the
        // back button and toRest with isSleep both come here.
        finishActivity()
    }

    private fun finishActivity() {
        destoryAd()
        finish()
    }

    override fun onDestroy() {
        // Receivers and callbacks are removed before super.onDestroy so none can fire into a
        // destroyed activity.
        DLNAManager.onDestroy()
        removeAllCallback()
        binding?.videoView?.onDestroy()
        mConnectivityManager?.unregisterNetworkCallback(netWorkCallBack)
        unregisterReceiver(clockChangeReceiver)
        super.onDestroy()
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch restarts the control auto-hide and is shown to the ad layout before normal
        // dispatch.
        startAutoHideTimer()
        MYAdUtil.dispatchTouchEvent(binding?.newAdLayout, ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down events of the volume keys are handled; returning true keeps them from the
        // default handling, while all other keys fall through.
        if (arrayOf(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP)
                .contains(keyCode)
            && event?.action == KeyEvent.ACTION_DOWN) {
            binding?.sbSound?.visibility = View.VISIBLE
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // With max 15, one step is (int)(15 * 0.08) = 1, so current volume 7 becomes 8 going
            // up or 6 going down.
            val result = (max * soundScale * (if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) -1 else 1))
                .toInt()
                .plus(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))

            // Clamped to the range 0 to max, so volume down at 0 stays 0 and volume up at 15 stays
            // 15.
            val realResult = when {
                result > max -> max
                result >= 0 -> result
                else -> 0
            }
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, realResult, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            binding?.sbSound?.progress = realResult
            hideSoundView()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showLoadingView() {
        binding?.clWarn?.visibility = View.VISIBLE
        binding?.ivErrorOrLoad?.visibility = View.VISIBLE
        binding?.tvWarnMessage?.visibility = View.VISIBLE
        binding?.tvWarnMessage?.text = ""
        // The animation drawable is loaded once and reused on later loading screens.
        if (loadDrawable == null) {
            loadDrawable = ContextCompat.getDrawable(this, R.drawable.anim_monkey_run_after_banana) as AnimationDrawable?
        }
        binding?.ivErrorOrLoad?.setImageDrawable(loadDrawable)
        loadDrawable?.start()
    }

    override fun loadAlbumIcon(url: String) {
        binding?.ivAlbumIcon?.load(url)
    }

    override fun setVideoName(name: String) {
        binding?.tvName?.text = name
    }

    override fun loadAd() {
        endAdCloseAgainShowTimer()
        // Any pending redisplay timer is cancelled first, and the banner is shown only when
        // isReachLimitForBanner returns true.
        if (!MYAdUtil.isReachLimitForBanner()) {
            return
        }
        startBigBannerAdSwitchTimer()

        // When the user closes the banner, it is destroyed and the close flag arms the redisplay
        // timer.
        MYAdUtil.showBannerAd(mContext as Activity, binding?.newAdLayout, mAdBannerModel) {
            destoryAd()
            mAdCloseAgainShowFlag = true
            startAdCloseAgainShowTimer()
        }
    }

    private fun destoryAd() {
        MYAdUtil.destroyCurrent(binding?.newAdLayout)
    }

    private fun startAdCloseAgainShowTimer() {
        endAdCloseAgainShowTimer()
        if (!mAdCloseAgainShowFlag || mAdBannerModel == null) {
            return
        }
        mAdBannerModel?.apply {
            // close_redisplay is in minutes, so 2 gives 120000 ms; zero or less schedules nothing.
            // The 1 s tick does nothing.
            if (close_redisplay > 0) {
                mAdCloseAgainShowTimer = object :
                    CountDownTimer(60 * 1000L * close_redisplay, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                    }

                    override fun onFinish() {
                        this@VideoPlayerActivity.loadAd()
                        mAdCloseAgainShowFlag = false
                    }
                }
                mAdCloseAgainShowTimer?.start()
            }
        }

    }

    private fun endAdCloseAgainShowTimer() {
        endTimer(mAdCloseAgainShowTimer)
    }

    private fun startBigBannerAdSwitchTimer() {
        endBigBannerAdSwitchTimer()
        // The switch timer runs only when the config's debug flag is set and isReachLimitForBanner
        // returns true.
        if (!isDebug() || !MYAdUtil.isReachLimitForBanner()) {
            return
        }
        // loadAd runs on each tick, about every 500 ms over one second; no ad is loaded in
        // onFinish.
        mSwitchBigBannerAdTimer = object : CountDownTimer(1000, 500){
            override fun onTick(millisUntilFinished: Long) {
                this@VideoPlayerActivity.loadAd()
            }

            override fun onFinish() {
            }

        }
        mSwitchBigBannerAdTimer?.start()
    }

    private fun endBigBannerAdSwitchTimer() {
        endTimer(mSwitchBigBannerAdTimer)
    }

    private fun endTimer(timer: CountDownTimer?) {
        if (timer == null) {
            return
        }
        timer.cancel()
    }

    override fun playUrl(url: String) {
        binding?.videoView?.playUrl(url)
    }

    override fun replay() {
        binding?.videoView?.replay(true)
    }

    override fun updateVideos(videos: List<VideoModel>) {
        videosAdapter.setDataList(videos)
    }

    override fun updateRecommend(videos: List<VideoModel>) {
        recommendAdapter.setDataList(videos)
    }

    override fun updatePlayMode(mode: Int) {
        // Mode 1 is tracked as repeat-one and every other mode as normal, while the icon shows the
        // list for mode 0 and single for any other mode.
        if (mode == 1) {
            TrackUtil.trackEvent(
                pv,
                "mode.repeat.one.click"
            )
        } else  {
            TrackUtil.trackEvent(
                pv,
                "mode.normal.click"
            )
        }
        binding?.ivMode?.setImageResource(
            if (mode == 0) {
                R.drawable.icon_video_player_mode_list
            } else {
                R.drawable.icon_video_player_mode_single
            }
        )
    }

    override fun releaseVideoPlayer() {
        binding?.videoView?.release()
        // Besides releasing the player, the URL is cleared and the seek bar is reset to 0 of 100
        // for the next video.
        binding?.videoView?.setUrl("")
        binding?.sbPlayer?.apply {
            progress = 0
            max = 100
        }
    }

    override fun toRest(isSleep: Boolean) {
        // The rest screen's result resumes play through restLauncher; for sleep this screen also
        // goes back and finishes.
        restLauncher.launch(Intent(this, RestActivity::class.java))
        if (isSleep) {
            onBackPressed()
        }
    }

    override fun showUnLockDialog() {
        // Confirming the no-WiFi unlock dialog plays the current video through the presenter.
        UnlockDialog.show(this, UnlockDialog.TYPE_NO_WIFI, View.OnClickListener {
            mPresenter?.playCurrentVideo()
        })
    }

    override fun hideLoadingView() {
        binding?.clWarn?.visibility = View.GONE
        binding?.ivErrorOrLoad?.visibility = View.GONE
        binding?.tvWarnMessage?.visibility = View.GONE
    }

    override fun showError() {
        binding?.clWarn?.visibility = View.VISIBLE
        binding?.ivErrorOrLoad?.visibility = View.VISIBLE
        binding?.tvWarnMessage?.visibility = View.VISIBLE
        binding?.ivErrorOrLoad?.setImageResource(R.drawable.pic_play_error)
        // This same message is shown for every error the controller reports.
        binding?.tvWarnMessage?.text = "抱歉，视频正在审核中，\n请观看其他视频"
    }

    override fun hideError() {
        binding?.clWarn?.visibility = View.GONE
        binding?.ivErrorOrLoad?.visibility = View.GONE
        binding?.tvWarnMessage?.visibility = View.GONE
    }

    /**
     * While casting, the local playback controls and the warn overlay are hidden, and clDlna is
     * shown in their place.
     */
    internal fun showDLNA() {
        binding?.clDlna?.visibility = View.VISIBLE
        binding?.clWarn?.visibility = View.GONE
        binding?.ivAction?.visibility = View.GONE
        binding?.tvCurTime?.visibility = View.GONE
        binding?.sbPlayer?.visibility = View.GONE
        binding?.tvTotalTime?.visibility = View.GONE
        binding?.ivMode?.visibility = View.GONE
    }

    private fun hideDLNA() {
        binding?.clDlna?.visibility = View.GONE
        binding?.ivAction?.visibility = View.VISIBLE
        binding?.tvCurTime?.visibility = View.VISIBLE
        binding?.sbPlayer?.visibility = View.VISIBLE
        binding?.tvTotalTime?.visibility = View.VISIBLE
        binding?.ivMode?.visibility = View.VISIBLE
    }

    /**
     * Delivered on the main thread, so the adapters can be redrawn directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun videoInfoChange(event: VideoDbChangedChangedEvent) {
        videosAdapter.notifyDataSetChanged()
        recommendAdapter.notifyDataSetChanged()
    }

    override fun useEventBus(): Boolean = true

    /**
     * A missing config counts as not debug.
     */
    private fun isDebug() = mAdBannerModel?.debug ?: false
    /**
     * The banner follows the card only when the config position equals 2.
     */
    private fun isAlignVideoTop() = mAdBannerModel?.position == 2

    companion object {
        private const val TIME_FORMAT = "HH:mm"

        /**
         * -1 means no video or album id was given.
         */
        fun start(
            context: Context,
            videoID: Int = -1,
            albumID: Int = -1,
            album: AlbumModel? = null,
            rc: String? = null,
            source: String? = null
        ) {
            startDefault(context, videoID, albumID, album, rc = rc, source = source)
        }

        fun startCached(
            context: Context,
            videoID: Int = -1,
            videos: ArrayList<VideoModel>? = null,
            rc: String? = null,
            source: String? = null
        ) {
            startDefault(context, videoID, videos = videos, rc = rc, source = source)
        }

        private fun startDefault(
            context: Context,
            videoID: Int = -1,
            albumID: Int = -1,
            album: AlbumModel? = null,
            videos: ArrayList<VideoModel>? = null,
            rc: String? = null,
            source: String? = null
        ) {
            // The start action holds all launch arguments until one of the branches below decides
            // to run it.
            val startPlayer = StartDefaultAction(context, videoID, albumID, album, videos, rc, source)
            // Without a connection only cached videos can be played
            if (!NetworkUtils.isConnected()) {
                HistoryHelper.loadVideoById(videoID, StartDefaultOnVideoLoaded(startPlayer))
                return
            }
            // Online with mobile data allowed, the screen opens at once; otherwise the video is
            // loaded first and the start is wrapped with the unlock handling.
            if (allowPlayWithMobileData) {
                startPlayer()
            } else {
                HistoryHelper.loadVideoById(videoID, StartDefaultOnVideoWithUnlock(startPlayer, context))
            }
        }
    }
}
