/*
 * Turns touches on a DalnoTraVideoView into clicks and into drags for seeking, window brightness
 * and music volume. The init block puts onTouchListener on the view and feeds every event to a
 * GestureDetector. onDown snapshots position, volume and brightness; onScroll locks one direction
 * on the first large-enough move and drives the matching slide method; onTouchListener commits the
 * seek on release. All of it needs the player in playback state.
 */
package com.dalnotra.videoplayerlib.gesture

import android.content.Context
import android.media.AudioManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.dueeeke.videoplayer.util.PlayerUtils
import com.dalnotra.videoplayerlib.DalnoTraVideoView
import com.dalnotra.videoplayerlib.listener.OnGestureChange
import kotlin.math.abs

class VideoGestureHelper constructor(var videoView: DalnoTraVideoView) {
    /**
     * Only useGesture, the OR of these three flags, is checked, so any one of them enables all
     * three drag kinds.
     */
    var useFastPositionGesture = false
    var useBrightnessGesture = false
    var useVolumeGesture = false

    // 手势变化回调
    var onGestureChange: OnGestureChange? = null

    // 如果屏幕的滑动距离小于10时，不检测手势
    private val minDistance = 10
    //如果手势触摸的位置距离屏幕边缘小于50时，不检测手势（防止快速返回时手势和屏幕侧滑事件冲突）
    private val unTouchPx = 50
    // 滑动整个宽度换算成的毫秒数
    private val widthToMils = 240000
    // 高度移动距离换算成屏幕亮度
    private val heightToBrightness = 0.5f
    //高度移动换算成音量
    private val heightToVolume = 0.8f

    // 滑动方向，普通手势检测的方向，
    // 当用户滑动屏幕时，检测用户滑动的方向
    // 如果用户滑动屏幕的是水平方向，就退出当前方向的监听
    // 其它方式一样
    private var mScrollType = GESTURE_UNKNOWN
    /**
     * Last clamped seek target from slidePosition, in milliseconds; applied only when the finger
     * lifts.
     */
    private var targetPositionValue = 0L

    /**
     * 手势检测参数
     */
    // 首次触摸，用于检测滑动方向
    private var firstTouch = true

    // 滑动时，鼠标按下的位置
    private var downPositionValue: Long = 0
    private var downVolumeValue = 0
    private var downBrightnessValue: Float = 0F

    // 普通手势检测
    private lateinit var gestureDetector: GestureDetector
    private lateinit var mAudioManager: AudioManager

    private val useGesture: Boolean
        get() = useBrightnessGesture || useFastPositionGesture || useVolumeGesture

    /**
     * Events the detector leaves unhandled fall through here; after a horizontal drag the lift
     * commits the previewed seek, while a cancel only ends the preview.
     */
    private val onTouchListener = View.OnTouchListener { v, event ->
        if (!gestureDetector.onTouchEvent(event)) {   // 如果是普通手势
            if (videoView.isInPlaybackState && useGesture        // 是否可以使用滑动手势
                && mScrollType == GESTURE_FAST_POSITION
            ) {    // 是否滑动快进
                when {
                    event?.action == MotionEvent.ACTION_UP -> {    // 滑动完成后执行seek操作
                        videoView.seekTo(targetPositionValue)
                        onGestureChange?.onScrollTouchUp()
                    }
                    event?.action == MotionEvent.ACTION_CANCEL -> {
                        onGestureChange?.onScrollTouchUp()
                    }
                }
            }
        }
        // Consuming every event keeps default touch handling out, so taps reach the view only
        // through performClick in onSingleTapUp.
        true
    }

    /**
     * 触屏事件监听器
     */
    private val onGestureListener = object : GestureDetector.OnGestureListener {
        override fun onShowPress(e: MotionEvent) = Unit

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            videoView.performClick()
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            // Cleared on every press so a direction locked in the previous drag cannot carry over;
            // if this press is rejected it stays unknown, which also blocks the seek on lift.
            mScrollType = GESTURE_UNKNOWN
            // The press must lie at least 50 px inside every edge: on a 1080 px wide view, x must
            // be within 50..1030.
            if (videoView.isInPlaybackState
                && useGesture                            // 是否可以使用手势快进
                && e.x >= unTouchPx && e.y >= unTouchPx           // 是否触摸区域在屏幕正方形区域内
                && e.x <= videoView.width - unTouchPx
                && e.y <= videoView.height - unTouchPx
            ) {
                downPositionValue = videoView.currentPosition.toLong()
                // 音量
                downVolumeValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                // 亮度，系统的亮度不做改变
                downBrightnessValue =
                    PlayerUtils.scanForActivity(videoView.context)?.let { it.window?.attributes?.screenBrightness }
                        ?: 0F
                // A window following the system brightness has no override value, so the drag
                // starts from the midpoint.
                if (downBrightnessValue == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                    downBrightnessValue = 0.5f
                }
                firstTouch = true
            }
            return true
        }

