package com.zalsafen.moku.planet.source.bean

/**
 * 任务 SDK 的搜索任务数据（本切片只用到类型）
 */
class ClientSampleTaskData
