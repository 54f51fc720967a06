// Stand-in for UnifiedPushInstanceIDListenerService of the AeroGear push library (replaced: see
// AeroGearFCMPushRegistrar), the manifest's service for com.google.firebase.INSTANCE_ID_EVENT. The served
// Firebase (messaging 24) no longer sends that event (a new token reaches FirebaseMessagingService.onNewToken),
// and the app registers its device again on each start and edition update, so it binds to nothing.
package org.jboss.aerogear.android.unifiedpush.fcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class UnifiedPushInstanceIDListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
