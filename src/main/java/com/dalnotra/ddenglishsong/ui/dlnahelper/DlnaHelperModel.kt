/*
 * An empty implementation of the help screen's model role, with no data access.
 */
package com.dalnotra.ddenglishsong.ui.dlnahelper

class DlnaHelperModel:DlnaHelperContract.IDlnaHelperModel {
}
