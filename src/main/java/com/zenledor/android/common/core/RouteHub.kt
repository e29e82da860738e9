/*
 * Defines route path strings, each built by template from a private group prefix and a screen
 * name, giving the form /group/Name. There are four groups: the app and skin groups have one route
 * each, the resume group has two, and the business group has all the rest. Because these are const
 * values, the full strings are fixed at compile time and inlined into callers.
 */
package com.zenledor.android.common.core

/**
 * 应用路由管理，包含访问路由的定义
 */
object RouteHub {

    /**
     * Used only by ROUTE_SPLASH_ACTIVITY, which expands to /app/SplashActivity.
     */
    private const val ROUTE_GROUP_APP = "/app"
    /**
     * Used by both resume routes, main and web.
     */
    private const val ROUTE_GROUP_RESUME = "/resume"
    /**
     * Used only by ROUTE_SKIN_MAIN_ACTIVITY, giving /skin/SkinMainActivity.
     */
    private const val ROUTE_GROUP_SKIN = "/skin"
    /**
     * Prefixes every route from ROUTE_MAIN_ACTIVITY through the end of the object.
     */
    private const val ROUTE_GROUP_BUSINESS = "/business"

    // app模块组件
    const val ROUTE_SPLASH_ACTIVITY = "$ROUTE_GROUP_APP/SplashActivity"

    // skin模块组件
    const val ROUTE_SKIN_MAIN_ACTIVITY = "$ROUTE_GROUP_SKIN/SkinMainActivity"

    // resume模块组件
    const val ROUTE_RESUME_MAIN_ACTIVITY = "$ROUTE_GROUP_RESUME/ResumeMainActivity"
    /**
     * Expands to /resume/WebActivity, which differs from ROUTE_WEB_ACTIVITY at
     * /business/WebActivity only by group, so the two strings never collide.
     */
    const val ROUTE_RESUME_WEB_ACTIVITY = "$ROUTE_GROUP_RESUME/WebActivity"

