/*
 * Empty splash model implementing the contract's memberless module interface.
 */
package com.dalnotra.ddenglishsong.ui.splash

class SplashModule : SplashContract.IModule
