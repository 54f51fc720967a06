/*
 * Supplies the render-as-clickable strategy, always the shared default constant.
 */
package com.syrivel.domain.appdriver;

import com.syrivel.infrastructure.android.appdriver.itemstrategy.RenderAsClickableBehaviour;

public class BehaviourStrategyBuilder {

    public RenderAsClickableBehaviour.RenderAsClickableBehaviourStrategy buildRenderAsClickableBehaviourStrategy() {
        return RenderAsClickableBehaviour.DEFAULT_STRATEGY;
    }
}
