/*
 * Opens exhibitor or session pages by broadcasting sticky GO_TO intents. The page key comes from
 * the matching smart-action code, and the id is passed as target parameter "id".
 */
package com.syrivel.infrastructure.android.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrivel.android.smartaction.openpage.OpenPageSubSmartAction;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class NavigationService {
    /**
     * A null id throws NullPointerException at toString before any broadcast is sent.
     */
    public static void gotoExhibitor(final Context context, final Integer exhibitorId) {
        final Intent intent = NavigationIntentFactory.buildStickyGoToPageIntent(
                context, OpenPageSubSmartAction.EXHIBITOR.getActionCode(), "id", exhibitorId.toString());
        context.sendBroadcast(intent);
    }

    public static void gotoSession(final Context context, final Integer sessionId) {
        final Intent intent = NavigationIntentFactory.buildStickyGoToPageIntent(
                context, OpenPageSubSmartAction.SESSION.getActionCode(), "id", sessionId.toString());
        context.sendBroadcast(intent);
    }

    private static void browseURL(final Context context, final String site) {
        final Intent viewIntent = new Intent(Intent.ACTION_VIEW);
        viewIntent.setData(Uri.parse(site));
        context.sendBroadcast(viewIntent);
    }

}
