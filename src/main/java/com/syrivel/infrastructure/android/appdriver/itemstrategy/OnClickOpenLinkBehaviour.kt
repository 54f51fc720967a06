/*
 * Makes a tapped view run an OPEN_WEB_EXTERNAL smart-action job for the node's link attribute.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy

import android.view.View
import com.syrivel.android.core.utils.StringUtils
import com.syrivel.android.smartaction.SmartAction
import com.syrivel.android.smartaction.SmartActionJobFactory
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder
import com.syrivel.domain.appdriver.IViewBehavior
import com.syrivel.infrastructure.plist.XMLNode

class OnClickOpenLinkBehaviour : IViewBehavior<View> {

    override fun apply(view: View, node: XMLNode) {
        val link = node.getAttribute("link")
        // If link is missing or empty, the view keeps any listener it already has.
        if (StringUtils.isNotNullAndNotEmpty(link)) {
            // A new job is created on each tap and executed with the tapped view's context.
            view.setOnClickListener { v -> SmartActionJobFactory.createSmartActionJob(SmartAction.OPEN_WEB_EXTERNAL, link).execute(v.context) }
        }
    }

    /**
     * The builder argument is unused, so this overload simply forwards to the two-argument one.
     */
    override fun apply(
        strategyBuilder: BehaviourStrategyBuilder,
        view: View,
        node: XMLNode
    ) = apply(view, node)
}
