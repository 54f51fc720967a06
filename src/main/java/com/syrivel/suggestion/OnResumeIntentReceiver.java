/*
 * Reacts to any broadcast by sending another one: a smart-action intent whose action string is the
 * open-page action code, a slash, and the suggestion page id. The incoming intent's content is not
 * examined.
 */
package com.syrivel.suggestion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.R;
import com.syrivel.android.smartaction.SmartAction;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class OnResumeIntentReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.sendBroadcast(newOpenSuggestionPageIntent(context));
    }

    private Intent newOpenSuggestionPageIntent(Context context) {
        return NavigationIntentFactory.newSmartActionIntent(
                SmartAction.OPEN_PAGE.getActionCode() + "/" +
                        context.getString(R.string.suggestion_page_id)
        );
    }

}
