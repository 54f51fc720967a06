/*
 * Keeps at most one NaoClient running for the current edition, driven by events from BaseEventBus.
 * An edition init creates and starts a client, an edition reset stops and drops it, and a Telmeno
 * reset replaces a running client with a fresh one. registerTo must run first, because every
 * client is built with the context it stores.
 */
package com.syrivel.android.geolocation.telmeno.service;

import android.content.Context;

import com.syrivel.atouch.infrastructure.android.application.ApplicationEventListener;
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus;
import com.syrivel.atouch.infrastructure.android.application.event.OnEditionInitEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnEditionResetEvent;
import com.syrivel.atouch.infrastructure.android.application.event.OnResetTelmenoEvent;
import com.squareup.otto.Subscribe;

public class TelmeNoLifecycleHandler implements ApplicationEventListener {
    /**
     * This is null whenever no client is running, and each handler's null check depends on that.
     */
    private NaoClient naoClient;
    private Context context;

    @Override
    public void registerTo(Context context) {
        this.context = context;
        BaseEventBus.register(this);
    }

    @Subscribe
    public void onEditionInitEvent(OnEditionInitEvent e) {
        if (this.naoClient == null) {
            this.naoClient = new NaoClient(this.context);
            this.naoClient.start();
        }
    }

    @Subscribe
    public void OnEditionResetEvent(OnEditionResetEvent e) {
        if (this.naoClient != null) {
            this.naoClient.stop();
            this.naoClient = null;
        }
    }

    @Subscribe
    public void OnResetTelmeno(OnResetTelmenoEvent e) {
        // Only a running client is restarted. With none running, the event does nothing, and a
        // later edition init starts one.
        if (this.naoClient != null) {
            this.naoClient.stop();
            this.naoClient = null;
            this.naoClient = new NaoClient(this.context);
            this.naoClient.start();
        }
    }
}
