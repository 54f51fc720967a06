/*
 * Packs an ad's ids, close delay and smart action, plus the decorated intent and the page it
 * opens, into an Intent that starts FullPageAdActivity. Callers construct the builder with these
 * values, then call build with any Context.
 */
package com.syrivel.features.fullpagead.domain.strategy

import android.content.Context
import android.content.Intent

import com.syrivel.android.fullpagead.FullPageAdIntent
import com.syrivel.android.fullpagead.view.FullPageAdActivity
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent

/**
 * The ids and the delay default to 0 when not given; smartAction has no default and must always be
 * passed.
 */
class FullPageAdIntentBuilder(val decoratedIntent: DecoratedIntent,
                              val exhibitorId: Int = 0,
                              val promoSlotId: Int = 0,
                              val purchasedPromoId: Int = 0,
                              val closeDelay: Int = 0,
                              val smartAction: String){

    fun build(context: Context): Intent {

        return Intent(context, FullPageAdActivity::class.java).apply {
            // NEW_TASK lets the activity start from a Context that is not an Activity, such as a
            // broadcast receiver; the assignment replaces any flags set earlier.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            
            putExtra("DECORATE_INTENT_KEY", decoratedIntent)
            putExtra("exhibitorId", exhibitorId)
            putExtra("promoslotid", promoSlotId)
            putExtra("purchasedPromoID", purchasedPromoId)
            putExtra("smartAction", smartAction)

            putExtra("closeDelay", closeDelay)
            // The page that the decorated navigation opens, and its close-on-click flag, under the
            // names FullPageAdActivity reads.
            FullPageAdIntent(decoratedIntent).let {
                putExtra("nextPage", it.pageId)
                putExtra(FullPageAdActivity.FLAG_CLOSE_ON_CLICK, it.getBoolean(FullPageAdActivity.FLAG_CLOSE_ON_CLICK, false))
            }
        }
    }
}
