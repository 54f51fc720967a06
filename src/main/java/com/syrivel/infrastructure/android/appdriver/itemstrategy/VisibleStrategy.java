/*
 * Hides a view when the node's "visibility" attribute names access rights that the current login
 * provider refuses. The attribute is read as a comma-separated list. A view that passes is left as
 * it was, because this code only ever sets GONE and never sets it back to VISIBLE.
 */
package com.syrivel.infrastructure.android.appdriver.itemstrategy;

import android.view.View;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.atouch.domain.login.LoginProvider;
import com.syrivel.atouch.plugin.login.LoginComponent;
import com.syrivel.domain.appdriver.BehaviourStrategyBuilder;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.infrastructure.plist.XMLNode;

public class VisibleStrategy implements IViewBehavior<View> {
    @Override
    public void apply(View view, XMLNode menuItem) {
        String visibleStringValue = menuItem.getAttribute("visibility");
        // Spaces are removed first, so "a, b" and "a,b" produce the same list.
        String visibleStringRaw = visibleStringValue.replaceAll("\\s", "");
        String[] visibility = StringUtils.split(visibleStringRaw, ",");
        LoginProvider loginProvider = LoginComponent.INSTANCE.getProvider();
        boolean valid = (true);
        // An empty list skips the access check, and the view stays visible.
        if (visibility.length > 0 && !loginProvider.canAccess(visibility)) {
            valid = false;
        }
        if (!valid)
            view.setVisibility(View.GONE);
    }

    @Override
    public void apply(BehaviourStrategyBuilder strategyBuilder, View view, XMLNode menuItem) {
        // The builder plays no part here; both overloads behave the same.
        apply(view, menuItem);
    }
}
