package com.zenledor.android.mm.business.mvp.model.bean

/** 上传图片的Token，/api/highTask/picToken */
class UploadTokenBean