        override fun onFling(
            e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean = false

        override fun onScroll(
            e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {
            if (videoView.isInPlaybackState
                && useGesture         // 是否可以使用手势快进
                && e1.x >= unTouchPx && e1.y >= unTouchPx                // 是否触摸区域在屏幕正方形区域内
                && e1.x <= videoView.width - unTouchPx
                && e1.y <= videoView.height - unTouchPx
            ) {
                // Offsets run from the press point e1, not the previous callback, so each call
                // recomputes from the down-time snapshot instead of accumulating.
                val mOldX = e1.x
                val mOldY = e1.y
                val mOffsetX = e2.x - mOldX
                val mOffsetY = e2.y - mOldY

                // Either offset must reach 10 px: a drag 5 px across and 5 px down does nothing
                // yet.
                if (abs(mOffsetX) < minDistance && abs(mOffsetY) < minDistance) {
                    // 手势触摸太小
                    return true
                }

                // Direction is fixed once per drag: horizontal wins only when strictly larger,
                // otherwise the start side decides; starting at x=300 on a 1080 px view and moving
                // 5 across, 40 down adjusts brightness.
                if (firstTouch) {     // 更新是否启用滑动快业的标志
                    mScrollType = when {
                        abs(mOffsetX) > abs(mOffsetY) -> GESTURE_FAST_POSITION
                        mOldX < videoView.width / 2 -> GESTURE_BRIGHTNESS
                        else -> GESTURE_VOLUME
                    }
                    firstTouch = false
                }
                when (mScrollType) {
                    GESTURE_FAST_POSITION -> slidePosition(mOffsetX)
                    GESTURE_BRIGHTNESS -> slideBrightness(mOffsetY)
                    else -> slideVolume(mOffsetY)
                }
            }
            return true
        }

        override fun onLongPress(e: MotionEvent) = Unit
    }

    init {
        gestureDetector = GestureDetector(videoView.context, onGestureListener)
        videoView.setOnTouchListener(onTouchListener)
        mAudioManager = videoView.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    /**
     * 根据滑动距离，换算成视频进度，快进或快退
     */
    private fun slidePosition(mOffsetX: Float) {
        // 根据屏幕成都换算进度Value
        var posValue = ((mOffsetX / videoView.measuredWidth) * widthToMils + downPositionValue).toLong()
        // 当前进度小于0
        if (posValue < 0) {
            posValue = 0
        }
        if (posValue > videoView.duration) {
            posValue = videoView.duration.toLong()
        }
        // Full width equals 240000 ms, so dragging 270 px right on a 1080 px view targets 60000 ms
        // past the down position, clamped to 0..duration.
        targetPositionValue = posValue
        // Only reports the preview; the real seek waits for the lift in onTouchListener.
        onGestureChange?.onFastPositionChange(posValue)
    }

    /**
     * 根据滑动距离，换算成亮度
     */
    private fun slideBrightness(mOffsetY: Float) {
        PlayerUtils.scanForActivity(videoView.context)?.let {
            // Dragging up raises brightness, and half the view height spans the whole 0..1 range:
            // 250 px up on a 1000 px tall view adds 0.5.
            var brightnessValue = downBrightnessValue - mOffsetY / (videoView.measuredHeight * heightToBrightness)
            when {
                brightnessValue < 0 -> brightnessValue = 0.0f
                brightnessValue > 1 -> brightnessValue = 1.0f
            }
            val window = it.window
            val layoutParams = it.window.attributes
            // Only this activity window's brightness changes.
            layoutParams.screenBrightness = brightnessValue
            window.attributes = layoutParams
            onGestureChange?.onBrightnessChange(brightnessValue)
        }
    }

    /**
     * 根据滑动距离，换算成音量，改变系统
     */
    private fun slideVolume(mOffsetY: Float) {
        val maxVolumeValue = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // 0.8 of the view height sweeps the full range, truncated: max 15, height 1000, start 5,
        // dragging 400 px up gives 12.5, so 12.
        var volumeValue = (downVolumeValue - (mOffsetY / (heightToVolume * videoView.measuredHeight)) * maxVolumeValue).toInt()
        when {
            volumeValue < 0 -> volumeValue = 0
            volumeValue > maxVolumeValue -> volumeValue = maxVolumeValue
        }
        // Flag 0 changes the stream without showing the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeValue, 0)
        // Reported as a whole percent, so 12 of 15 gives 80.
        onGestureChange?.onVolumeChange(volumeValue * 100 / maxVolumeValue)
    }

}

// 滑动手势类型
private const val GESTURE_UNKNOWN = -1
/**
 * Direction codes for mScrollType alongside GESTURE_UNKNOWN, which means no direction is locked
 * for the current drag.
 */
private const val GESTURE_FAST_POSITION = 0
private const val GESTURE_BRIGHTNESS = 1
private const val GESTURE_VOLUME = 2
