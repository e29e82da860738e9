/*
 * Declares the backend's Retrofit endpoints, each a path relative to the client's base URL with
 * its data wrapped in BaseResponse. Every call except trackDeviceInfo returns an RxJava
 * Observable, so no request is sent until a caller subscribes; trackDeviceInfo returns a plain
 * Call that the caller must execute or enqueue. POST endpoints take an okhttp3 RequestBody that
 * the caller builds and that is sent without conversion, so callers own its encoding. GET
 * endpoints pass their inputs as query parameters. The login path is a constant so that the
 * synchronous token refresh outside this interface posts to the same route.
 */
package com.zenledor.android.mm.business.net.api

import com.zenledor.android.common.net.BaseResponse
import com.zenledor.android.mm.business.mvp.model.bean.AdResultBean
import com.zenledor.android.mm.business.mvp.model.bean.AdStatusBean
import com.zenledor.android.mm.business.mvp.model.bean.AdUploadResultBean
import com.zenledor.android.mm.business.mvp.model.bean.ApprenticeIncome
import com.zenledor.android.mm.business.mvp.model.bean.AppsHighTaskBean
import com.zenledor.android.mm.business.mvp.model.bean.CommonConfig
import com.zenledor.android.mm.business.mvp.model.bean.CommonQuestion
import com.zenledor.android.mm.business.mvp.model.bean.DayTaskBean
import com.zenledor.android.mm.business.mvp.model.bean.DayTaskPacketBean
import com.zenledor.android.mm.business.mvp.model.bean.EarlyDetailBean
import com.zenledor.android.mm.business.mvp.model.bean.EarlyNumberBean
import com.zenledor.android.mm.business.mvp.model.bean.EarlyRankBean
import com.zenledor.android.mm.business.mvp.model.bean.GameRewardBean
import com.zenledor.android.mm.business.mvp.model.bean.GoldDetail
import com.zenledor.android.mm.business.mvp.model.bean.HighTaskDetailBean
import com.zenledor.android.mm.business.mvp.model.bean.HighTaskProcessBean
import com.zenledor.android.mm.business.mvp.model.bean.HomeTaskBean
import com.zenledor.android.mm.business.mvp.model.bean.HomeVideoBean
import com.zenledor.android.mm.business.mvp.model.bean.IdiomBean
import com.zenledor.android.mm.business.mvp.model.bean.IdiomResultBean
import com.zenledor.android.mm.business.mvp.model.bean.IncomeBean
import com.zenledor.android.mm.business.mvp.model.bean.IncomeDetail
import com.zenledor.android.mm.business.mvp.model.bean.InvitationResult
import com.zenledor.android.mm.business.mvp.model.bean.LoginModel
import com.zenledor.android.mm.business.mvp.model.bean.LotteryInfo
import com.zenledor.android.mm.business.mvp.model.bean.MilitaryBean
import com.zenledor.android.mm.business.mvp.model.bean.MoguProcessBean
import com.zenledor.android.mm.business.mvp.model.bean.NewBieBean
import com.zenledor.android.mm.business.mvp.model.bean.NewBieRewardBean
import com.zenledor.android.mm.business.mvp.model.bean.NewerTaskBean
import com.zenledor.android.mm.business.mvp.model.bean.NewerTaskPacketBean
import com.zenledor.android.mm.business.mvp.model.bean.OneInfo
import com.zenledor.android.mm.business.mvp.model.bean.PacketBean
import com.zenledor.android.mm.business.mvp.model.bean.PacketConfigBean
import com.zenledor.android.mm.business.mvp.model.bean.ScartchBean
import com.zenledor.android.mm.business.mvp.model.bean.ScartchDetailBean
import com.zenledor.android.mm.business.mvp.model.bean.SignRewardBean
import com.zenledor.android.mm.business.mvp.model.bean.SignTaskBean
import com.zenledor.android.mm.business.mvp.model.bean.SignVideoRewardBean
import com.zenledor.android.mm.business.mvp.model.bean.TakePhoneBean
import com.zenledor.android.mm.business.mvp.model.bean.TakePhoneInfoBean
import com.zenledor.android.mm.business.mvp.model.bean.TyzBanner
import com.zenledor.android.mm.business.mvp.model.bean.UploadTokenBean
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo
import com.zenledor.android.mm.business.mvp.model.bean.UserSignBean
import com.zenledor.android.mm.business.mvp.model.bean.UserSignInfo
import com.zenledor.android.mm.business.mvp.model.bean.VersionConfig
import com.zenledor.android.mm.business.mvp.model.bean.VideoTaskBean
import com.zenledor.android.mm.business.mvp.model.bean.WithdrawInfoConfig
import com.zenledor.android.mm.business.mvp.model.bean.WithdrawRecord
import com.zenledor.android.mm.business.mvp.model.bean.WorkInfoBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Stops Kotlin from emitting wildcard types in Java signatures, so Retrofit sees generics such as
 * List<SignTaskBean> and Map<String, Int> exactly as written when it picks a converter.
 */
