/*
 * Holds process-wide state for the business layer in one object: storage key strings, permission
 * names, task-type labels, the current user and balances, selected tasks, ad-stay timing, exchange
 * ratios and news-progress timings. Other classes read and overwrite the var fields directly, and
 * the values exist only in memory for the life of the process. The cache-directory paths are built
 * once, when the object is first accessed, and building them creates the directory on external
 * storage.
 */
package com.zenledor.android.mm.business.core

import android.Manifest
import android.os.Environment
import com.zalsafen.moku.planet.helper.APIDataHelper
import com.zalsafen.moku.planet.source.bean.ClientSampleTaskData
import com.zenledor.android.mm.business.mvp.model.bean.AdUploadResultBean
import com.zenledor.android.mm.business.mvp.model.bean.AppsHighTaskBean
import com.zenledor.android.mm.business.mvp.model.bean.BaseMultiItemEntity
import com.zenledor.android.mm.business.mvp.model.bean.CommonConfig
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo
import com.zenledor.android.mm.business.mvp.presenter.AdPresenter
import java.io.File
import java.util.ArrayList

/**
 * 业务逻辑层用到的键值对放在此处进行管理
 */
object BusinessConstants {

    /**
     * Changing a key's text would stop lookups from matching values already saved under the old
     * text.
     */
    const val KEY_GUIDE = "guide"
    const val KEY_NEWER = "newer"
    const val KEY_GENDER = "gender"
    const val KEY_NICK_NAME = "nick_name"
    const val KEY_AVATAR = "avatar"
    const val KEY_NAME = "name"
    const val KEY_PHONE = "phone"
    const val KEY_OPEN_ID = "open_id"
    const val KEY_ALIPAY_ACCOUNT = "alipay_account"
    const val KEY_ALIPAY_NAME = "alipay_name"
    const val KEY_INVITATION_CODE = "invitation_code"
    const val KEY_NEW_INSTALLER = "new_installer"
    const val KEY_SHOWN_COMPLETE_TASKS = "shown_complete_task"
    const val KEY_COMPLETE_TASKS = "complete_tasks"
    const val KEY_GGL_DAY = "ggl_day"
    const val KEY_NEW_PACKET = "new_packet"
    const val KEY_SHOWN_NEWS_PACKET = "shown_news_packet"
    const val KEY_SHOWN_NO_DISPLAY = "shown_no_display"
    const val KEY_MY_TASKS = "my_tasks"
    const val KEY_CLICK_HIGH_TASK = "click_high_task"


    /**
     * 权限请求配置
     */
    const val PERMISSION_READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    /**
     * Each alias resolves at compile time to the matching Android manifest permission string.
     */
    const val PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val PERMISSION_CAMERA = Manifest.permission.CAMERA
    const val PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE
    const val PERMISSION_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION
    const val PERMISSION_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION

    /*任务类型-----------------------*/
    const val sNormalTask = "普通任务"
    /**
     * Each task label is followed by the description string for the same task type.
     */
    const val sNormalTaskDesc = "新手推荐，快速获得奖励！"
    const val sWeChatTask = "微信任务"
    const val sWeChatTaskDesc = "小程序无需安装，立马到账！"
    const val sNewsTask = "新闻赚"
    const val sNewsTaskDesc = "看新闻, 赚金币"
    const val sGameTask = "游戏试玩"
    const val sGameTaskDesc = "海量游戏试玩，万元现金等你拿！"

    /*用户
    -----------------------*/
    var mUser: UserInfo? = null

    /**
     * ABX用户token
     */
    var mAbxToken: String? = null

    /**
     * 是否正在充电
     */
    var isCharging: Boolean = false

    /*用户当前余额*/
    var sCurrentBalance: Double = 0.0

    /*用户当前金币数量*/
    var sCurrentCoinBalance: Int = 0

    /*用户当前的邀请码*/
    var sCurrentUserInvitationCode: String = ""

    /*当前高价任务*/
    var mGoingBean: AppsHighTaskBean? = null

