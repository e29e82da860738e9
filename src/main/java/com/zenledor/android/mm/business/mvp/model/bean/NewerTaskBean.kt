package com.zenledor.android.mm.business.mvp.model.bean

/** 新手任务，/api/user/newUserTask */
class NewerTaskBean
