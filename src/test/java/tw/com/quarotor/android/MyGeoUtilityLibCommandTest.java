package tw.com.quarotor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.module.utility.common.Constants;

@RunWith(RobolectricTestRunner.class)
public class MyGeoUtilityLibCommandTest {
    private final MyGeoUtilityLib lib = MyGeoUtilityLib.getInstance();
    private final List<String> steps = new ArrayList<>();
    private final CountDownLatch chainDone = new CountDownLatch(1);

    /** A chain link as the live-view code builds them: its step, then the command it wraps. */
    private MyGeoUtilityLib.BaseExecuteCommand link(String step, MyGeoUtilityLib.BaseExecuteCommand next) {
        return new MyGeoUtilityLib.CondimentExecuteCommand() {
            @Override
            public void execute() {
                steps.add(step);
                next.execute();
            }
        };
    }

    /** The innermost command notes whether the device is shown when the chain runs. */
    private MyGeoUtilityLib.BaseExecuteCommand last(long deviceId) {
        return new MyGeoUtilityLib.MyCommand() {
            @Override
            public void execute() {
                steps.add("visible=" + GeoUtilityLib.mDeviceIdVisibleSet.contains(deviceId));
                chainDone.countDown();
            }
        };
    }

    @Test
    public void connectRunsTheChainAfterTheDeviceIsShown() throws Exception {
        lib.connectDeviceInBackGround(7, 0, 2, link("stream", link("audio", last(7))));
        assertTrue(chainDone.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("stream", "audio", "visible=true"), steps);
    }

    @Test
    public void pauseRunsTheChainBeforeTheVideoStops() throws Exception {
        lib.resumeDevice(8);
        lib.pauseDeviceInBackGround(8, link("audio", last(8)));
        assertTrue(chainDone.await(5, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("audio", "visible=true"), steps);
    }

    @Test
    public void disconnectMarksTheBeanUnlessToldToKeepItsStatus() {
        MyDeviceInfoBean bean = new MyDeviceInfoBean();
        bean.setConnectStatus(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE);
        lib.disconnectDevice(bean, false);
        assertEquals(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE, bean.getConnectStatus());
        lib.disconnectDevice(bean);
        assertEquals(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_DISCONNECTED, bean.getConnectStatus());
    }
}
