package com.syrivel.features.qrcode.data.old.task;

import android.content.Context;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.syrivel.android.common.task.TaskResult;
import com.syrivel.atouch.infrastructure.android.DialogBuilderFactory;

/**
 * Default asynchronous task implementation to use to execute code managing remote service
 * requests, which delegates the execution of the task to a {@link RemoteTaskStrategy} which
 * is defined when the task is executed.
 * <p>
 * It shows a progress dialog while the task is running.
 *
 * @param <WebServiceType> the implementation type of the service using by the strategy.
 */
class AsyncRemoteTask<WebServiceType> extends AsyncTask<Void, Void, TaskResult> implements RemoteTask<WebServiceType> {

    private final Context context;
    private final WebServiceType webService;

    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the main thread.
     */
    private AlertDialog dialog;
    private RemoteTaskStrategy<WebServiceType> strategy;

    AsyncRemoteTask(Context context, WebServiceType webService) {
        this.webService = webService;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AlertDialog.Builder builder = DialogBuilderFactory.INSTANCE.newProgressAlertDialogBuilder(context);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * The strategy must be stored before execute() because doInBackground reads it; an AsyncTask
     * runs only once, so each instance serves one strategy.
     */
    @Override
    public void execute(RemoteTaskStrategy<WebServiceType> strategy) {
        this.strategy = strategy;
        this.execute();
    }

    @Override
    protected TaskResult doInBackground(Void... params) {
        return strategy.execute(webService);
    }

    @Override
    protected void onPostExecute(TaskResult result) {
        super.onPostExecute(result);

        if (dialog != null) {
            dialog.dismiss();
        }

        // The result is delivered on the main thread, after the dialog is gone, with the context
        // given to the task.
        result.onResult(context);
    }
}
