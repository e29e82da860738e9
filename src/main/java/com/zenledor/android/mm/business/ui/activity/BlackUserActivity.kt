/*
 * Shows a blocking notice for a banned account, using the invitation code held in
 * BusinessConstants, and cannot be closed through its own finish().
 */
package com.zenledor.android.mm.business.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.zenledor.android.common.base.BaseActivity
import com.zenledor.android.mm.business.R
import com.zenledor.android.mm.business.core.BusinessConstants
import kotlinx.android.synthetic.main.activity_black_user.*

/**
 * @desc: 黑名单处理Activity
 */
@Route(path = "/business/BlackUserActivity")
class BlackUserActivity : BaseActivity() {

    override fun getLayoutID(): Int = R.layout.activity_black_user

    override fun initData() {
    }

    override fun initView() {
        tv_exception.text = "系统检测您的账号（${BusinessConstants.sCurrentUserInvitationCode}）" +
                "存在作弊行为，雪赚官方已对您的账号进行查封，如有异议请联系客服人员处理，" +
                "客服QQ：12345678"
    }

    // Because this override does nothing, no caller of finish() on this instance, the back label
    // or other code, removes the screen, so the user stays on it.
    override fun finish() {
        // ignore exit action for black user
    }
}
