/*
 * A Callable that the TaskRegistry runs after submit. When run, it returns a Bundle whose single
 * fixed key holds the tag from the latest execute call.
 */
package com.sylato.rmt.live;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.sylato.rmt.upload.TaskRegistry;

import java.util.concurrent.Callable;

final class SubscribeTask implements Callable<Bundle> {
    private TaskRegistry<Bundle> runner = new TaskRegistry<>();

    private String taskId;

    @Override
    public Bundle call() {
        Bundle data = new Bundle();
        data.putString(".vertical.subscribe.s_arg_task_id_key", taskId);
        return data;
    }

    /**
     * Clears the whole registry, not only the current tag.
     */
    final void cancel() {
        runner.clearAll();
    }

    final void execute(@NonNull String requestTag,
            @NonNull String url,
            TaskRegistry.TaskCallback<Bundle> callback) {

        this.taskId = requestTag;

        runner.submit(taskId, this, callback);
    }
}
