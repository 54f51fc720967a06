package com.syrivel.android.updater.command.update;

import android.content.Context;

/**
 * An update step that never has anything to apply (background updates leave files for later).
 */
public class NullUpdateCommand extends UpdateCommand {

    @Override
    protected void run(Context context) {
    }

    @Override
    public boolean isPending(Context context) {
        return false;
    }
}
