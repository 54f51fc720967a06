/*
 * Builds remote tasks: each call creates a fresh campaign upload service and wraps it in an
 * asynchronous task bound to the factory's context.
 */
package com.syrivel.features.qrcode.data.old.task;

import android.content.Context;

import com.syrivel.activtouch.webservice.api.service.ShowCampaignUploadService;
import com.syrivel.atouch.infrastructure.webservice.WebServiceFactory;

/**
 * Factory used to generate task that perform remote service operations.
 */
public class RemoteTaskFactory {

    private final WebServiceFactory webServiceFactory;
    private final Context context;

    public RemoteTaskFactory(Context context) {
        this.context = context;
        this.webServiceFactory = new WebServiceFactory();
    }

    public RemoteTask<ShowCampaignUploadService> createUploadNewCampaignTask() {
        ShowCampaignUploadService service = webServiceFactory.newShowCampaignUploadService();
        // Returns a new task on every call; an AsyncTask can only be executed once, so a task must
        // not be reused.
        return new AsyncRemoteTask<>(context, service);
    }

}
