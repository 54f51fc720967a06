/*
 * Wraps a map container inflated from a layout and set up from the node's mapForeignId and
 * listButtonAction. It adds that container, not itself, to a view hierarchy, and does nothing on
 * apply or register.
 */
package com.syrivel.infrastructure.android.view.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IView;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

public class AppDriverMapView implements IView<View> {
    public final MapViewContainer container;

    public AppDriverMapView(final Context context, final XMLNode node){
        final LayoutInflater inf = LayoutInflater.from(context);
        // With a null root, the layout's own root layout params are not applied; the parent the
        // container is later added to supplies its own.
        container = (MapViewContainer) inf.inflate(R.layout.map_container_layout, null);
        container.setFloorplanID(node.getAttribute("mapForeignId"));
        container.setListButtonAction(node.getAttribute("listButtonAction"));
    }

    @Override
    public void addTo(IViewGroup<View> viewHierarchy) {
        viewHierarchy.add(container);
    }

    @Override
    public void apply(IViewBehavior<View> viewBehavior, XMLNode node) {

    }

    @Override
    public void register(ViewGroup hostViewGroup) {

    }
}
