/*
 * Uses Robolectric to check three helpers: BackgroundExecutor's async run with delivery on the
 * main looper and its timed run, SuppressionBridge.suppress, and TraceSection against
 * ShadowTrace's record of sections. The async test polls because the task runs on another thread,
 * while the callback waits on the main looper, which Robolectric only runs when it is idled.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;
import android.os.Process;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTrace;

import app.concurrent.BackgroundExecutor;
import app.throwable.SuppressionBridge;
import app.trace.TraceSection;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own executor.
     */
    private final BackgroundExecutor executor =
            new BackgroundExecutor("background", Process.THREAD_PRIORITY_BACKGROUND, 100);

    @Test
    public void runAsyncDeliversTheResultOnTheCallersLooper() throws InterruptedException {
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicReference<Thread> deliveredOn = new AtomicReference<>();
        executor.runAsync(() -> {
            worker.set(Thread.currentThread());
            return "done";
        }, object -> {
            result.set(object);
            deliveredOn.set(Thread.currentThread());
        });
        // The test waits at most 100 rounds of 10 ms, about one second. Each idle runs the
        // callback if the worker has posted it by then.
        for (int i = 0; i < 100 && result.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("done", result.get());
        assertSame(Looper.getMainLooper().getThread(), deliveredOn.get());
        // The task must have run on a thread other than the one that received the result.
        assertTrue(worker.get() != deliveredOn.get());
    }

    @Test
    public void runWithTimeoutReturnsTheResult() throws InterruptedException {
        assertEquals(42, executor.runWithTimeout(() -> 42, 2000));
    }

    @Test
    public void runWithTimeoutThrowsWhenTheTaskTakesLonger() {
        try {
            // A 1000 ms sleep against a 50 ms limit must end in an InterruptedException with the
            // message "timeout". Returning a value reaches fail().
            executor.runWithTimeout(() -> {
                Thread.sleep(1000);
                return 1;
            }, 50);
            fail();
        } catch (InterruptedException e) {
            assertEquals("timeout", e.getMessage());
        }
    }

    @Test
    public void suppressRecordsTheExceptionOnTheCause() {
        Exception cause = new Exception("cause");
        Exception exception = new Exception("exception");
        new SuppressionBridge() { }.suppress(cause, exception);
        // The exception must be the cause's only suppressed throwable.
        assertArrayEquals(new Throwable[] {exception}, cause.getSuppressed());
    }

    @Test
    public void traceSectionOpensAndCloses() {
        TraceSection.begin("section");
        // peek gives the innermost open section. These checks only pass when the running SDK is at
        // least API 18, so the calls reach Trace.
        assertEquals("section", ShadowTrace.getCurrentSections().peek());
        TraceSection.end();
        assertTrue(ShadowTrace.getCurrentSections().isEmpty());
        assertTrue(ShadowTrace.getPreviousSections().contains("section"));
    }
}
