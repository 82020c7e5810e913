package tw.com.quarotor.android.myfuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A result that one thread waits for with get() and another hands over with done(). The first of
 * done() and cancel() settles it; later calls change nothing.
 */
public class MyFuture<T> {
    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T result;
    private volatile boolean cancelled;

    public synchronized void done(T result) {
        if (latch.getCount() == 0) return;
        this.result = result;
        latch.countDown();
    }

    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (latch.getCount() == 0) return false;
        cancelled = true;
        latch.countDown();
        return true;
    }

    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!latch.await(timeout, unit)) throw new TimeoutException();
        if (cancelled) throw new CancellationException();
        return result;
    }
}