    /*当前点击高价任务*/
    var mClickBean: AppsHighTaskBean? = null

    /**
     * 搜索正受高价任务
     */
    var mSearchGoingBean: ClientSampleTaskData? = null

    /*当前阅读新闻任务进度*/
    var mCurrentReadProgress = 0

    /*----------------------Api------------------------*/
    var mApiDataHelper: APIDataHelper? = null


    /**
     * Object properties initialize in textual order. This value must stay above the initializers
     * that call getCacheDirPath, or it would still be null when they run.
     */
    private val sBusinessCacheDir = Environment.getExternalStorageDirectory().absolutePath + File.separator + "雪赚" + File.separator
    private fun getCacheDirPath() : String {
        val file = File(sBusinessCacheDir)
        if (!file.exists()) {
            // mkdir creates only the final directory, so the external-storage root must already
            // exist.
            file.mkdir()
        }
        return sBusinessCacheDir
    }


    /**
     * Both paths are computed once at initialization. The log path ends with a separator, so a
     * file name can be appended to it directly.
     */
    val sMyQrCodeImagePath = getCacheDirPath() + "myQrCode.png"
    val sLogCachePath = getCacheDirPath() + "log" + File.separator

    var sStatus: Int = 0
    var sDeviceRotationAngle: Int = 0//设备旋转角度
    var sDeviceAccelerometer: Float = 0f//设备加速度

    /**
     * Starts as an empty list rather than null, so callers can iterate over it before any data is
     * assigned.
     */
    var mMdCpaList: List<BaseMultiItemEntity> = ArrayList()

    /**
     * Assigned and read by other classes. This object never sets it itself, so it stays null until
     * something else does.
     */
    var uploadResultBean: AdUploadResultBean? = null
    /**
     * 是否记录广告停留时间
     */
    var isUploadAd = false
    /**
     * 记录停留时间
     */
    var useBetween = 0L
    /**
     * 问题咨询页面地址
     */
    const val questionUrl = "https://your-account-id.chatnow.mstatik.com/widget/standalone.html?eid=YOUR_EID"

    var mAdPresenter: AdPresenter? = null
    /**
     * 福利中心web地址
     */
    const val WELFARE_CENTER_URL_DM = "https://interaction.clotfun.online/gameHtml?appkey=YOUR_APP_KEY&adSpaceKey=YOUR_WELFARE_AD_SPACE_KEY&from=H5&1=1"
    /**
     * 游戏列表页面地址
     */
    const val PACKET_URL_DM = "https://interaction.clotfun.online/gameHtml?appkey=YOUR_APP_KEY&adSpaceKey=YOUR_PACKET_AD_SPACE_KEY&from=H5&1=1"
    /**
     * 首页幕帘地址
     */
    const val HOME_FRAME_AD_URL_DM = "https://interaction.clotfun.online/horse?appkey=YOUR_APP_KEY&adSpaceKey=YOUR_HOME_FRAME_AD_SPACE_KEY&from=H5&1=1"

    /*MSA 获取的 OAID*/
    var msaoaid: String = ""

    /**
     * 验证码类型
     */
    val CAPTCHA_BIND = 0
    val CAPTCHA_REBIND = 1
    val CAPTCHA_WITHDRAW = 2

    const val YM_FAKE_NUM = 0.0
    const val MD_FAKE_NUM = 0.0

    /**
     * 当前配置信息
     */
    var config: CommonConfig? = null

    /**
     * 用户金币兑换余额的比例
     */
    var sCoinExchangeRatio = 10000

    /**
     * 金币兑换建议选项
     */
    var sCoinExchangeOption = "2,5,10"

    /**
     *  有米比例
     */
    var sYmRatio = 100

    /**
     * 有米任务-处理费
     */
    var sYmTax = 1.0

    /**
     * 小猴任务-处理费
     */
    var sMdTax = 1

    /**
     * 新闻任务滚动停止时间
     */
    var sNewsProgressStopInterval = 5000L

    /**
     * 新闻任务滚动间隔时间
     */
    var sNewsProgressInterval = 1000L

}
