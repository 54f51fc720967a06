// Stand-in for PushRegistrar of the AeroGear push library (replaced: see fcm/AeroGearFCMPushRegistrar):
// registers this device with a push server.
package org.jboss.aerogear.android.unifiedpush;

import android.content.Context;
import org.jboss.aerogear.android.core.Callback;

public interface PushRegistrar {

    /** Registers the device; [callback] runs on the main thread. */
    void register(Context context, Callback<Void> callback);
}
