/*
 * Tests whether a parsed XML node carries share actions, by looking for a unique SHAREACTIONS
 * child that itself holds at least one shareAction child.
 */
package com.syrivel.infrastructure.android.utils;

import com.syrivel.infrastructure.plist.XMLNode;

public class ActionUtils {
    public static final String SHARE_ACTIONS_NODE_NAME = "SHAREACTIONS";
    public static final String SHARE_ACTION = "shareAction";

    public static boolean containShareActionsNode(XMLNode node) {
        XMLNode uniqueChildNodesByTag = node.getUniqueChildNodesByTag(SHARE_ACTIONS_NODE_NAME);
        return uniqueChildNodesByTag != null && !uniqueChildNodesByTag.getChildNodesByTag(SHARE_ACTION).isEmpty();
    }
}
