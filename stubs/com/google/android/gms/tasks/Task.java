// Stand-in for Play services' Task: a completed task.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final boolean success;
    private final T result;

    public Task(boolean success, T result) {
        this.success = success;
        this.result = result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onComplete(this));
        return this;
    }

    public boolean isSuccessful() { return success; }

    public T getResult() {
        // A failed task throws IllegalStateException here, where Play services throws
        // RuntimeExecutionException.
        if (!success) throw new IllegalStateException("Task failed");
        return result;
    }
}
