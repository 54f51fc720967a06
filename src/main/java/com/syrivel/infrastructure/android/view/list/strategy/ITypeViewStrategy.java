package com.syrivel.infrastructure.android.view.list.strategy;

import android.widget.ImageView;
import android.widget.TextView;

import com.syrivel.infrastructure.plist.XMLNode;

/**
 * Fills a list row (icon and title) from its page item node.
 */
public interface ITypeViewStrategy {
    void populateView(ImageView icon, TextView text, XMLNode node);
}
