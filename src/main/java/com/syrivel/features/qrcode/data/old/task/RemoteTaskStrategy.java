package com.syrivel.features.qrcode.data.old.task;

import com.syrivel.android.common.task.TaskResult;

/**
 * Interface of the strategies which shares the code for doing remote web-service operations.
 * <p>
 * The <em>WebServiceType</em> type defined the type of web service that will be injected
 * for use by the method executing the task.
 * <p>
 * Strategies have all necessary tools for handling the result onPostExecute of the task. For example,
 * a context is passed to it optionally. It is designed as being a copy of the activity that started the
 * task and can be used to start new activity. It can also be used to do other operations as showing
 * toasts or doing strings localisations which require a context.
 *
 * @param <WebServiceType> the implementation type of the service using by the strategy.
 */
public interface RemoteTaskStrategy<WebServiceType> {

    /**
     * Executed remote web-service operation(s) as strategy defines and returns a {@link TaskResult}
     * which contains information about the result of those operations.
     *
     * @param webService the webservice used when executed the background task.
     * @return the result of the operation to send onPostExecute.
     */
    TaskResult execute(WebServiceType webService);
}
