/*
 * Static factory that constructs each people-finder service with the given context, returning a
 * new instance on every call.
 */
package com.syrivel.android.peoplefinder.service;

import android.content.Context;

/**
 * Builds the people-finder web services.
 */
public final class ShareServiceFactory {

    /**
     * Not instantiable, because only the static methods are meant to be used.
     */
    private ShareServiceFactory() {
    }

    public static FetchUserDataWebService newFetchUserDataWebService(Context context) {
        return new FetchUserDataWebService(context);
    }

    public static ShareLocationRequest newShareLocationRequest(Context context, String targetID) {
        return new ShareLocationRequest(context, targetID);
    }
}
