/*
 * Receives a broadcast, logs its data URI and, when the URI is non-null, hands it to the
 * smart-action processor.
 */
package com.syrivel.smartaction.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrivel.android.smartaction.SmartActionProcessingKt;

import timber.log.Timber;

public class SmartActionReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Uri uri = intent.getData();
    Timber.i("Received smartAction %s", uri);
    if (uri != null) {
      try {
        SmartActionProcessingKt.processUriForSmartAction(context, uri);
      } catch (Exception e) {
        Timber.e(e);
      }
    }
  }
}
