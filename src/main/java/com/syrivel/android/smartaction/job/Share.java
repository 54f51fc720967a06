/*
 * Shares a page's content. The page XML is loaded for the page ID, and ShareIntentBuilder turns
 * its share node into a send intent, which is started in a new task. Any exception during loading,
 * building or starting is caught and shown as a toast.
 */
package com.syrivel.android.smartaction.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.android.smartaction.job.share.ShareIntentBuilder;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.atouch.infrastructure.appdriver.PageLoaderFacade;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

public class Share implements SmartActionJob {
    private final String pageId;

    public Share(String pageId) {
        this.pageId = pageId;
    }

    @Override
    public void execute(Context context) {
        // The broad catch also covers startActivity, so a missing share target ends in the toast
        // too.
        try {
            PageLoaderFacade pageLoaderFacade = new PageLoaderFacade(context);
            Intent sendIntent = ShareIntentBuilder.buildByShareNode(context, pageLoaderFacade.loadPageXml(this.pageId));
            // Needed to start an activity when the context is not an Activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(sendIntent);

        } catch (Exception e) {
            Activity currentActivity = StackManager.INSTANCE.getCurrentActivity();
            if (currentActivity != null) {
                //noinspection WrongConstant
                ToastUtilKt.showToast(currentActivity, LocalizableResourceUtils.INSTANCE
                        .getLocalizedString("smart_action_cannot_be_performed"), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void execute(Context context, Bundle args) {
        execute(context);
    }
}
