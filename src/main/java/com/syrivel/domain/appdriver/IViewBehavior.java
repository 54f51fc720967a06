package com.syrivel.domain.appdriver;

import com.syrivel.infrastructure.plist.XMLNode;

/**
 * A behaviour (visibility, click action...) applied to a built view from its node's attributes.
 */
public interface IViewBehavior<T> {

    void apply(T view, XMLNode node);

    void apply(BehaviourStrategyBuilder strategyBuilder, T view, XMLNode node);
}
