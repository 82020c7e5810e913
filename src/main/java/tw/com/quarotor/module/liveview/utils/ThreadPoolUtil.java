package tw.com.quarotor.module.liveview.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for short background jobs of the live views (snapshots, audio commands).
 */
public class ThreadPoolUtil {

    private static final ExecutorService threadPoolExecutor = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPoolExecutor() {
        return threadPoolExecutor;
    }
}
