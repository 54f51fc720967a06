// Stand-in for Callback of aerogear-android-core, which came with the AeroGear push library
// (aerogear-android-push 4.1.0, replaced: see AeroGearFCMPushRegistrar): the result of a push call.
package org.jboss.aerogear.android.core;

public interface Callback<T> {

    void onSuccess(T data);

    void onFailure(Exception e);
}
