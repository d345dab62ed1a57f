/*
 * Wraps AsyncTask so a subclass only computes a result in the background, while a ResultCallback
 * is told of completion or cancellation on the main thread. After a cancellation the callback is
 * dropped.
 */
package com.galtador.chatsdk.callback;

import android.os.AsyncTask;

public abstract class CallbackTask<Params, Result> extends AsyncTask<Params, Void, Result> {
    private ResultCallback<Result> callback;

    public CallbackTask(ResultCallback<Result> callback) {
        this.callback = callback;
    }

    /**
     * Skips tasks that have already finished; cancel(true) may interrupt the running worker.
     */
    public final void cancelTask() {
        if (getStatus() != Status.FINISHED)
            cancel(true);
    }

    @Override
    protected final void onPostExecute(Result result) {
        super.onPostExecute(result);

        if (callback != null)
            callback.onResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        if (callback != null)
            callback.onCancel();

        callback = null;
    }

    public interface ResultCallback<T> {
        void onResult(T r);

        void onCancel();
    }
}
