/*
 * Makes a tapped view broadcast a smart-action intent built from the node's smartAction attribute.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy

import android.view.View
import com.syrivel.android.core.utils.StringUtils
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder
import com.syrivel.domain.appdriver.IViewBehavior
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory
import com.syrivel.infrastructure.plist.XMLNode

class SmartActionStrategy : IViewBehavior<View> {

    override fun apply(view: View, node: XMLNode) {
        val smartAction = node.getAttribute("smartAction")
        // If smartAction is missing or empty, nothing is attached, and any listener the view
        // already has remains.
        if (StringUtils.isNotNullAndNotEmpty(smartAction)) {
            // The intent is built from the action string alone; the view's context is used only to
            // send the broadcast.
            view.setOnClickListener { v -> v.context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(smartAction)) }
        }
    }

    /**
     * This overload ignores the builder and simply forwards to the two-argument one.
     */
    override fun apply(
        strategyBuilder: BehaviourStrategyBuilder,
        view: View,
        node: XMLNode
    ) = apply(view, node)
}
