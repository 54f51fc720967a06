package com.syrivel.features.qrcode.data.old.task;

/**
 * Defines the operation to be performed by all tasks performing any remote operation.
 * The typed parameter is the web service type used by the task. Each task must define and be
 * attached to one kind of web service to operate correctly.
 * <p>
 * The task is materialised by a strategy which contains all the actual necessary code to run the task.
 * This architecture allows easy implementation and modification as the strategy that the task handles
 * can be changed/replaced very easily.
 *
 * @param <WebServiceType> the implementation type of the service using by the strategy.
 */
public interface RemoteTask<WebServiceType> {

    /**
     * Starts the task with the given strategy. With AsyncRemoteTask each instance can run once; a
     * second call makes AsyncTask throw IllegalStateException.
     */
    void execute(RemoteTaskStrategy<WebServiceType> strategy);
}
