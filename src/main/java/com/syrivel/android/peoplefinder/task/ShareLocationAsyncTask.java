/*
 * Sends a map position to one target user off the main thread, then toasts the outcome.
 * doInBackground builds a ShareLocationRequest for the target and passes it to share on a shared
 * location built from the position. It then returns the request's success flag. onPostExecute
 * picks the success or error text and shows it over the current activity, if there is one.
 */
package com.syrivel.android.peoplefinder.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.syrivel.android.peoplefinder.service.ShareLocationRequest;
import com.syrivel.android.peoplefinder.service.ShareServiceFactory;
import com.syrivel.atouch.domain.geolocalization.peoplefinder.SharedLocationUtils;
import com.syrivel.atouch.infrastructure.android.StackManager;
import com.syrivel.common.presentation.utils.ToastUtilKt;
import com.syrivel.domain.map.coordinate.MapPosition;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

public class ShareLocationAsyncTask extends AsyncTask<String, Void, Boolean> {

    private final Context context;
    private final MapPosition position;

    public ShareLocationAsyncTask(Context context, MapPosition position) {
        this.context = context;
        this.position = position;
    }

    @Override
    protected Boolean doInBackground(String... targetId) {
        // Only the first id is used; execute must be given the target id.
        ShareLocationRequest request = ShareServiceFactory.newShareLocationRequest(context, targetId[0]);
        SharedLocationUtils.newFactory().newSharedLocation(position).share(context, request);
        // The request's flag is false unless send ran and the server answered with the success
        // status, so any failure becomes the error toast.
        return request.hasBeenSuccessfullySend();
    }

    @Override
    protected void onPostExecute(Boolean successfulTransaction)
    {
        String msg = successfulTransaction ?
                LocalizableResourceUtils.INSTANCE.getLocalizedString("sharelocation_success_message")
                : LocalizableResourceUtils.INSTANCE.getLocalizedString("sharelocation_error_message");
        Activity currentActivity = StackManager.INSTANCE.getCurrentActivity();
        // With no activity in front, the outcome is dropped without a message.
        if (currentActivity != null)
        {
            ToastUtilKt.showToast(currentActivity, msg, Toast.LENGTH_SHORT);
        }
    }

}
