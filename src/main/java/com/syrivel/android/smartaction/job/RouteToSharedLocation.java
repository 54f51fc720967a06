/*
 * Routes to a shared location on the default floorplan. A non-empty ID is sent in a
 * shared-location broadcast along with that floorplan's name. A null or empty ID instead shows a
 * "cannot be performed" toast on the current activity.
 */
package com.syrivel.android.smartaction.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.floorplan.AndroidFloorplanProvider;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;

public class RouteToSharedLocation implements SmartActionJob {
    private final String sharedLocationID;

    public RouteToSharedLocation(String sharedLocationID) {
        this.sharedLocationID = sharedLocationID;
    }

    @Override
    public void execute(Context context) {

        // Null and empty IDs both fail this check.
        if (StringUtils.isNotNullAndNotEmpty(sharedLocationID)) {
            // A provider is built on each call only to read the default floorplan name, since the
            // ID carries no floorplan.
            AndroidFloorplanProvider locationProvider = new AndroidFloorplanProvider(context);
            Intent broadcastIntent = MapIntentFactory.buildSharedLocationBroadcastIntent(context,
                    locationProvider.getDefaultFloorplanName(), sharedLocationID);
            context.sendBroadcast(broadcastIntent);
        } else {
            // With no current activity, the failure produces no feedback.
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
