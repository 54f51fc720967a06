/*
 * Handles the go-home broadcast by resetting the shared StackManager page stack and then starting
 * the home activity, either on the page and tab named in the extras or with the default home
 * intent.
 */
package com.syrivel.infrastructure.android.broadcastreceiver.intentconsumer;

import android.content.Context;
import android.content.Intent;

import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class GotoHomePageConsumer extends AbstractIntentConsumer {

    @Override
    protected boolean canConsumeAction(final String action, final Intent t) {
        return "com.syrivel.android.intent.GO_TO_HOME".equals(action);
    }

    @Override
    protected void doConsume(final Context context, final Intent broadcastedIntent) {
        final Intent homePageIntent;
        // A page key turns on both extras: TAB_ID_KEY is read as well and is null when absent.
        if (broadcastedIntent.hasExtra("PAGE_KEY")) {
            homePageIntent = NavigationIntentFactory.buildStartHomeActivityIntent(context,
                                                                                         broadcastedIntent.getStringExtra("PAGE_KEY"),
                                                                                         broadcastedIntent.getStringExtra("TAB_ID_KEY"));
        } else {
            homePageIntent = NavigationIntentFactory.buildStartHomeActivityIntent(context);
        }

        // The reset runs before the activity starts, so GO_TO_PREVIOUS_PAGE, which pops from the
        // same StackManager, starts from the reset stack after going home.
        StackManager.INSTANCE.resetPages();

        context.startActivity(homePageIntent);
    }
}
