/*
 * Lets one thread wait, with a time limit, for a value another thread delivers through done.
 */
package tw.com.quarotor.gveye.legacymode.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A result one thread waits for and another hands over with done.
 */
public class FutureUtil<T> {

    private final CountDownLatch latch = new CountDownLatch(1);
    private volatile T result;

    public void done(T result) {
        // The result is stored before countDown, so a get that returns after the latch opens sees
        // this value or a later one; once open, the latch stays open.
        this.result = result;
        latch.countDown();
    }

    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!latch.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result;
    }
}
