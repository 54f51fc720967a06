/*
 * Deprecated job that sends an app-wide broadcast with a fixed action and no extras; it takes no
 * target, and both execute overloads behave the same.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syrivel.android.smartaction.SmartActionJob;

@Deprecated
public class OpenMapInfo implements SmartActionJob {

    private static final String OPEN_MAP_INFO = "com.syrivel.action.OPEN_MAP_INFO";

    @Override
    public void execute(Context context) {
        Intent intent = new Intent(OPEN_MAP_INFO);
        context.sendBroadcast(intent);
    }

    @Override
    public void execute(Context context, Bundle args) {
        execute(context);
    }

}
