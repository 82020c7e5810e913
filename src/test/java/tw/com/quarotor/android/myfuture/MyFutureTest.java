package tw.com.quarotor.android.myfuture;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import org.junit.Test;

public class MyFutureTest {

    @Test
    public void getWaitsForDoneAndTimesOutWithoutIt() throws Exception {
        MyFuture<String> future = new MyFuture<>();
        new Thread(() -> future.done("answer")).start();
        assertEquals("answer", future.get(5, TimeUnit.SECONDS));
        future.done("late");
        assertEquals("answer", future.get(0, TimeUnit.SECONDS));
    }

    @Test(expected = TimeoutException.class)
    public void noAnswerTimesOut() throws Exception {
        new MyFuture<String>().get(10, TimeUnit.MILLISECONDS);
    }

    @Test(expected = CancellationException.class)
    public void aCancelledFutureGivesNoResult() throws Exception {
        MyFuture<String> future = new MyFuture<>();
        future.cancel(true);
        future.done("late");
        future.get(1, TimeUnit.SECONDS);
    }
}
