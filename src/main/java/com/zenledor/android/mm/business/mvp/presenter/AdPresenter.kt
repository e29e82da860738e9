package com.zenledor.android.mm.business.mvp.presenter

/**
 * 全局广告上报的Presenter（BusinessConstants.mAdPresenter），无回调视图；上报本身由AdUtil发出
 */
class AdPresenter : BasePresenter<Any>()
