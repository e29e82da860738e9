// Stand-in for the app's API server (CommonConstants.BASE_URL), which this repository does not hold: a small
// in-memory replacement on MockWebServer, bound to 127.0.0.1, answering the endpoints the app calls with the real
// work done from the requests. Point the app at it with the system property `api.base.url` = start().
package com.zenledor.android.apiserver

import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.time.LocalDate
import java.util.UUID

/**
 * 接口服务替身。每个应答都是 {"code","msg","data"}；拒绝时 code 非 0，msg 为中文。
 * 用户由请求头 `token` 找到；未知或缺少 token → code 401 "请先登录"。
 *
 * 提现配置：`already` 是该用户已提现过的新人档位 id（不可再提，界面标"已领取"）；
 * `history` 是该用户提现过的全部档位 id（按首次提现顺序，去重），界面以"上一档在 history 中"解锁下一档。
 */
class ApiServer {

    /** 服务端设置，运行或测试可改。 */
    class Settings {
        @Volatile var marketState = 1
        @Volatile var tabSeq = "cpa,game,yuwan,high,discover,mine"
        @Volatile var exchangeGold = 1000
        @Volatile var coinRatio = 10000
        @Volatile var packetAmount = 0.3
        @Volatile var packetIntervalSeconds = 600L
        @Volatile var fresh = false
        @Volatile var version: Map<String, Any?>? = null
    }

    /** 内存中的用户（一台设备一个）。 */
    class Account(val id: Int, val deviceId: String, val inviteCode: String) {
        var balance = 0.0
        var gold = 0
        var status = 0
        var cpa = 0
        var masterId = ""
        var todayGold = 0
        var todayMoney = 0.0
        var day = LocalDate.now().toString()
        var alipayAccount = ""
        var alipayName = ""
        var openId = ""
        /** 下次红包时间（秒）；0 表示已到时间。 */
        var nextPacket = 0L
        /** 提现记录：档位 id，按时间先后。 */
        val withdrawals = mutableListOf<Int>()
    }

    private class Tier(val id: Int, val amount: Double, val approve: Int, val cpa: Int)

    private class Refusal(val code: Int, msg: String) : Exception(msg)

    val settings = Settings()
    private val gson = Gson()
    private val server = MockWebServer()
    private var url: String? = null
    private val accounts = mutableMapOf<String, Account>()
    private val tokens = mutableMapOf<String, Account>()
    private val captchas = mutableMapOf<String, String>()
    private val log = mutableListOf<String>()
    private val trackList = mutableListOf<Map<String, Any?>>()
    private val adDataList = mutableListOf<Map<String, Any?>>()
    private var nextId = 10000
    private var nextCode = 100000
    private val tiers = listOf(Tier(1, 0.3, 1, 1), Tier(2, 0.5, 1, 2), Tier(3, 1.0, 1, 3), Tier(4, 2.0, 1, 5),
            Tier(5, 3.0, 1, 8), Tier(6, 5.0, 1, 10), Tier(7, 20.0, 0, 0), Tier(8, 50.0, 0, 0), Tier(9, 100.0, 0, 0))

    /** 收到的请求 "METHOD path"（不含查询串）。 */
    val requests: List<String> get() = synchronized(this) { log.toList() }
    /** 收到的设备上报（/api/common/track）。 */
    val tracks: List<Map<String, Any?>> get() = synchronized(this) { trackList.toList() }
    /** 收到的广告数据上报（/api/addata）。 */
    val adData: List<Map<String, Any?>> get() = synchronized(this) { adDataList.toList() }

    /** 启动，返回 "http://127.0.0.1:<port>"。 */
    @Synchronized
    fun start(): String {
        url?.let { return it }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return "http://127.0.0.1:${server.port}".also { url = it }
    }

    /** 预置（或改写）某设备的账户。 */
    @Synchronized
    fun seed(deviceId: String, balance: Double, gold: Int, status: Int = 0, cpa: Int = 0): Account =
            account(deviceId).also { it.balance = balance; it.gold = gold; it.status = status; it.cpa = cpa }

