/*
 * Animates an album cover that spins and shrinks away, then spins and grows back showing a
 * randomly chosen album image, with a one-shot GIF optionally played in between. The first
 * startSwitch call only sets things up: it plays the GIF once, stores the album list and loads a
 * random cover. Each later call runs one cycle through startAnim. In a cycle the hide animators
 * finish, and their end listener loads the next cover and swaps in the restarted GIF; then the
 * delayed show animators swap the cover back and bring it in. gifDrawable, gifDuration and
 * albumList are set up front and read by every cycle, so init must run before startAnim, which the
 * initialize flag ensures.
 */
package com.dalnotra.ddenglishsong.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalnotra.ddenglishsong.R
import com.dalnotra.ddenglishsong.db.AlbumModel
import com.dalnotra.ddenglishsong.util.load
import pl.droidsonroids.gif.AnimationListener
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView
import java.util.Random

/**
 *动效切换效果 - 专辑图片切换
 */
class ImageSwitchAnimView @JvmOverloads constructor(mContext: Context, attrs : AttributeSet? = null, defStyleAttr : Int = -1)
    : LinearLayout(mContext,attrs,defStyleAttr){
    /** 展示动效时长(ms)*/
    private  val anim_show_duration =1200
    /** 隐藏动效时长(ms)*/
    private  val anim_hide_duration =800
    /** 显示和隐藏时间间隔*/
    private  val anim_gap_duration = 10
    private val gifImageView:GifImageView
    private val albumImage1:ImageView
    private val albumImage2:ImageView
    /**
     * Stays null when the view's drawable is not a GifDrawable; every GIF step checks this, and
     * the view then runs with only the image.
     */
    private var gifDrawable: GifDrawable?=null
    /** gif播放时长*/
    private var gifDuration =0
    private var reverse = false
    private val random = Random()
    private var albumList : List<AlbumModel>?=null
    private var initialize = false
    private var mSet:AnimatorSet? = null
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_image_switch_anim_layout,this)
        gifImageView = view.findViewById(R.id.gif_view)
        albumImage1 = view.findViewById(R.id.album_image_1)
        albumImage2 = view.findViewById(R.id.album_image_2)
        gifImageView.setImageResource(R.drawable.search_icon)
        albumImage1.setImageResource(R.drawable.icon_btn_search)

        // If the loaded drawable is not a GifDrawable the cast throws, the exception is swallowed
        // and gifDrawable stays null, which later makes init hide the GIF view.
        try {
            gifDrawable = gifImageView.drawable as GifDrawable
        } catch (e: Exception) {

        }

    }

    /**
     * 启动一个切换
     */
    fun startSwitch(albums: List<AlbumModel>?){
       // Later calls with a new list only pass this check; the list stored on the first call is
       // used for every random pick.
       if(albums==null||albums.isEmpty()){
           return
       }
       // The first call only prepares and shows a first cover; the switch animation starts with
       // the second call.
       if(!initialize){
            initialize = true
            init(albums)
       }else{
           startAnim()
       }
   }

    /**
     * 初始化
     */
    private fun init(albums: List<AlbumModel>) {
        if (gifDrawable != null) {
            gifDuration = gifDrawable?.duration?:0//获取gif播放时长
            // loopCount 1 makes the GIF stop after one pass, and the listener below stops it as
            // well; the hide end later calls reset to play it again.
            gifDrawable?.loopCount = 1//gif只播放一次
            gifDrawable?.start()
            gifDrawable?.addAnimationListener(object :
                AnimationListener {
                override fun onAnimationCompleted(loopNumber: Int) {
                    gifDrawable?.stop()
                }

            })
        } else {
            gifImageView.visibility = View.GONE
        }
        albumList = albums
        albumImage1.load(randomAlbumIcon())
    }

    private fun randomAlbumIcon():String{
        val list = albumList
        if(list==null||list.isEmpty()){
            return ""
        }
        // nextInt(size) picks an index from 0 to size-1 uniformly, so the same album can come up
        // twice in a row.
        val nextInt = random.nextInt(list.size)
        return list[nextInt].hot_icon
    }

   /**
    * Show and hide play in one set, but the show part has a start delay, so in effect hide runs
    * first. With a 1000 ms gif, hide ends at 800 ms, the gif replays, and the show starts at 800
    * + 1000 + 10 = 1810 ms.
    */
   private  fun startAnim(){
        val list = ArrayList<Animator>()

        //展示新的图片
        getShowAnim(list)
        //移开原图片
        getHideAnim(list)

        // A fresh set is built per call, and mSet holds only the most recent one.
        mSet = AnimatorSet()
        mSet?.playTogether(list)
        mSet?.start()
    }

    /**
     * 隐藏动效
     */
    private fun getHideAnim(list:MutableList<Animator>){

        val animRotationHide: ObjectAnimator =  ObjectAnimator.ofFloat(albumImage1, "rotation", 0f,-360f);
        animRotationHide.duration = anim_hide_duration.toLong()
        animRotationHide.interpolator = AccelerateInterpolator()//加速插值器
        val animScalingHideX: ObjectAnimator =
            ObjectAnimator.ofFloat(albumImage1, "scaleX", 1f,0.2f)
        animScalingHideX.duration = anim_hide_duration.toLong()
        val animScalingHideY: ObjectAnimator  =
            ObjectAnimator.ofFloat(albumImage1, "scaleY", 1f, 0.2f)
        animScalingHideY.duration = anim_hide_duration.toLong()
        animRotationHide.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                try {

                    // The next cover loads while the image is shrunk to 0.2, and also hidden
                    // behind the GIF when one exists, so the swap is not seen.
                    albumImage1.load(randomAlbumIcon())
                   if(gifDrawable!=null){
                       albumImage1.visibility = View.GONE
                       gifImageView.visibility = View.VISIBLE
                       // reset replays the GIF from its first frame during the gap that the show
                       // delay leaves for it.
                       gifDrawable?.reset()
                   }
                }catch (e:Exception){

                }
            }
        })
        list.add(animRotationHide)
        list.add(animScalingHideX)
        list.add(animScalingHideY)
    }
  /**
   * 展示动效
   */
    private fun getShowAnim(list:MutableList<Animator>){
        // Without a GIF, gifDuration is 0, so the show starts 800 + 0 + 10 = 810 ms after the set
        // starts, just after the hide ends.
        val startDelayed = (anim_hide_duration + gifDuration +anim_gap_duration).toLong()//延迟启动时长
        // Thirteen keyframes split the progress into 12 equal steps: eight 45° steps make a full
        // turn, and the last four swing between 360° and 380° twice as a wobble. Both rotations
        // end on multiples of 360°, so the cover looks upright between cycles.
        val animRotationShow: ObjectAnimator = ObjectAnimator.ofFloat(
            albumImage1, "rotation", 0f, 45f,90f,135f,180f,225f,270f,315f,360f,
            380f,360f,380f,360f
        )

        animRotationShow.duration = anim_show_duration.toLong()
        animRotationShow.interpolator = DecelerateInterpolator()//减速插值器
        animRotationShow.startDelay = startDelayed
        val animScalingShowX: ObjectAnimator =
            ObjectAnimator.ofFloat(albumImage1, "scaleX", 0.2f,1f,1f,1f)
        animScalingShowX.duration = anim_show_duration.toLong()
        animScalingShowX.startDelay = startDelayed
        val animScalingShowY: ObjectAnimator  =
            ObjectAnimator.ofFloat(albumImage1, "scaleY", 0.2f,1f,1f,1f)

        animScalingShowY.duration = anim_show_duration.toLong()
        animScalingShowY.startDelay = startDelayed
        animRotationShow.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Hands the screen back from the GIF to the cover as the show animator starts;
                // without a GIF the views were never swapped.
                if(gifDrawable!=null){
                    gifImageView.visibility = View.GONE
                    albumImage1.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {

            }
        })
        list.add(animRotationShow)
        list.add(animScalingShowX)
        list.add(animScalingShowY)
    }

    /**
     * Recycles the GIF's resources unless they are already recycled, so a repeated call does not
     * recycle twice; any exception from the drawable is swallowed.
     */
    fun releaseRes(){
       try {
           if(gifDrawable!=null){
               if(!gifDrawable!!.isRunning){
                   gifDrawable?.stop()
               }
               if(!gifDrawable!!.isRecycled){
                   gifDrawable?.recycle()
               }
           }
       }catch (e:java.lang.Exception){

       }
    }

}