@JvmSuppressWildcards
interface ApiService {
    /**
     * Holds only the login path, so code outside Retrofit can refer to the route without creating
     * a proxy.
     */
    companion object {
        /**
         * Shared with TokenManager, which builds its own request against RequestManager.baseUrl
         * plus this path, so changing it moves both register and the blocking token refresh.
         */
        const val LOGIN_URL = "/api/user/imeilogin" //注册
    }

    /**
     * 登录
     */
    @POST(LOGIN_URL)
    fun register(@Body params: RequestBody): Observable<BaseResponse<LoginModel>>


    /**
     * 广告
     */
    @POST("/api/addata")
    fun adUpload(@Body params: RequestBody): Observable<BaseResponse<AdUploadResultBean>>

    /**
     * Ad reporting uses two POSTs, adUpload to /api/addata and this one to /api/adback, and each
     * decodes into its own bean.
     */
    @POST("/api/adback")
    fun adResult(@Body params: RequestBody): Observable<BaseResponse<AdResultBean>>

    /**
     * location is an Int query parameter, so passing 3 requests /api/adtask?location=3.
     */
    @GET("/api/adtask")
    fun getAdStatus(@Query("location") location: Int): Observable<BaseResponse<AdStatusBean>>

    /**
     * 用户信息
     */
    @GET("/api/user/info")
    fun getUserInfo(): Observable<BaseResponse<UserInfo>>

