// Stand-in for AeroGearFCMMessageReceiver of the AeroGear push library (replaced: see
// AeroGearFCMPushRegistrar): the FCM service of the manifest, which hands each push message's data to the
// application's handler, the MessageHandler class named in its DEFAULT_MESSAGE_HANDLER_KEY meta-data.
package org.jboss.aerogear.android.unifiedpush.fcm;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Map;
import org.jboss.aerogear.android.unifiedpush.MessageHandler;

public class AeroGearFCMMessageReceiver extends FirebaseMessagingService {

    private static final String DEFAULT_MESSAGE_HANDLER_KEY = "DEFAULT_MESSAGE_HANDLER_KEY";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Bundle message = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            message.putString(entry.getKey(), entry.getValue());
        }
        try {
            Bundle metaData = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String handler = metaData == null ? null : metaData.getString(DEFAULT_MESSAGE_HANDLER_KEY);
            if (handler == null) {
                Log.w("AeroGearFCM", "No " + DEFAULT_MESSAGE_HANDLER_KEY + " meta-data: push message dropped");
                return;
            }
            ((MessageHandler) Class.forName(handler).getDeclaredConstructor().newInstance()).onMessage(this, message);
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            Log.e("AeroGearFCM", "Cannot hand the push message to its handler", e);
        }
    }
}
