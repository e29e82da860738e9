/*
 * Abstract callback for one login outcome; subclasses implement complete.
 */
package com.zenledor.android.thirdparties.umeng.login

/**
 * 第三方登录结果回调；失败时 userInfo 为空信息
 */
abstract class LoginCallBack {
    abstract fun complete(success: Boolean, userInfo: AuthUserInfo)
}
