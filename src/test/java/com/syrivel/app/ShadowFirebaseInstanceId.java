package com.syrivel.app;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * FCM is a push service: its token (which the AeroGear push client registers with the push server)
 * comes from Google's servers. Here the token call answers a fixed device token, named by the
 * sender id it was asked for.
 */
@Implements(className = "com.google.firebase.iid.FirebaseInstanceId", isInAndroidSdk = false)
public class ShadowFirebaseInstanceId {

    public static final String TOKEN_PREFIX = "robolectric-fcm-token-";

    @Implementation
    protected String getToken(String authorizedEntity, String scope) {
        return TOKEN_PREFIX + authorizedEntity;
    }
}
