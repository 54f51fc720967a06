/*
 * Requests sharing the user's location with another user. It sends an in-process broadcast with
 * the "TargetUserID" extra through LocalBroadcastManager. Only receivers registered with that
 * manager for this action receive it.
 */
package com.syrivel.android.smartaction.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syrivel.android.smartaction.SmartActionJob;

public class ShareLocation implements SmartActionJob {

    private static final String BROADCAST_ACTION = "com.syrivel.android.peoplefinder.SHARE_LOCATION";
    private final String targetUserID;

    public ShareLocation(String targetUserID) {
        this.targetUserID = targetUserID;
    }

    @Override
    public void execute(Context context) {
        Intent broadcastIntent = new Intent(BROADCAST_ACTION);
        broadcastIntent.putExtra("TargetUserID", targetUserID);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
    }

    @Override
    public void execute(Context context, Bundle args) {
        execute(context);
    }
}
