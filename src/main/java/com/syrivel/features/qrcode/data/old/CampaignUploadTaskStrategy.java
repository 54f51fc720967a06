package com.syrivel.features.qrcode.data.old;

import android.content.Context;

import com.syrivel.activtouch.common.json.JSONMap;
import com.syrivel.activtouch.common.json.JSONParser;
import com.syrivel.activtouch.webservice.api.service.ShowCampaignUploadService;
import com.syrivel.android.common.task.TaskResult;
import com.syrivel.android.common.task.result.TaskResultFactory;
import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.features.qrcode.data.old.task.RemoteTaskStrategy;
import com.syrivel.infrastructure.android.intent.NavigationIntentFactory;

import java.io.ByteArrayOutputStream;

/**
 * Strategy for upload campaign on event of the client. If the upload is successful,
 * a success result embedding the parsed message from the remote response is sent.
 * It it fails however, a failed result is sent (and the exception thrown while uploading
 * is ignored as a reason of the failure).
 */
public class CampaignUploadTaskStrategy implements RemoteTaskStrategy<ShowCampaignUploadService> {

    private final String qrCode;
    private final String userId;
    private final String locale;

    private final Context context;

    public CampaignUploadTaskStrategy(Context context, String qrCode, String userId, String locale) {
        this.qrCode = qrCode;
        this.userId = userId;
        this.locale = locale;
        this.context = context;
    }

    @Override
    public TaskResult execute(ShowCampaignUploadService service) {
        TaskResultFactory taskResultFactory = new TaskResultFactory();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        try
        {
            // The service writes the whole response body into this in-memory buffer before it is
            // parsed.
            service.upload(outputStream, qrCode, userId, locale);

            JSONParser jsonParser = new JSONParser();
            JSONMap map = jsonParser.parse(outputStream.toString());
            String message = map.getString("message");
            String smartActionToExecute = map.getString("smartActionToExecuteAfterScan");

            // The smart action is broadcast as soon as it is present, even when the message is
            // empty and a failed result is returned.
            if(StringUtils.isNotNullAndNotEmpty(smartActionToExecute)) {
                context.sendBroadcast(NavigationIntentFactory.newSmartActionIntent(smartActionToExecute));
            }
            // A response without a non-empty message counts as a failure, using the same localized
            // text as an exception.
            return (StringUtils.isNotNullAndNotEmpty(message))
                    ? taskResultFactory.newSuccessResult(message)
                    : taskResultFactory.newFailedResult(LocalizableResourceUtils.INSTANCE.getLocalizedString("qrcode_backend_error"));

        } catch (Throwable t) {
            // Every throwable, including errors, becomes this generic failed result; the cause is
            // neither logged nor passed on.
            return taskResultFactory.newFailedResult(LocalizableResourceUtils.INSTANCE.getLocalizedString("qrcode_backend_error"));
        }
    }
}
