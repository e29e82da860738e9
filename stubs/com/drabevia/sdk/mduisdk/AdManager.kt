// Stand-in for the mduisdk ad SDK (not served here): only the device id it offers, which is the
// Android id of Settings.Secure.
package com.drabevia.sdk.mduisdk

import android.content.Context
import android.provider.Settings

class AdManager private constructor() {

    fun getAndroidQid(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun getInstance(context: Context): AdManager = instance
    }
}
