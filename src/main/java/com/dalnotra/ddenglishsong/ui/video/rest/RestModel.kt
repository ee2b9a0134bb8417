/*
 * Empty model implementing the rest contract's memberless model interface.
 */
package com.dalnotra.ddenglishsong.ui.video.rest

class RestModel : RestContract.IRestModel {

}
