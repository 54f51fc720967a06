package com.syrivel.android.updater.command.update;

import android.content.Context;

/**
 * Applies what the download steps of an update fetched, when something is pending.
 */
public abstract class UpdateCommand {

    protected abstract void run(Context context) throws Throwable;

    public abstract boolean isPending(Context context);

    public void start(Context context) throws Throwable {
        run(context);
    }
}
