/*
 * Looks up full-page ads for an intent through its repository and wraps the intent once for each
 * chosen ad. Each wrap passes the previous result into FullPageAdIntentBuilder, and the factory
 * turns the built intent into an activity intent, so ads chain in list order. One ad is picked at
 * random when the first ad has no positive close delay or a boolean resource asks for it.
 */
package com.syrivel.features.fullpagead.decorator

import android.content.Context
import com.syrivel.android.R
import com.syrivel.features.fullpagead.data.model.FullPageAd
import com.syrivel.features.fullpagead.domain.strategy.FullPageAdIntentBuilder
import com.syrivel.features.fullpagead.domain.strategy.FullPageAdRepositoryInterface
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.DecoratedIntentFactory
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent

class StandardPageStrategy(
    val context: Context,
    private val factory: DecoratedIntentFactory,
    private val repository: FullPageAdRepositoryInterface
) : FullPageAdDecoratorStrategy {

    override fun applyStrategy(originalIntent: DecoratedIntent): DecoratedIntent {
        var decoratedIntent = originalIntent
        // The repository result is copied into a mutable list; an empty result skips all wrapping
        // and returns the original intent.
        val fullPageAds = repository.find(originalIntent).toMutableList()

        if (fullPageAds.isNotEmpty()) {
            // Without a close delay, or when configured so, only one random ad is shown
            val finalFullPageAdList =
                if (!hasCloseDelay(fullPageAds) || shouldPickOne) {
                    listOf(fullPageAds.random())
                } else {
                    fullPageAds
                }

            finalFullPageAdList.forEach { fullPageAd ->
                val builder =
                    FullPageAdIntentBuilder(
                        decoratedIntent,
                        fullPageAd.exhibitorId,
                        fullPageAd.promoSlotId,
                        fullPageAd.purchasedPromoID,
                        fullPageAd.closeDelay,
                        fullPageAd.smartAction
                    )
                // Reassigning makes the next ad wrap this ad's intent: for ads A then B, B's
                // intent is built around A's.
                decoratedIntent =
                    factory.createActivityIntent(builder.build(context))
            }
        }

        return decoratedIntent
    }

    /**
     * Read from resources on first use and cached for the life of this strategy.
     */
    private val shouldPickOne: Boolean by lazy {
        context.resources.getBoolean(R.bool.delayed_full_page_ad_pick_one)
    }

    private fun hasCloseDelay(fullPageAds: List<FullPageAd>): Boolean {
        // The first ad's delay decides for the whole list; this is only called after the non-empty
        // check above.
        return fullPageAds[0].closeDelay > 0
    }
}
