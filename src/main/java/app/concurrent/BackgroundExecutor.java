/*
 * Runs tasks one at a time on a background HandlerThread that is created on demand and quit after
 * it has been idle for idleDelayMillis. Both public methods wrap their work in a Runnable and hand
 * it to enqueue, which posts a run message. The handler callback runs the task and then
 * reschedules the stop message, so each finished task pushes shutdown back by the full delay. All
 * access to the thread, the handler and stop scheduling is guarded by one lock object.
 */
package app.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BackgroundExecutor {
    /**
     * Receives the task's result, or null when the task threw.
     */
    public interface ResultCallback {
        void onResult(Object object);
    }

    public BackgroundExecutor(String threadName, int priority, int idleDelayMillis) {
        this.threadName = threadName;
        this.priority = priority;
        this.idleDelayMillis = idleDelayMillis;
        this.startCount = 0;
    }

    /**
     * Holding lock makes creating the thread and removing a pending stop atomic with respect to
     * stopIfIdle, so a task is never posted to a handler that is being torn down. startCount goes
     * up once for each thread created.
     */
    private void enqueue(Runnable task) {
        synchronized (lock) {
            if (thread == null) {
                thread = new HandlerThread(threadName, priority);
                thread.start();
                handler = new Handler(thread.getLooper(), callback);
                startCount += 1;
            }
            handler.removeMessages(MESSAGE_STOP_THREAD);
            handler.sendMessage(handler.obtainMessage(MESSAGE_RUN_AND_SCHEDULE_STOP, task));
        }
    }

    /**
     * Runs on the background thread. After each task, any earlier stop is replaced by one delayed
     * idleDelayMillis. With a delay of 1000, tasks finishing at 0 and 600 ms leave a single stop
     * due at 1600 ms.
     */
    void runAndScheduleStop(Runnable task) {
        task.run();
        synchronized (lock) {
            handler.removeMessages(MESSAGE_STOP_THREAD);
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_STOP_THREAD), idleDelayMillis);
        }
    }

    /**
     * If a run message is still queued, the thread is kept, and that task's own runAndScheduleStop
     * posts a fresh stop afterwards.
     */
    void stopIfIdle() {
        synchronized (lock) {
            if (!handler.hasMessages(MESSAGE_RUN_AND_SCHEDULE_STOP)) {
                thread.quit();
                thread = null;
                handler = null;
            }
        }
    }

    public void runAsync(final Callable<?> task, final ResultCallback callback) {
        // A no-argument Handler binds to the calling thread's Looper, so runAsync must be called
        // from a thread that has one, and the callback runs on that thread.
        final Handler callerHandler = new Handler();
        enqueue(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                try {
                    // An exception from the task is caught, and the callback receives null.
                    result = task.call();
                } catch (Exception e) {
                }
                final Object resultFinal = result;
                callerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(resultFinal);
                    }
                });
            }
        });
    }

    /**
     * Returns the task's result, or null if it threw. Throws InterruptedException with message
     * "timeout" when the task has not finished within timeoutMillis; the task itself stays queued
     * or running.
     */
    public Object runWithTimeout(final Callable<?> task, int timeoutMillis) throws InterruptedException {
        final ReentrantLock reentrantLock = new ReentrantLock();
        final Condition condition = reentrantLock.newCondition();
        final AtomicReference<Object> result = new AtomicReference<Object>();
        final AtomicBoolean waiting = new AtomicBoolean(true);
        enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(task.call());
                } catch (Exception e) {
                    // Leave result null
                }
                reentrantLock.lock();
                try{
                    waiting.set(false);
                    condition.signal();
                } finally {
                    reentrantLock.unlock();
                }
            }
        });
        reentrantLock.lock();
        try {
            // Checking the flag under the lock before waiting catches a task that signalled before
            // the caller took the lock. Without this check, the caller would wait out the full
            // timeout.
            if (!waiting.get()) {
                // Already done
                return result.get();
            }
            long remainingNanos = TimeUnit.MILLISECONDS.toNanos(timeoutMillis);
            while (true) {
                // awaitNanos returns the time left, so early or spurious wakeups loop with the
                // remainder. A 500 ms timeout starts as 500,000,000 ns.
                remainingNanos = condition.awaitNanos(remainingNanos);
                if (!waiting.get()) {
                    return result.get();
                }
                if (remainingNanos <= 0) {
                    throw new InterruptedException("timeout");
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    private static final int MESSAGE_STOP_THREAD = 0;
    private static final int MESSAGE_RUN_AND_SCHEDULE_STOP = 1;

    private final String threadName;
    private final int priority;
    private final int idleDelayMillis;

    private final Object lock = new Object();
    private int startCount;
    private HandlerThread thread;
    private Handler handler;
    /**
     * Both known message kinds, and any other value, are reported as handled.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_STOP_THREAD:
                stopIfIdle();
                return true;
            case MESSAGE_RUN_AND_SCHEDULE_STOP:
                runAndScheduleStop((Runnable)msg.obj);
                return true;
            default:
                return true;
            }
        }
    };
}
