/*
 * Wraps an Android Handler so that its message queue reaches posted runnables and the message
 * callback only through weak references. Each post wraps the runnable in a TaskNode linked right
 * after head. The node holds the runnable strongly, so it lives while this WeakHandler is
 * reachable, and the node's TaskRunnable, which is what gets queued, unlinks the node when it
 * runs. All nodes share one lock guarding the list.
 */
package com.lorbelia.framework;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandler {

    private final CallbackHandler handler;
    /**
     * Strong reference that keeps the callback alive as long as this object; the handler holds it
     * only weakly.
     */
    private final Handler.Callback callback;
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel with no task; new nodes go directly after it, so the list runs newest first.
     */
    final TaskNode head = new TaskNode(lock,null);

    public WeakHandler() {
        this.callback = null;
        // The no-argument Handler constructor binds to the Looper of the constructing thread;
        // without a callback, messages reach handleMessage and are dropped.
        this.handler = new CallbackHandler();
    }

    public WeakHandler(Handler.Callback callback) {
        this.callback = callback;
        this.handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public final boolean post(Runnable runnable) {
        return handler.post(wrap(runnable));
    }

    public final boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(wrap(runnable), delayMillis);
    }

    public final void removeCallbacks(Runnable runnable) {
        // Matches by identity and unlinks only the newest node for that runnable: after posting r
        // twice, one removeCallbacks(r) leaves the older posting queued.
        TaskRunnable r = head.findAndUnlink(runnable);
        if (r != null) {
            handler.removeCallbacks(r);
        }
    }

    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        // Messages go straight to the handler and reach only the callback, if there is one.
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }
    public final boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }

    private TaskRunnable wrap(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }
        TaskNode task = new TaskNode(lock,runnable);
        head.insertAfter(task);
        // The wrapper is queued instead of the caller's runnable, so the queue reaches that
        // runnable only weakly.
        return task.runnable;

    }

    static class TaskNode {
        final Runnable task;
        final TaskRunnable runnable;
        Lock lock;
        TaskNode prev;
        TaskNode next;

        public TaskNode(Lock lock,Runnable task) {
            this.task = task;
            this.lock = lock;
            this.runnable = new TaskRunnable(new WeakReference<Runnable>(task), new WeakReference<TaskNode>(this));
        }

        public TaskRunnable unlink() {
            // The lock is reentrant, so findAndUnlink can call this while already holding it.
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                next = prev = null;
            } finally {
                lock.unlock();
            }
            return runnable;
        }

        public void insertAfter(TaskNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        public TaskRunnable findAndUnlink(Runnable runnable) {
            lock.lock();
            try {
                TaskNode nt = next;
                while (nt != null) {
                    if (nt.task == runnable) {
                        return nt.unlink();
                    }
                    nt = nt.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    static class TaskRunnable implements java.lang.Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<TaskNode> nodeRef;

        TaskRunnable(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            // A collected node is not unlinked and a collected task does not run, so a posting
            // whose owner is gone does nothing.
            Runnable task = runnableRef.get();
            TaskNode node = nodeRef.get();
            if (node != null) {
                // Unlinking comes before running, so the node leaves the list even if the task
                // throws.
                node.unlink();
            }

            if (task != null) {
                task.run();
            }
        }
    }

    private static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef;

        CallbackHandler() {
            callbackRef = null;
        }

        CallbackHandler(WeakReference<Handler.Callback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages are dropped when there is no callback or it has been collected.
            if (callbackRef != null) {
                Handler.Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }
}
