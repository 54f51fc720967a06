package com.syrivel.android.common.task.result;

import android.content.Context;
import android.widget.Toast;

import com.syrivel.android.common.task.TaskResult;

/**
 * A result shown to the user as a long toast with its message.
 */
public class ToastableTaskResult implements TaskResult {

    private final String message;

    public ToastableTaskResult(String message) {
        this.message = message;
    }

    @Override
    public void onResult(Context context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