    /**
     * From here on each route uses the business prefix, for example /business/MainActivity.
     */
    const val ROUTE_MAIN_ACTIVITY = "$ROUTE_GROUP_BUSINESS/MainActivity"
    const val ROUTE_ABOUT_ACTIVITY = "$ROUTE_GROUP_BUSINESS/AboutActivity"
    const val ROUTE_CASH_ACTIVITY = "$ROUTE_GROUP_BUSINESS/CashActivity"
    const val ROUTE_EARLY_ACTIVITY = "$ROUTE_GROUP_BUSINESS/EarlyActivity"
    const val ROUTE_EARLY_RULE_ACTIVITY = "$ROUTE_GROUP_BUSINESS/EarlyRuleActivity"
    const val ROUTE_ABX_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/AbxDetailActivity"
    const val ROUTE_BIND_QUESTION_ACTIVITY = "$ROUTE_GROUP_BUSINESS/BindQuestionActivity"
    const val ROUTE_BLACK_USER_ACTIVITY = "$ROUTE_GROUP_BUSINESS/BlackUserActivity"
    const val ROUTE_COIN_EXCHANGE_ACTIVITY = "$ROUTE_GROUP_BUSINESS/CoinExchangeActivity"
    const val ROUTE_COMMON_QUESTION_ACTIVITY = "$ROUTE_GROUP_BUSINESS/CommonQuestionActivity"
    const val ROUTE_CPA_TASK_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/CpaTaskDetailActivity"
    /**
     * Paired with the detail route below; the same list and detail naming repeats for the Ggl,
     * high task and income routes.
     */
    const val ROUTE_DAILY_TASK_ACTIVITY = "$ROUTE_GROUP_BUSINESS/DailyTaskActivity"
    const val ROUTE_DAILY_TASK_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/DailyTaskDetailActivity"
    const val ROUTE_DY_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/DyDetailActivity"
    const val ROUTE_GGL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/GglActivity"
    const val ROUTE_GGL_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/GglDetailActivity"
    /**
     * First of five high-task routes that share the HighTask stem, each with a distinct screen
     * name.
     */
    const val ROUTE_HIGH_TASK_ACTIVITY = "$ROUTE_GROUP_BUSINESS/HighTaskActivity"
    const val ROUTE_HIGH_TASK_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/HighTaskDetailActivity"
    const val ROUTE_HIGH_TASK_LIST_ACTIVITY = "$ROUTE_GROUP_BUSINESS/HighTaskListActivity"
    const val ROUTE_HIGH_TASK_PROCESS_ACTIVITY = "$ROUTE_GROUP_BUSINESS/HighTaskProcessActivity"
    const val ROUTE_HIGH_TASK_SUBMIT_ACTIVITY = "$ROUTE_GROUP_BUSINESS/HighTaskSubmitActivity"
    const val ROUTE_INCOME_ACTIVITY = "$ROUTE_GROUP_BUSINESS/IncomeActivity"
    const val ROUTE_INCOME_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/IncomeDetailActivity"
    const val ROUTE_INVITATION_ACTIVITY = "$ROUTE_GROUP_BUSINESS/InvitationActivity"
    const val ROUTE_MILITARY_ACTIVITY = "$ROUTE_GROUP_BUSINESS/MilitaryActivity"
    const val ROUTE_MOBILE_ACTIVITY = "$ROUTE_GROUP_BUSINESS/MobileActivity"
    const val ROUTE_MORE_ACTIVITY = "$ROUTE_GROUP_BUSINESS/MoreActivity"
    const val ROUTE_NEWER_ACTIVITY = "$ROUTE_GROUP_BUSINESS/NewerActivity"
    const val ROUTE_NEWS_ACTIVITY = "$ROUTE_GROUP_BUSINESS/NewsActivity"
    const val ROUTE_NEWS_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/NewsDetailActivity"
    const val ROUTE_OPINION_FEEDBACK_ACTIVITY = "$ROUTE_GROUP_BUSINESS/OpinionFeedbackActivity"
    const val ROUTE_QUESTIONNAIRE_ACTIVITY = "$ROUTE_GROUP_BUSINESS/QuestionnaireActivity"
    const val ROUTE_QUESTIONNAIRE_RULE_ACTIVITY = "$ROUTE_GROUP_BUSINESS/QuestionnaireRuleActivity"
    const val ROUTE_SEARCH_TASK_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/SearchTaskDetailActivity"
    const val ROUTE_TACTIC_ACTIVITY = "$ROUTE_GROUP_BUSINESS/TacticActivity"
    const val ROUTE_TAKE_PHONE_ACTIVITY = "$ROUTE_GROUP_BUSINESS/TakePhoneActivity"
    const val ROUTE_TURNTABLE_LOTTERY_ACTIVITY = "$ROUTE_GROUP_BUSINESS/TurntableLotteryActivity"
    const val ROUTE_USER_INFO_ACTIVITY = "$ROUTE_GROUP_BUSINESS/UserInfoActivity"
    const val ROUTE_WALK_ACTIVITY = "$ROUTE_GROUP_BUSINESS/WalkActivity"
    const val ROUTE_WEB_ACTIVITY = "$ROUTE_GROUP_BUSINESS/WebActivity"
    /**
     * The withdraw routes are three distinct strings: WithdrawActivity, WithdrawCenterActivity and
     * WithdrawRecordActivity.
     */
    const val ROUTE_WITHDRAW_ACTIVITY = "$ROUTE_GROUP_BUSINESS/WithdrawActivity"
    const val ROUTE_WITHDRAW_CENTER_ACTIVITY = "$ROUTE_GROUP_BUSINESS/WithdrawCenterActivity"
    const val ROUTE_WITHDRAW_RECORD_ACTIVITY = "$ROUTE_GROUP_BUSINESS/WithdrawRecordActivity"
    const val ROUTE_XW_DETAIL_ACTIVITY = "$ROUTE_GROUP_BUSINESS/XwDetailActivity"
    const val ROUTE_XW_WELFARE_ACTIVITY = "$ROUTE_GROUP_BUSINESS/XwWelfareActivity"
    /**
     * Expands to /business/PacketActivity; the remaining routes follow the same template.
     */
    const val ROUTE_PACKET_ACTIVITY = "$ROUTE_GROUP_BUSINESS/PacketActivity"
    const val ROUTE_STEP_ACTIVITY = "$ROUTE_GROUP_BUSINESS/StepActivity"
    const val ROUTE_IDIOM_ACTIVITY = "$ROUTE_GROUP_BUSINESS/IdiomActivity"
    const val ROUTE_APPS_CHECK_IN_ACTIVITY = "$ROUTE_GROUP_BUSINESS/AppsCheckInActivity"
    /**
     * Last route in the object; a new screen is added as another constant built from a group
     * prefix.
     */
    const val ROUTE_GAME_ACTIVITY = "$ROUTE_GROUP_BUSINESS/GameActivity"

}
