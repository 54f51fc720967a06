/*
 * A floor-plan screen that slides in from the side and can show a banner built from page XML. On
 * create it plays the enter animation and tries to build the banner wrapper. Resume and focus
 * events are then passed to that wrapper, and on focus the location list is pushed below the
 * action bar and banner. Finishing plays the opposite slide.
 */
package com.syrivel.android.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout

import com.syrivel.android.R
import com.syrivel.android.map.panels.FloorPlanViewWrapper
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade
import com.syrivel.presentation.extensions.setGone

import timber.log.Timber

class SmartMapActivity : FloorPlanActivity() {

    private var floorPlanViewWrapper: FloorPlanViewWrapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out)

        initView()
    }

    override fun onResume() {
        super.onResume()

        floorPlanViewWrapper?.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        floorPlanViewWrapper?.let {
            it.onWindowFocusChanged(hasFocus)
            if (hasFocus) {
                val actionBarHeight = resources.getDimension(R.dimen.action_bar_height).toInt()
                // Re-applied on each focus gain, reading bannerViewHeight at that moment. For
                // example, an action bar of 56 px and a banner of 50 px give a top margin of 106
                // px.
                floorPlanLocationList.setLayoutMarginTop(actionBarHeight + it.bannerViewHeight)
            }
        }
    }

    override fun finish() {
        super.finish()

        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out)
    }

    private fun initView() = getIntentParser()?.run {
        // With no page id no wrapper is built, so the resume and focus forwarding above does
        // nothing.
        if (pageId.isNullOrEmpty()) return@run

        val bannerView = findViewById<LinearLayout>(R.id.floor_plan_activity_bannerView)
        try {
            val wrapper = FloorPlanViewWrapper(this@SmartMapActivity, bannerView)
            val pageXml = PageLoaderFacade(this@SmartMapActivity).loadPageXml(pageId)
            wrapper.onPageLoaded(pageXml)
            floorPlanViewWrapper = wrapper
        } catch (exception: Exception) {
            bannerView.setGone()
            floorPlanViewWrapper = null
            Timber.e(exception)
        }
    }

    companion object {

        const val EXTRA_SHARED_LOCATION = "POSITION"

        /**
         * By default the activity starts in a new task and clears the activities above an existing
         * instance; callers can pass other flags.
         */
        fun newIntent(
            context: Context,
            extras: Bundle,
            flags: Int = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        ) = Intent(context, SmartMapActivity::class.java).apply {
            putExtras(extras)
            setFlags(flags)
        }
    }
}
