package com.syrivel.android.common.task.result;

import android.app.Activity;
import android.content.Context;

import com.syrivel.android.common.task.TaskResult;

/**
 * Delivers the decorated result, then closes the activity that ran the task.
 */
public class FinishActivityTaskDecorator implements TaskResult {

    private final TaskResult decorated;

    public FinishActivityTaskDecorator(TaskResult decorated) {
        this.decorated = decorated;
    }

    @Override
    public void onResult(Context context) {
        decorated.onResult(context);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
