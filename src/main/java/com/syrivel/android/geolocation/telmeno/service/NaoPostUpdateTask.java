package com.syrivel.android.geolocation.telmeno.service;

import android.content.Context;

import com.syrivel.atouch.domain.update.PostUpdateTask;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnResetTelmenoEvent;

/**
 * After an edition update the hall calibrations and API key may have changed: the running
 * indoor-location client is restarted so it reads them again.
 */
public class NaoPostUpdateTask implements PostUpdateTask {

    @Override
    public void onUpdateApplied(Context context) {
        BaseEventBus.post(new OnResetTelmenoEvent());
    }
}
