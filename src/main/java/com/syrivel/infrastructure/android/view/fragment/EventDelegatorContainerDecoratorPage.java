/*
 * Wraps another PageFragmentContainer and forwards attachAll and detachAll to it unchanged. It
 * adds no behaviour of its own, so any limits of the wrapped container, such as a tab cap, still
 * apply.
 */
package com.syrivel.infrastructure.android.view.fragment;

import java.util.List;

public class EventDelegatorContainerDecoratorPage implements PageFragmentContainer {

    private final PageFragmentContainer decoratedContainer;

    public EventDelegatorContainerDecoratorPage(PageFragmentContainer decoratedContainer) {
        this.decoratedContainer = decoratedContainer;
    }

    @Override
    public void attachAll(List<PageContentFragment> fragments) {
        decoratedContainer.attachAll(fragments);
    }

    @Override
    public void detachAll() {
        decoratedContainer.detachAll();
    }

}
