/*
 * Empty model implementing IBackForeModel, with no state or behavior.
 */
package com.dalnotra.ddenglishsong.ui.backfore

class BackForeModel : BackForeContract.IBackForeModel
