/*
 * Shows a placeholder at once, then downloads the image on one background thread, decodes it and,
 * on the UI thread, replaces the placeholder with a drawable rounded to radius pixels. Any failure
 * leaves the placeholder in place.
 */
package com.zenledor.android.common.loader

import android.graphics.BitmapFactory
import android.support.annotation.DrawableRes
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory
import android.widget.ImageView
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.Executors

/**
 * 图片加载：先显示占位图，后台下载后以圆角显示
 */
object ImageLoader {

    /**
     * One worker thread, so downloads run one at a time in the order the calls arrive.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /** 不带 token 拦截器：头像可能来自其他主机 */
    private val client by lazy { OkHttpClient() }

    fun loadRoundImage(url: String, view: ImageView, radius: Int, @DrawableRes placeholder: Int) {
        view.setImageResource(placeholder)
        // An empty url stops after the placeholder is set.
        if (url.isEmpty()) return
        executor.execute {
            val bitmap = try {
                // A missing body or bytes that BitmapFactory can't decode give null, which leaves
                // the placeholder like a network error does.
                client.newCall(Request.Builder().url(url).build()).execute()
                    .use { response -> response.body?.bytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } }
            } catch (e: Exception) {
                null
            } ?: return@execute
            // The view is changed only on the UI thread, reached through its message queue.
            view.post {
                view.setImageDrawable(RoundedBitmapDrawableFactory.create(view.resources, bitmap)
                    .apply { cornerRadius = radius.toFloat() })
            }
        }
    }
}