    /**
     * The bind calls declare Any as the data type, so whatever the data field holds stays untyped
     * and callers can rely only on the envelope.
     */
    @POST("/api/user/bind/alipay")
    fun bindAliPay(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Same contract as bindAliPay, but on the WeChat route and with a body that the caller builds
     * separately.
     */
    @POST("/api/user/bind/wechat")
    fun bindWeChat(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     *  师徒相关
     */
    @POST("/api/user/bind/master")
    fun bindMasterID(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Paged list where pageIndex is sent as page, so 2 requests /api/user/income/invite?page=2;
     * the income, gold, withdraw, idiom, scratch and checkpoint record lists follow the same page
     * pattern.
     */
    @GET("/api/user/income/invite")
    fun getApprenticeIncomeList(@Query("page") pageIndex: Int): Observable<BaseResponse<List<ApprenticeIncome>>>

    /**
     *  收益明细
     */
    @GET("/api/user/income/mine")
    fun getIncomeDetailList(@Query("page") pageIndex: Int): Observable<BaseResponse<List<IncomeDetail>>>

    /**
     *  金币明细
     */
    @GET("/api/user/gold/mine")
    fun getGoldDetailList(@Query("page") pageIndex: Int): Observable<BaseResponse<List<GoldDetail>>>

    /**
     *  首页信息相关
     */

    @GET("/api/user/summary")
    fun getUserIncome(): Observable<BaseResponse<IncomeBean>>

    /**
     * Posts to /api/user/sign and decodes UserSignInfo; userSignReward below is a separate route
     * under /api/gold that decodes UserSignBean.
     */
    @POST("/api/user/sign")
    fun userSign(@Body params: RequestBody): Observable<BaseResponse<UserSignInfo>>

    /**
     *  常用问题
     */
    @GET("/api/common/help")
    fun getCommonQuestionList(): Observable<BaseResponse<List<CommonQuestion>>>

    /**
     *  日常任务
     */

    //周任务
    @GET("/api/dailyTask")
    fun getSignTask(): Observable<BaseResponse<List<SignTaskBean>>>

    //生活任务
    @GET("/api/career/list")
    fun getLifeTask(): Observable<BaseResponse<List<SignTaskBean>>>

    //高价任务
    @GET("/api/home/seq")
    fun getHomeTaskList(): Observable<BaseResponse<List<HomeTaskBean>>>

    /**
     * The reward for the daily task list fetched by getSignTask, decoded as SignRewardBean.
     */
    @POST("/api/dailyTask/reward")
    fun userTaskReward(@Body params: RequestBody): Observable<BaseResponse<SignRewardBean>>

    @POST("/api/gold/usersign")
    fun userSignReward(@Body params: RequestBody): Observable<BaseResponse<UserSignBean>>

    /**
     * This bonus route leaves its data untyped as Any, while the incentive route below decodes
     * SignVideoRewardBean.
     */
    @POST("/api/gold/usersign/bonus")
    fun userSignVideoReward(@Body body: RequestBody): Observable<BaseResponse<Any>>

    @POST("/api/gold/incentive")
    fun userVideoReward(@Body body: RequestBody): Observable<BaseResponse<SignVideoRewardBean>>

    /**
     *  金币
     */
    @POST("/api/gold/news")
    fun reportReadReward(@Body params: RequestBody): Observable<BaseResponse<Map<String, Int>>>

    /**
     * homeVideo and discoverGold post to different gold routes but both decode HomeVideoBean, so a
     * change to that bean affects both.
     */
    @POST("/api/gold/video")
    fun homeVideo(@Body params: RequestBody): Observable<BaseResponse<HomeVideoBean>>

    @POST("/api/gold/discover")
    fun discoverGold(@Body params: RequestBody): Observable<BaseResponse<HomeVideoBean>>

    /**
     *  新手任务
     */
    @GET("/api/user/newUserTask")
    fun getNewerTask(): Observable<BaseResponse<NewerTaskBean>>

    /**
     * The POST that claims the new-user packet, decoding NewerTaskPacketBean; the GET getNewerTask
     * above only reads task state.
     */
    @POST("/api/money/newUser")
    fun receiveNewerPacket(@Body params: RequestBody): Observable<BaseResponse<NewerTaskPacketBean>>

    /**
     * 提现
     */
    @GET("/api/withdraw/v3/config")
    fun getWithdrawConfig(): Observable<BaseResponse<WithdrawInfoConfig>>

    /**
     * The Kotlin default means a call with no argument from Kotlin requests page=1; Java callers
     * get no default and must pass page.
     */
    @GET("/api/withdraw/list")
    fun getWithdrawRecord(@Query("page") page: Int = 1): Observable<BaseResponse<List<WithdrawRecord>>>


    /**
     * 新人教程
     */
    @GET("/api/newbie/list")
    fun getNewBieList(): Observable<BaseResponse<List<NewBieBean>>>//新人必看列表

    /**
     * receiveNewBieReward and lifeTaskReward share the NewBieRewardBean response but post to
     * /api/newbie/receive and /api/career/receive.
     */
    @POST("/api/newbie/receive")
    fun receiveNewBieReward(@Body params: RequestBody): Observable<BaseResponse<NewBieRewardBean>>

    @POST("/api/career/receive")
    fun lifeTaskReward(@Body params: RequestBody): Observable<BaseResponse<NewBieRewardBean>>

    /**
     *  高价任务中心
     */
    @GET("/api/highTask/list")
    fun getHighTaskList(): Observable<BaseResponse<List<AppsHighTaskBean>>>

    /**
     * taskId is a String here and in the upload-token and cancel calls, while the two record
     * queries below take an Int userId.
     */
    @GET("/api/highTask/info")
    fun getHighTaskInfo(@Query("taskId") taskId: String): Observable<BaseResponse<HighTaskDetailBean>>//任务详情

    @GET("/api/highTask/entrance/list")
    fun getScreenShotList(@Query("userId") userId: String, @Query("from") from: Int,
                          @Query("uploadType") uploadType: String,
                          @Query("sortType") sortType: Int): Observable<BaseResponse<List<AppsHighTaskBean>>>

    /**
     * Returns the whole process record as a list of HighTaskProcessBean; the mushroom record below
     * has the same shape but uses its own bean and route.
     */
    @GET("/api/highTask/taskRecord")
    fun getHighTaskRecord(@Query("userId") userId: Int): Observable<BaseResponse<List<HighTaskProcessBean>>>//高价任务流程记录

    @GET("/api/record/mushroom")
    fun getMoguTaskRecord(@Query("userId") userId: Int): Observable<BaseResponse<List<MoguProcessBean>>>//蘑菇任务流程记录

    @GET("/api/highTask/picToken")
    fun getUploadToken(@Query("taskId") taskId: String): Observable<BaseResponse<UploadTokenBean>>//上传图片 获取Token

    @POST("/api/highTask/submit")
    fun submitHighTask(@Body params: RequestBody): Observable<BaseResponse<Any>>//上报图片

    @GET("/api/highTask/cancel")
    fun cancelHighTask(@Query("taskId") taskId: String): Observable<BaseResponse<Any>>//取消任务

    @POST("/api/highTask/receive")
    fun receiveHighTask(@Body params: RequestBody): Observable<BaseResponse<Any>>//获取任务

    /**
     *  其他业务
     */
    @POST("/api/common/track")
    fun trackDeviceInfo(@Body params: RequestBody): Call<BaseResponse<Any>>//打点相关

    /**
     * checkUpgrade and getOneInfo send the same channel and version pair to different routes;
     * versionName goes out under the key version.
     */
    @GET("/api/common/update")
    fun checkUpgrade(@Query("channel") channel: String, @Query("version") versionName: String): Observable<BaseResponse<VersionConfig>>
    @GET("/api/withdraw/one/info")
    fun getOneInfo(@Query("channel") channel: String, @Query("version") versionName: String): Observable<BaseResponse<OneInfo>>

    @POST("/api/feedback")
    fun sendFeedBack(@Body params: RequestBody): Observable<BaseResponse<Any>>//发送反馈

    /**
     * Each map entry becomes its own query pair, so a two-entry map adds two key=value pairs and
     * an empty map adds none.
     */
    @GET("/api/common/init")
    fun pullGlobalConfig(@QueryMap params: Map<String, String>): Observable<BaseResponse<CommonConfig>>

    @GET("/api/banner/list")
    fun getBanner(): Observable<BaseResponse<List<TyzBanner>>>

    /**
     * The reply carries no typed data, so callers learn only from the envelope whether the code
     * was sent.
     */
    @POST("/api/captcha")
    fun sendVerifyCode(@Body params: RequestBody): Observable<BaseResponse<Any>>//发送验证码

    /**
     * 绑定账号
     */
    @POST("/api/user/bind/phone")
    fun bindPhone(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     * A recovery route separate from bindWeChat, though both take a RequestBody and return untyped
     * data.
     */
    @POST("/api/user/recover/wechat")
    fun rebindWechat(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     *  打包相关
     */
    @GET("/api/money/luckytime")
    fun getPacketConfig(): Observable<BaseResponse<PacketConfigBean>>//获取打包配置

    /**
     * A POST despite its get prefix, decoding PacketBean; goldToCash below shares the same
     * response type on the lottery route.
     */
    @POST("/api/money/lucky")
    fun getPacket(@Body params: RequestBody): Observable<BaseResponse<PacketBean>>//可提现红包

    @POST("/api/money/lottery")
    fun goldToCash(@Body params: RequestBody): Observable<BaseResponse<PacketBean>>//金币 抽现金


    /**
     * 每日任务
     */
    @GET("/api/exclusive/info")
    fun getDayTask(): Observable<BaseResponse<DayTaskBean>>//每日 专属任务

    /**
     * Timed gold collection; its data stays untyped as Any.
     */
    @POST("/api/gold/timing")
    fun receiveGold(@Body params: RequestBody): Observable<BaseResponse<Any>>//领取金币

    @GET("/api/gold/wheel")
    fun getLotteryInfo(): Observable<BaseResponse<LotteryInfo>>//抽奖信息

    /**
     * Map<String, Int> replies decode data into string keys with integer values; reportReadReward
     * and getLuckyCoinAmount use the same shape.
     */
    @POST("/api/gold/wheel/bonus")
    fun openLotteryBox(@Body params: RequestBody): Observable<BaseResponse<Map<String, Int>>>//抽奖宝箱

    /**
     * Both doubling calls for the wheel, this one and the box variant below, return untyped data.
     */
    @POST("/api/gold/wheel/double")
    fun lotteryRewardDouble(@Body params: RequestBody): Observable<BaseResponse<Any>>//抽奖倍数

    @POST("/api/gold/wheel/bonus/double")
    fun openLotteryBoxDouble(@Body params: RequestBody): Observable<BaseResponse<Any>>//抽奖宝箱双倍

    @POST("/api/videoad/report")
    fun uploadVideoRecord(@Body params: RequestBody): Observable<BaseResponse<Any>>//观看视频记录

    /**
     * receiveVideoReward and receiveDayTaskPacket both decode DayTaskPacketBean, so a change to
     * that bean affects both claim paths.
     */
    @POST("/api/videoad/reward")
    fun receiveVideoReward(@Body params: RequestBody): Observable<BaseResponse<DayTaskPacketBean>>//领取视频奖励

    /**
     * Returns one VideoTaskBean, not a list, unlike most of the task listings above.
     */
    @GET("/api/videoad/list")
    fun getVideoTaskList(): Observable<BaseResponse<VideoTaskBean>>//全民视频任务

    @POST("/api/exclusive/reward")
    fun receiveDayTaskPacket(@Body params: RequestBody): Observable<BaseResponse<DayTaskPacketBean>>//领取红包

    /**
     *  成语接龙
     */
    @GET("/api/idiom")
    fun getIdiomList(@Query("page") page: Int): Observable<BaseResponse<List<IdiomBean>>>

    /**
     * idiomReward and idiomRewardDouble both decode IdiomResultBean; the bonus route below leaves
     * its data untyped.
     */
    @POST("/api/gold/crossword")
    fun idiomReward(@Body params: RequestBody): Observable<BaseResponse<IdiomResultBean>>

    @POST("/api/gold/crossword/double")
    fun idiomRewardDouble(@Body params: RequestBody): Observable<BaseResponse<IdiomResultBean>>

    @POST("/api/gold/crossword/bonus")
    fun idiomExtraReward(@Body params: RequestBody): Observable<BaseResponse<Any>>


    /**
     *  开宝箱
     */
    @POST("/api/gold/wheel")
    fun getLuckyCoinAmount(@Body params: RequestBody): Observable<BaseResponse<Map<String, Int>>>

    /**
     *  签到
     */
    @POST("/api/common/status")
    fun sendDeviceStatus(@Body params: RequestBody): Observable<BaseResponse<Any>>//状态相关

    /**
     *  刮刮卡
     */
    @GET("/api/scratch")
    fun getScratchList(@Query("page") page: Int): Observable<BaseResponse<ScartchBean>>

    /**
     * sid is an Int query, so 7 requests /api/scratch/info?sid=7; getScratchList, by contrast,
     * returns one ScartchBean per page rather than a list.
     */
    @GET("/api/scratch/info")
    fun getScratchDetail(@Query("sid") sid: Int): Observable<BaseResponse<ScartchDetailBean>>

    @POST("/api/gold/scratch")
    fun scratchGoldReward(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     * The doubled scratch reward, untyped like the single reward above it.
     */
    @POST("/api/gold/scratch/double")
    fun scratchGoldDoubleReward(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     *  微信提现
     */
    @POST("/api/withdraw/v3/apply")
    fun withdraw(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Posts to a different withdraw route than withdraw above; both return untyped data.
     */
    @POST("/api/withdraw/one/alipay")
    fun withdrawOneToWx(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     *  碎片
     */
    @GET("/api/debris/info")
    fun getTakePhoneInfo(@Query("userId") userId: String): Observable<BaseResponse<TakePhoneInfoBean>>

    /**
     * The debris wheel decodes TakePhoneBean, while the info GET above takes userId as a String
     * query.
     */
    @POST("/api/debris/wheel")
    fun takePhone(@Body params: RequestBody): Observable<BaseResponse<TakePhoneBean>>

    @POST("/api/debris/sign")
    fun phoneSign(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     *  金币兑换
     */
    @POST("/api/gold/exchange")
    fun exchangeMoney(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     * A generic click report that takes a caller-built body and returns untyped data.
     */
    @POST("/api/common/click")
    fun commonClick(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     *  游戏收入
     */
    @GET("/api/player/info")
    fun getGameRewardInfo(): Observable<BaseResponse<GameRewardBean>>

    /**
     * Decodes the same GameRewardBean type that getGameRewardInfo returns.
     */
    @POST("/api/player/gold")
    fun receiveGameReward(@Body params: RequestBody): Observable<BaseResponse<GameRewardBean>>

    /**
     *  七万英雄篇
     */
    @GET("/api/checkpoint/info")
    fun getEarlyDetail(@Query("poolType") type: Int): Observable<BaseResponse<EarlyDetailBean>>

    /**
     * Sends its Int under the key type, while the nearby checkpoint GETs send theirs as poolType.
     */
    @GET("/api/pool/ranking")
    fun getEarlyRank(@Query("type") type: Int): Observable<BaseResponse<List<EarlyRankBean>>>

    /**
     * checkEarlySignUp decodes EarlyDetailBean, the same type as getEarlyDetail, whereas
     * earlySignUp decodes nothing typed.
     */
    @POST("/api/checkpoint/user/check")
    fun checkEarlySignUp(@Body params: RequestBody): Observable<BaseResponse<EarlyDetailBean>>

    @POST("/api/checkpoint/user/partake")
    fun earlySignUp(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Takes the same poolType key as getEarlyDetail but returns EarlyNumberBean.
     */
    @GET("/api/checkpoint/user/history")
    fun getEarlyNumber(@Query("poolType") type: Int): Observable<BaseResponse<EarlyNumberBean>>

    /**
     * Combines poolType with a page number, so type 1 and page 2 send poolType=1&page=2.
     */
    @GET("/api/checkpoint/user/record")
    fun getEarlyRecord(@Query("poolType") type: Int, @Query("page") page: Int): Observable<BaseResponse<List<MilitaryBean>>>

    /**
     *  邀请奖励
     */
    @GET("/api/user/income/share")
    fun getInvitationReward(): Observable<BaseResponse<InvitationResult>>

    /**
     *  走路挣钱
     */
    @POST("/api/walker/exchange")
    fun exchangeWalk(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     * The walker POSTs, exchange, double, gold and record, all return untyped data.
     */
    @POST("/api/walker/double")
    fun doubleWalkGold(@Body params: RequestBody): Observable<BaseResponse<Any>>

    @POST("/api/walker/gold")
    fun receiveWalkGold(@Body params: RequestBody): Observable<BaseResponse<Any>>

    @POST("/api/walker/record")
    fun uploadWalk(@Body params: RequestBody): Observable<BaseResponse<Any>>

    /**
     * Typed walker state comes only from this GET, which decodes WorkInfoBean.
     */
    @GET("/api/walker/info")
    fun getWalkInfo(): Observable<BaseResponse<WorkInfoBean>>
}
