package tw.com.quarotor.module.liveview.utils;

/**
 * The processor, for the about page.
 */
public class CpuInfoUtil {

    public static int getNumCores() {
        return Runtime.getRuntime().availableProcessors();
    }
}
