/*
 * Navigates to a page named by a smart-action URL. The page name, the "id" target and an optional
 * "tabid" are read from the URL. Nothing happens when the current page already has the same name
 * and target and no tab is asked for. The main page goes through GoToHome; other pages are reached
 * by a broadcast intent.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.android.R;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.android.smartaction.SmartActionURLParser;
import com.syrivel.atouch.infrastructure.android.PageHistory;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

public class OpenPage implements SmartActionJob {
    private final String pageID;

    public OpenPage(String pageID) {
        this.pageID = pageID;
    }

    @Override
    public void execute(Context context) {
        execute(context, Bundle.EMPTY);
    }

    @Override
    public void execute(Context context, Bundle args) {
        // A null bundle is replaced so putExtras and GoToHome always get one.
        if (null == args) {
            args = new Bundle();
        }
        SmartActionURLParser.SmartActionURL smartActionURL = SmartActionURLParser.createSmartActionURL(this.pageID);
        String pageName = smartActionURL.getSmartActionName();
        // The target is the "id" parameter of the split URL and may be null when absent; the tab
        // comes from the optional "tabid" parameter.
        String pageTarget = SmartActionURLParser.splitUrl(this.pageID).get("id");
        String tabName = smartActionURL.getParams().getOptional().get("tabid");

        PageHistory currentPageHistory = StackManager.INSTANCE.getCurrentPage();
        // Navigation is skipped only if the current PageHistory equals (name, target) and no tab
        // is given. A tab ID forces navigation even on the same page, for example to switch tabs.
        if (!new PageHistory(pageName, pageTarget).equals(currentPageHistory) || StringUtils.isNotNullAndNotEmpty(tabName)) {
            if (pageName.equals(context.getString(R.string.main_page_id))) {
                new GoToHome(pageName, tabName).execute(context, args);
            } else {
                Intent intent = NavigationIntentFactory.buildGoToPageTabIntent(context, pageName, tabName);
                intent.putExtras(args);
                // When an "id" is present, the receiver also gets the parameter name, its value
                // and a sticky flag.
                if (SmartActionURLParser.splitUrl(this.pageID).containsKey("id")) {
                    intent.putExtra("targetParameterName", "id");
                    intent.putExtra("targetParameterValue", SmartActionURLParser.splitUrl(this.pageID).get("id"));
                    intent.putExtra("com.syrivel.intent.STICKY", true);
                }
                context.sendBroadcast(intent);
            }
        }
    }
}
