/*
 * Base for every presenter. It tracks the attached view and runs API calls on the io thread,
 * delivering results on the main thread. It routes a success reply's data to onSuccess and every
 * other outcome to onError. The view is attached after creation and detached before it goes away.
 */
package com.zenledor.android.mm.business.mvp.presenter

import com.zenledor.android.common.net.BaseResponse
import com.zenledor.android.common.net.RequestManager
import com.zenledor.android.mm.business.net.api.ApiService
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Presenter基类：持有View，请求在io线程执行、结果回到主线程
 */
open class BasePresenter<V> {

    protected var mView: V? = null

    private val mDisposables = CompositeDisposable()

    val isViewAttached: Boolean
        get() = mView != null

    /**
     * Each access builds a new Retrofit service through RequestManager.create.
     */
    protected val api: ApiService
        get() = RequestManager.create(ApiService::class.java)

    fun attach(view: V) {
        mView = view
    }

    fun detach() {
        mView = null
        // clear disposes in-flight requests but leaves the container usable, so the presenter can
        // be attached again.
        mDisposables.clear()
    }

    /**
     * code非0或请求异常都交给onError；View已解绑时不再回调
     */
    protected fun <T> request(observable: Observable<BaseResponse<T>>, onSuccess: (T?) -> Unit,
                              onError: (msg: String, code: Int) -> Unit) {
        mDisposables.add(observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Results that arrive after detach are dropped; for example, a reply after the
                // screen closed calls nothing.
                if (!isViewAttached) return@subscribe
                if (it.isSuccess()) onSuccess(it.data) else onError(it.msg, it.code)
            }, {
                // Network or parsing errors use code -1, with a fixed message when the throwable
                // has none.
                if (isViewAttached) onError(it.message ?: "网络异常", -1)
            }))
    }
}
