package com.google.android.gms.tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/** Stand-in for Play services Tasks' Tasks (not served here). */
public final class Tasks {
    /** Runs the callable on the executor; the task completes with its result or its exception. */
    public static <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable) {
        Task<TResult> task = new Task<>();
        executor.execute(() -> {
            try {
                task.setOutcome(callable.call(), null);
            } catch (Exception e) {
                task.setOutcome(null, e);
            }
        });
        return task;
    }
}
