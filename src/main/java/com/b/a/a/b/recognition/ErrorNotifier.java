/*
 * Main-thread runnable that gives a task's error message to its listener once and then clears the
 * listener, so later notifiers for that task do nothing.
 */
package com.b.a.a.b.recognition;

final class ErrorNotifier implements Runnable {
    final RecognizeTask task;
    final String message;

    ErrorNotifier(RecognizeTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            if (this.task.listener != null) {
                this.task.listener.onError(this.message);
                this.task.listener = null;
            }

        } catch (Exception e) {
            e.getMessage();
        }

    }
}
