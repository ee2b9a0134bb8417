/*
 * Chooses the next player factory for one URL, handing out IJK, EXO and then the platform player
 * on successive getPlayerFactory calls, then null. reset rewinds the counter, so it has to run
 * before each new URL, and it uses device brand, OS level and the URL to decide whether IJK is
 * skipped.
 */
package com.dalnotra.videoplayerlib.strategy

import android.os.Build

import com.dueeeke.videoplayer.player.PlayerFactory
import com.dalnotra.videoplayerlib.log.Li
import com.dalnotra.videoplayerlib.player.android.AndroidPlayerFactory
import com.dalnotra.videoplayerlib.player.exo.ExoPlayerFactory
import com.dalnotra.videoplayerlib.player.ijk.IjkPlayerFactory

internal class DefaultPlayStrategy: IPlayStrategy {

    //记录当前使用返回第几层播放器了
    private var curPlayer = 0
    private var useIjk = true
    private var useExo = true
    private var useOri = true

    private var currentFactoryName = ""

    override fun getPlayerFactory(): PlayerFactory<*>? {
        // After reset with IJK allowed, calls return IJK, EXO, ORI (counter 1, 2, 3); later calls
        // stop here with null.
        if (curPlayer >= 3) return null

        // Each level is only stepped over when it has not been used yet; disabled levels fall through to the next one
        try {
            if (curPlayer < 1 && ++curPlayer == 1 && useIjk){
                currentFactoryName = "IJK"
                return IjkPlayerFactory.create()
            }
            if (curPlayer < 2 && ++curPlayer == 2 &&  useExo){
                currentFactoryName = "EXO"
                return ExoPlayerFactory.create()
            }
            if (curPlayer < 3 && ++curPlayer == 3){
                currentFactoryName = "ORI"
                return AndroidPlayerFactory.create()
            }
            return null
        }finally {
            // Logs the counter after any increments, including on the null path.
            Li("getPlayerFactory:${curPlayer}")
        }
    }

    override fun reset(finUrl: String) {
        curPlayer = 0
        useIjk = !isMeizu() && !isOnePlus11Http(finUrl)
        useExo = true
        useOri = true
        currentFactoryName = ""
    }

    override fun getCurrentName(): String {
        return currentFactoryName
    }

    private fun isMeizu():Boolean{
        return Build.BRAND.contains("meizu") || Build.PRODUCT.contains("meizu")
    }

    private fun isOnePlus11Http(finUrl: String):Boolean{
        return (Build.BRAND.contains("OnePlus") || Build.PRODUCT.contains("OnePlus")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !(finUrl.startsWith("file://") && !finUrl.endsWith(".download"))
    }
}
