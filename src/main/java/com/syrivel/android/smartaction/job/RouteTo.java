/*
 * Starts routing to a booth. The booth is looked up by ID, and a route broadcast is sent with its
 * floorplan name and foreign ID. When no booth is found, a toast is shown on the current activity.
 */
package com.syrivel.android.smartaction.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syrivel.android.smartaction.SmartActionJob;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.domain.entity.Booth;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.infrastructure.android.dataprovider.BoothDataProvider;
import com.syrivel.infrastructure.android.intent.MapIntentFactory;

public class RouteTo implements SmartActionJob {
    private final String id;

    public RouteTo(String id) {
        this.id = id;
    }

    @Override
    public void execute(Context context) {
        // A null result takes the toast branch below.
        Booth booth = new BoothDataProvider().getBoothByID(id);
        if (null != booth) {
            // The route is addressed by the booth's foreign ID and floorplan, not by the ID this
            // job was built with.
            Intent intentRoute = MapIntentFactory.buildRouteToBroadcastIntent(context,
                    booth.getFloorplanName(),
                    booth.getForeignID()
            );
            context.sendBroadcast(intentRoute);
        } else {
            // The toast is skipped when no activity is on the stack.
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
        // Arguments are ignored.
        execute(context);
    }
}
