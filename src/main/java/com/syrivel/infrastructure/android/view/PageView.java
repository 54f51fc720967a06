/*
 * Vertical container that serves as the root of a built page and fills its parent. Children are
 * appended in call order through add. The page joins a parent by asking that parent to add it, and
 * behaviors are applied to the page itself with the node they are given.
 */
package com.syrivel.infrastructure.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrivel.android.R;
import com.syrivel.domain.appdriver.IViewBehavior;
import com.syrivel.domain.view.IViewGroup;
import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Root view of a built page: its items stacked vertically. Its id lets PageContentFragment find
 * and replace it on a rebuild.
 */
public class PageView extends LinearLayout implements IViewGroup<View> {

    public PageView(Context context, XMLNode node) {
        super(context);
        // Every PageView gets this same fixed id.
        setId(R.id.iview_page_container);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void addTo(IViewGroup<View> parentView) {
        // The parent decides how the page is attached.
        parentView.add(this);
    }

    @Override
    public void add(View childView) {
        addView(childView);
    }

    @Override
    public void apply(IViewBehavior<View> behavior, XMLNode node) {
        behavior.apply(this, node);
    }

    @Override
    public void register(ViewGroup viewGroup) {
    }

    @Override
    public void onCompositionComplete() {
    }
}
