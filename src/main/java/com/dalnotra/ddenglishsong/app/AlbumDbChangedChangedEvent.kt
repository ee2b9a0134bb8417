/*
 * Declares a class whose only state is a mutable AlbumModel reference.
 */
package com.dalnotra.ddenglishsong.app

import com.dalnotra.ddenglishsong.db.AlbumModel

class AlbumDbChangedChangedEvent(var album: AlbumModel)
