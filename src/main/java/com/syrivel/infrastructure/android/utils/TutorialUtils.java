/*
 * Detects and opens the help tutorial tied to an XML node through its tutorialRef attribute.
 */
package com.syrivel.infrastructure.android.utils;

import android.content.Context;

import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;
import com.syrivel.infrastructure.plist.XMLNode;

public class TutorialUtils {
    public static final String TUTORIAL_REF_NODE_NAME = "tutorialRef";
    public static final String TUTORIAL_SMART_ACTION_NAME = "openHelp/";

    public static boolean containTutorialRef(XMLNode node) {
        String tutorialReference = node.getAttribute(TUTORIAL_REF_NODE_NAME);
        return tutorialReference != null && !tutorialReference.isEmpty();
    }

    public static void openTutorial(Context context, XMLNode node) {
        // The broadcast carries the smart action openHelp/ followed by the reference; for example,
        // tutorialRef intro gives openHelp/intro. The attribute must be present, since concat of
        // null throws.
        context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(TUTORIAL_SMART_ACTION_NAME
                .concat(node.getAttribute(TUTORIAL_REF_NODE_NAME))));
    }
}
