// Stand-in for Play Core's Task: a completed task.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;
    public Task(T result) { this.result = result; }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> l) {
        new Handler(Looper.getMainLooper()).post(() -> l.onSuccess(result));
        return this;
    }
}
