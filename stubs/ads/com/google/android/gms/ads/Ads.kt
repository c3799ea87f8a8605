/*
 * Stand-in for the ad SDK (com.google.android.gms.ads), which no registry here serves: an ad
 * service is not rebuilt. It keeps the calls MainActivity and layout_man make; AdView shows a
 * plain grey strip where a banner would be, and nothing is fetched.
 */
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete()
    }
}

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete()
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init {
        setBackgroundColor(Color.LTGRAY)
    }

    /**
     * Empty here; the SDK's AdView fetches an ad.
     */
    fun loadAd(request: AdRequest) {
    }
}
