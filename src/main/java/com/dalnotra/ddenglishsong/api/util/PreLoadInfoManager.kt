/*
 * Fetches play info for each video id at one fixed quality and keeps the results in memory, so a
 * later request for a cached id is answered at once without a network call. preload starts a fetch
 * with no callbacks. load attaches callbacks; if a fetch for that id is already in flight, it
 * replaces that fetch's callbacks instead of sending a second request. callBacks holds one entry
 * per in-flight id, and that entry is removed when the request succeeds or fails.
 */
package com.dalnotra.ddenglishsong.api.util

import android.util.SparseArray
import com.dalnotra.ddenglishsong.api.RetrofitHelper
import com.dalnotra.ddenglishsong.api.model.PlayInfo
import io.reactivex.disposables.CompositeDisposable

class PreLoadInfoManager constructor(private val quality: String) {
    private val MAX = 5

    private val infos = HashMap<Int, PlayInfo>()

    private val callBacks = SparseArray<CallBack>()

    private val mCompositeDisposable by lazy {
        CompositeDisposable()
    }

    class CallBack(ok: ((PlayInfo) -> Unit)? = null, failure: ((Throwable) -> Unit)? = null) {
        var ok: ((PlayInfo) -> Unit)? = ok
        var failure: ((Throwable) -> Unit)? = failure

    }

    fun preload(videoId: Int) {
        if (infos.containsKey(videoId)) {
            return
        }

        loadInfo(videoId, null, null)

    }

    fun load(videoId: Int, ok: (PlayInfo) -> Unit, failure: (Throwable) -> Unit) {
        loadInfo(videoId, ok, failure)
    }

    private fun loadInfo(videoId: Int, ok: ((PlayInfo) -> Unit)?, failure: ((Throwable) -> Unit)?) {
        if (infos.containsKey(videoId)) {
            ok?.invoke(infos[videoId]!!)
            return
        }

        // Only preloads pass null callbacks, so load is never throttled here. Preloads stop only
        // once more than MAX are pending: with 5 pending a 6th still starts, but with 6 pending
        // the preload returns.
        if ((ok == null || failure == null) && callBacks.size() > MAX) return //如果是preload并且缓存情况大于MAX的话，不load

        // When a request for this id is already pending, a load takes over its callbacks, so the
        // single response reaches the newest caller. A repeated preload changes nothing.
        if (callBacks.get(videoId) != null) {
            if (ok != null && failure != null) {
                callBacks.get(videoId)!!.apply {
                    this.ok = ok
                    this.failure = failure
                    callBacks.put(videoId, this)
                }
            }
            return
        } else {
            callBacks.put(videoId, CallBack(ok, failure))
        }

        mCompositeDisposable.add(
            RetrofitHelper.video().getPlayInfo(videoId, quality)
                .compose(RetrofitHelper.apiObservableHandle<PlayInfo>())
                .doOnNext {
                    // The result is stored before the subscribe handler runs, so any loadInfo call
                    // made from ok already finds the cached entry.
                    infos[videoId] = it
                }
                .subscribe({
                    // 使用当前登记的回调，它可能已被后来的 load 替换
                    callBacks.get(videoId)?.apply {
                        this.ok?.invoke(it)
                    }
                    callBacks.remove(videoId)
                }, {
                    callBacks.get(videoId)?.apply {
                        this.failure?.invoke(it)
                    }
                    callBacks.remove(videoId)
                }))
    }

    fun clear() {
        infos.clear()
        callBacks.clear()
        // CompositeDisposable.clear disposes the pending requests but keeps the container usable,
        // so the manager still works after clear.
        mCompositeDisposable.clear()
    }
}
