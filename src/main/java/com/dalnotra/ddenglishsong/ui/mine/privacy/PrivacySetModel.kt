/*
 * Empty model; the presenter reads and writes the preferences directly instead.
 */
package com.dalnotra.ddenglishsong.ui.mine.privacy

class PrivacySetModel : PrivacySetContract.IPrivacySetModel {
}
