// Stand-in for Google Play services' Task (play-services-tasks), for the Play Games stand-in: a task
// that has already ended, with a result, a failure or a cancel; listeners run at once.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;
    private final boolean canceled;

    public Task(TResult result, Exception exception, boolean canceled) {
        this.result = result;
        this.exception = exception;
        this.canceled = canceled;
    }

    public boolean isSuccessful() {
        return exception == null && !canceled;
    }

    public TResult getResult() {
        // A failure throws IllegalStateException here, where Play services throws
        // RuntimeExecutionException.
        if (!isSuccessful()) {
            throw new IllegalStateException("Task did not succeed", exception);
        }
        return result;
    }

    /**
     * Listeners run at once on the calling thread, unlike Play services, which posts them to the
     * main thread.
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        if (canceled) {
            listener.onCanceled();
        }
        return this;
    }

    public <R> Task<R> continueWith(Continuation<TResult, R> continuation) {
        try {
            return new Task<>(continuation.then(this), null, false);
        } catch (Exception e) {
            return new Task<>(null, e, false);
        }
    }
}
