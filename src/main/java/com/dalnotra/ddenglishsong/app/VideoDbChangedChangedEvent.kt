/*
 * Declares a class whose only state is a mutable VideoModel reference.
 */
package com.dalnotra.ddenglishsong.app

import com.dalnotra.ddenglishsong.db.VideoModel

class VideoDbChangedChangedEvent(var video: VideoModel)
