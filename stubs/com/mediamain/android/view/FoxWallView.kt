// Stand-in for the Tuia Fox ad SDK (not served here; no ad service behind it): the floating ad
// wall view. Once attached it reports the ad received and exposed; a tap reports a click.
package com.mediamain.android.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.mediamain.android.view.interfaces.FoxListener

class FoxWallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    private var listener: FoxListener? = null

    init {
        setOnClickListener { listener?.onAdClick() }
    }

    fun setAdListener(listener: FoxListener) {
        this.listener = listener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        listener?.onReceiveAd()
        listener?.onAdExposure()
    }
}
