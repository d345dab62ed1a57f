/*
 * Process-wide singleton offering a small fixed pool for background work and a way to post
 * runnables to the Android main thread. RecognizeTask runs on the pool and delivers its result and
 * error notifiers through postToMain.
 */
package com.b.a.a.a.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Three threads and a three-slot queue. When all threads are busy and the queue is full, the
     * oldest queued task is dropped without notice to admit the new one, so at most six tasks are
     * held at once.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(3, 3, 0L,
            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(3), new NamedThreadFactory(),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Bound to the main looper, so posted runnables run on the UI thread in the order they were
     * posted.
     */
    private final MainThreadHandler mainHandler = new MainThreadHandler(Looper
            .getMainLooper());

    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public final void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static final class MainThreadHandler extends Handler {
        MainThreadHandler(Looper looper) {
            super(looper);
        }
    }

    private static final class InstanceHolder {
        private static final TaskExecutor instance = new TaskExecutor();
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by all factories so that each factory gets a distinct pool number in its thread
         * names.
         */
        private static final AtomicInteger poolCounter = new AtomicInteger(1);

        private final AtomicInteger threadCounter = new AtomicInteger(1);

        private final ThreadGroup group;

        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager sm = System.getSecurityManager();
            group = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // Threads are named sdk-1-thread-1, sdk-1-thread-2, and so on.
            namePrefix = "sdk-" + poolCounter.getAndIncrement() + "-thread-";
        }

        @SuppressWarnings("NullableProblems")
        @Override
        public final Thread newThread(Runnable r) {
            // A new thread inherits daemon status and priority from the thread that creates it;
            // the checks below force it to be non-daemon with normal priority. A stack size of 0
            // leaves the choice to the JVM.
            Thread t = new Thread(group, r, namePrefix + threadCounter.getAndIncrement(), 0L);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }

            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }

            return t;
        }
    }
}
