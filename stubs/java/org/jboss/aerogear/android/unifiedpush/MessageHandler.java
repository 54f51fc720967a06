// Stand-in for MessageHandler of the AeroGear push library (replaced: see fcm/AeroGearFCMPushRegistrar):
// the app's handler of push messages, named in the application's DEFAULT_MESSAGE_HANDLER_KEY meta-data.
package org.jboss.aerogear.android.unifiedpush;

import android.content.Context;
import android.os.Bundle;

public interface MessageHandler {

    /** A push message, its data as a Bundle of strings. */
    void onMessage(Context context, Bundle message);
}
