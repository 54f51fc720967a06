package com.syrivel.atouch.infrastructure.android.task;

import android.content.Context;

/**
 * A task run once when the application starts in its main process, used to register the
 * broadcast receivers the application needs while it runs.
 *
 * @see com.syrivel.atouch.infrastructure.runtime.PluginFactory#getBroadcastReceiverStartupTasks()
 */
public interface BroadcastReceiverStartupTask {

    void run(Context context);
}
