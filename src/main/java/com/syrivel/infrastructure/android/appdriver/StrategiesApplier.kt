/*
 * Attaches behaviours to views according to attributes of their XML nodes. When a view is created,
 * five strategies run on it in array order. When a child node joins a group, only the border
 * strategy runs, and it is applied to the parent. The strategy objects live in the companion
 * object, so every applier instance shares the same six instances.
 */
package com.syrivel.infrastructure.android.appdriver

import android.view.View
import com.syrivel.domain.appdriver.IStrategiesApplier
import com.syrivel.domain.appdriver.IViewBehavior
import com.syrivel.domain.view.IView
import com.syrivel.domain.view.IViewGroup
import com.syrivel.infrastructure.android.appdriver.itemstrategy.OnClickGoToPageBehaviour
import com.syrivel.infrastructure.android.appdriver.itemstrategy.OnClickOpenLinkBehaviour
import com.syrivel.infrastructure.android.appdriver.itemstrategy.RenderAsClickableBehaviour
import com.syrivel.infrastructure.android.appdriver.itemstrategy.ShowBorderStrategy
import com.syrivel.infrastructure.android.appdriver.itemstrategy.SmartActionStrategy
import com.syrivel.infrastructure.android.appdriver.itemstrategy.VisibleStrategy
import com.syrivel.infrastructure.plist.XMLNode

class StrategiesApplier: IStrategiesApplier<View> {

    /**
     * The order matters. Each shown click strategy calls setOnClickListener when its attribute is
     * present, and a later listener replaces an earlier one. For example, a node carrying both
     * targetRef and link ends up with the open-link listener.
     */
    val whenViewCreatedStrategies: Array<IViewBehavior<View>> =
        arrayOf(visibleStrategy,
            goToPageStrategy, performSmartActionStrategy,
            renderAsClickableStrategy, openLinkStrategy
        )
    /**
     * This array is typed to ShowBorderStrategy, so only that strategy type can be added here.
     */
    private val whenChildNodeAddedToGroupStrategies: Array<ShowBorderStrategy> = arrayOf(showBorderStrategy)

    companion object {
        private val goToPageStrategy = OnClickGoToPageBehaviour()
        private val performSmartActionStrategy = SmartActionStrategy()
        private val visibleStrategy = VisibleStrategy()
        private val renderAsClickableStrategy = RenderAsClickableBehaviour()
        private val openLinkStrategy = OnClickOpenLinkBehaviour()
        private val showBorderStrategy = ShowBorderStrategy()
    }

    override fun whenViewCreated(view: IView<View>, node: XMLNode) {

        // Each strategy is routed through view.apply, so IView decides how the strategy reaches
        // its underlying View.
        whenViewCreatedStrategies.forEach { view.apply(it, node) }
    }

    override fun whenChildNodeAddedToGroup(parent: IViewGroup<View>, childNode: XMLNode) {

        // The child's node is applied to the parent group, not to the child view.
        whenChildNodeAddedToGroupStrategies.forEach { parent.apply(it, childNode) }
    }
}
