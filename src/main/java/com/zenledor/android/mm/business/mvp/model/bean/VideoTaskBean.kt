package com.zenledor.android.mm.business.mvp.model.bean

/** 全民视频任务，/api/videoad/list */
class VideoTaskBean
