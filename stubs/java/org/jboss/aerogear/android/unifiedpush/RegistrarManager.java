// Stand-in for RegistrarManager of the AeroGear push library (replaced: see fcm/AeroGearFCMPushRegistrar):
// makes a named registrar configuration of the given type.
package org.jboss.aerogear.android.unifiedpush;

import org.jboss.aerogear.android.unifiedpush.fcm.AeroGearFCMPushConfiguration;

public final class RegistrarManager {

    private RegistrarManager() {
    }

    public static <T extends AeroGearFCMPushConfiguration> T config(String name, Class<T> type) {
        try {
            T config = type.getDeclaredConstructor().newInstance();
            config.setName(name);
            return config;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make a " + type.getName(), e);
        }
    }
}
