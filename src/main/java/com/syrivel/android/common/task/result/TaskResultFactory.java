/*
 * Builds task results by wrapping a ToastableTaskResult in a FinishActivityTaskDecorator; success
 * and failure differ only in the string given, a home page id or a message.
 */
package com.syrivel.android.common.task.result;

import com.syrivel.android.common.task.TaskResult;

public class TaskResultFactory {

    public TaskResult newSuccessResult(String homePageId) {
        return new FinishActivityTaskDecorator( new ToastableTaskResult( homePageId ) );
    }

    public TaskResult newFailedResult(String message) {
        return new FinishActivityTaskDecorator( new ToastableTaskResult( message ) );
    }

}
