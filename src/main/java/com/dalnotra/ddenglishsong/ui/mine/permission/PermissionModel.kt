/*
 * Empty model for the permission screen, which keeps no data of its own.
 */
package com.dalnotra.ddenglishsong.ui.mine.permission

class PermissionModel : PermissionContract.IPermissionModel {
}