    /** 按设备号查用户。 */
    @Synchronized
    fun user(deviceId: String): Account? = accounts[deviceId]

    /** 给设备登录（无则建号），返回新 token。 */
    @Synchronized
    fun login(deviceId: String): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = account(deviceId)
        return token
    }

    private fun account(deviceId: String) = accounts.getOrPut(deviceId) { Account(++nextId, deviceId, (nextCode++).toString()) }

    @Synchronized
    private fun handle(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: request.path.orEmpty().substringBefore('?')
        val route = "${request.method} $path"
        log += route
        val body = parse(request.body.readUtf8())
        val user = request.getHeader("token")?.let { tokens[it] }?.also { today(it) }
        return try {
            val data: Any? = when (route) {
                "POST /api/user/imeilogin" -> mapOf("token" to login(text(body, "deviceId") ?: refuse("设备号为空")))
                "GET /api/common/init" -> init(user)
                "POST /api/common/track" -> { trackList += body; null }
                "POST /api/addata" -> { adDataList += body; null }
                else -> {
                    if (route !in routes) return MockResponse().setResponseCode(404)
                    serve(route, user ?: throw Refusal(401, "请先登录"), body)
                }
            }
            answer(0, "", data)
        } catch (e: Refusal) {
            answer(e.code, e.message.orEmpty(), null)
        }
    }

    private val routes = setOf("GET /api/user/info", "POST /api/user/bind/master", "POST /api/money/lottery",
            "GET /api/money/luckytime", "POST /api/money/lucky", "GET /api/withdraw/v3/config", "POST /api/withdraw/v3/apply",
            "POST /api/user/bind/alipay", "POST /api/user/bind/wechat", "POST /api/user/recover/wechat", "POST /api/captcha",
            "POST /api/user/bind/phone")

    private fun serve(route: String, u: Account, body: Map<String, Any?>): Any? = when (route) {
        "GET /api/user/info" -> mapOf("todayGold" to u.todayGold, "todayMoney" to u.todayMoney, "masterId" to u.masterId,
                "user" to mapOf("id" to u.id, "balance" to u.balance, "gold" to u.gold, "status" to u.status, "inviteCode" to u.inviteCode))
        "POST /api/user/bind/master" -> {
            val code = text(body, "masterId") ?: refuse("请输入邀请码")
            when {
                u.masterId.isNotEmpty() -> refuse("已绑定过师傅")
                code == u.inviteCode -> refuse("不能绑定自己的邀请码")
                accounts.values.none { it.inviteCode == code } -> refuse("邀请码不存在")
            }
            u.masterId = code
            mapOf("masterId" to code)
        }
        "POST /api/money/lottery" -> {
            if (u.gold < settings.exchangeGold) refuse("金币不足")
            val amount = round(settings.exchangeGold.toDouble() / settings.coinRatio)
            u.gold -= settings.exchangeGold
            credit(u, amount)
        }
        "GET /api/money/luckytime" -> now().let { mapOf("hongbaoTime" to maxOf(u.nextPacket, it), "serverTime" to it) }
        "POST /api/money/lucky" -> {
            if (u.nextPacket > now()) refuse("红包还没到时间")
            u.nextPacket = now() + settings.packetIntervalSeconds
            credit(u, settings.packetAmount)
        }
        "GET /api/withdraw/v3/config" -> mapOf(
                "already" to u.withdrawals.filter { id -> tiers.any { it.id == id && it.approve == 1 } }.distinct(),
                "history" to u.withdrawals.distinct(), "cpa" to u.cpa,
                "list" to tiers.map {
                    mapOf("id" to it.id, "amount" to it.amount, "applyName" to "支付宝", "applyNum" to (it.amount * settings.coinRatio).toInt(),
                            "applyType" to 0, "approve" to it.approve, "cpa" to it.cpa, "cpl" to 0,
                            "description" to if (it.approve == 1) "新人专享，累计完成${it.cpa}个任务可提" else "提现${it.amount}元", "fee" to 0.0)
                })
        "POST /api/withdraw/v3/apply" -> {
            val tier = tiers.firstOrNull { it.id.toString() == text(body, "id") } ?: refuse("提现档位不存在")
            when {
                u.alipayAccount.isEmpty() -> refuse("请先绑定支付宝")
                tier.approve == 1 && tier.id in u.withdrawals -> refuse("该档位已提现")
                u.balance < tier.amount -> refuse("余额不足")
            }
            u.balance = round(u.balance - tier.amount)
            u.withdrawals += tier.id
            mapOf("id" to tier.id, "amount" to tier.amount, "balance" to u.balance)
        }
        "POST /api/user/bind/alipay" -> {
            val account = text(body, "account") ?: refuse("请输入支付宝账号")
            val name = text(body, "name") ?: refuse("请输入真实姓名")
            u.alipayAccount = account; u.alipayName = name
            mapOf("account" to account, "name" to name)
        }
        "POST /api/user/bind/wechat", "POST /api/user/recover/wechat" -> {
            val openId = text(body, "openId") ?: refuse("微信授权信息为空")
            val other = accounts.values.firstOrNull { it !== u && it.openId == openId }
            if (other != null && route.endsWith("bind/wechat")) throw Refusal(4016, "该微信已绑定其他账号")
            other?.openId = ""
            u.openId = openId
            mapOf("openId" to openId)
        }
        "POST /api/captcha" -> {
            val phone = text(body, "phone")?.takeIf { it.matches(Regex("1\\d{10}")) } ?: refuse("手机号格式不正确")
            captchas[phone] = (100000..999999).random().toString()
            mapOf("phone" to phone)
        }
        else -> { // POST /api/user/bind/phone
            val phone = text(body, "phone") ?: refuse("请输入手机号")
            val code = text(body, "code") ?: refuse("请输入验证码")
            if (captchas[phone] != code) refuse("验证码错误")
            captchas.remove(phone)
            mapOf("phone" to phone)
        }
    }

    private fun init(user: Account?): Map<String, Any?> {
        val common = listOf("boxUrl", "couponUrl", "inviteContent", "newsUrl", "qqCSR", "tuiaUrl", "welfareUrl", "wxCSR",
                "crossword", "home", "survey", "blackWord", "shareURL").associateWith { "" } + ("exchangeGold" to settings.exchangeGold.toString())
        return mapOf("common" to common, "market" to mapOf("state" to settings.marketState, "tabSeq" to settings.tabSeq),
                "adsense" to emptyList<Any>(), "version" to settings.version, "fresh" to settings.fresh, "displayVideo" to false,
                "valid" to (user?.status != 3))
    }

    private fun credit(u: Account, amount: Double): Map<String, Any?> {
        u.balance = round(u.balance + amount)
        u.todayMoney = round(u.todayMoney + amount)
        return mapOf("amount" to amount)
    }

    /** 跨天时清零今日收益。 */
    private fun today(u: Account) {
        val day = LocalDate.now().toString()
        if (u.day != day) { u.day = day; u.todayGold = 0; u.todayMoney = 0.0 }
    }

    private fun refuse(msg: String): Nothing = throw Refusal(1, msg)

    private fun now() = System.currentTimeMillis() / 1000

    private fun round(v: Double) = Math.round(v * 1000) / 1000.0

    /** 取请求字段为文本；空串视为缺少。Gson 把数字读成 Double，整数去掉 ".0"。 */
    private fun text(body: Map<String, Any?>, key: String): String? = when (val v = body[key]) {
        null -> null
        is Double -> if (v % 1.0 == 0.0) v.toLong().toString() else v.toString()
        else -> v.toString().trim()
    }?.takeIf { it.isNotEmpty() }

    @Suppress("UNCHECKED_CAST")
    private fun parse(s: String): Map<String, Any?> =
            try { gson.fromJson(s, Map::class.java) as? Map<String, Any?> ?: emptyMap() } catch (e: Exception) { emptyMap() }

    private fun answer(code: Int, msg: String, data: Any?) = MockResponse()
            .setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)))
}
