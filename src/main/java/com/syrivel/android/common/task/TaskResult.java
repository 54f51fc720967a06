package com.syrivel.android.common.task;

import android.content.Context;

/**
 * Outcome of a background task, delivered on the main thread once the task is done.
 */
public interface TaskResult {

    void onResult(Context context);
}
