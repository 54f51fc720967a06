package com.syrivel.atouch.domain.notification;

import android.content.Context;

/**
 * Counts the notifications shown on a menu badge.
 */
public interface NotificationCounter {

    /**
     * Counts nothing: always 0.
     */
    NotificationCounter NULL = context -> 0;

    int count(Context context);
}
