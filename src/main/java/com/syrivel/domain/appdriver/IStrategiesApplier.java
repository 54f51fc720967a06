/*
 * Callbacks the view factory fires: once per created item view, and once per child node before
 * that child's view joins its group.
 */
package com.syrivel.domain.appdriver;

import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

public interface IStrategiesApplier<T> {

    void whenViewCreated(IView<T> view, XMLNode node);
    void whenChildNodeAddedToGroup(IViewGroup<T> viewGroup, XMLNode child);

}
