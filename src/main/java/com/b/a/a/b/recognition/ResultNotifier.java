/*
 * Main-thread runnable that hands the response text to the task's listener once and then clears
 * the listener, so later notifiers for that task do nothing.
 */
package com.b.a.a.b.recognition;

final class ResultNotifier implements Runnable {
    final RecognizeTask task;
    final String result;

    ResultNotifier(RecognizeTask task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            if (this.task.listener != null) {
                this.task.listener.onResult(this.result);
                this.task.listener = null;
            }

        } catch (Exception e) {
            e.getMessage();
        }

    }
}
