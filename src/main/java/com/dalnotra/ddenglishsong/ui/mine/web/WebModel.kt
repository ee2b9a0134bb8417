/*
 * Model for the web screen; it declares no members of its own.
 */
package com.dalnotra.ddenglishsong.ui.mine.web

class WebModel : WebContract.IWebModel {
}
