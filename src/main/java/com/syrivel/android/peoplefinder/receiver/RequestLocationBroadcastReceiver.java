/*
 * Answers a request for this device's position by loading the last stored map position and
 * relabelling it as a MapPosition with the localized "my position" text. It then hands that
 * position to a ShareLocationAsyncTask, which sends it to the user named in the TargetUserID
 * extra; no network work runs on the receiver itself.
 */
package com.syrivel.android.peoplefinder.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syrivel.android.peoplefinder.task.ShareLocationAsyncTask;
import com.syrivel.atouch.domain.geolocalization.GeolocationPosition;
import com.syrivel.data.local.sharedpreferences.MapPositionPersistentStorage;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

public class RequestLocationBroadcastReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        // The id is not checked here and is passed on as the task's first execute argument.
        String targetUserId = intent.getStringExtra("TargetUserID");

        GeolocationPosition currentPosition = MapPositionPersistentStorage.INSTANCE.load();
        MapPosition msg = MapPosition.newPosition(currentPosition.getX(),
                                                  currentPosition.getY(),
                                                  currentPosition.getFloorplan(),
                                                  LocalizableResourceUtils.INSTANCE.getLocalizedString("map_wayfinding_my_position_button"));

        ShareLocationAsyncTask shareLocationAsyncTask = new ShareLocationAsyncTask(context, msg);
        shareLocationAsyncTask.execute(targetUserId);
    }
}
