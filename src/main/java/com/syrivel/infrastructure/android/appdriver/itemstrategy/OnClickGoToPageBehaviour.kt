/*
 * Makes a view send a go-to-page broadcast when tapped, targeting the page named by the node's
 * targetRef attribute.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy

import android.view.View
import com.syrivel.android.core.utils.StringUtils
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder
import com.syrivel.domain.appdriver.IViewBehavior
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.plist.XMLNode

class OnClickGoToPageBehaviour : IViewBehavior<View> {
    override fun apply(view: View, node: XMLNode) {
        val targetRef = node.getAttribute("targetRef")

        // If targetRef is missing or empty, no listener is set, and any listener the view already
        // has stays in place.
        if (StringUtils.isNotNullAndNotEmpty(targetRef)) {
            view.setOnClickListener { v -> v.context.sendBroadcast(NavigationIntentFactory.buildGoToPageIntent(v.context, targetRef)) }
        }
    }

    /**
     * The builder argument is ignored, so both overloads behave the same.
     */
    override fun apply(
        strategyBuilder: BehaviourStrategyBuilder,
        view: View,
        node: XMLNode
    ) = apply(view, node)
}
