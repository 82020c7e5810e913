package tw.com.quarotor.android;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.module.utility.common.Constants;

/**
 * The app's one GeoUtilityLib. Connect, resume and pause run in the background, one at a time in
 * the order asked, each followed by a chain of commands (stream, decoder, audio) built from
 * CondimentExecuteCommand links around a MyCommand.
 */
public class MyGeoUtilityLib extends GeoUtilityLib {

    private static MyGeoUtilityLib instance;

    private final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();

    public static synchronized MyGeoUtilityLib getInstance() {
        if (instance == null) {
            instance = new MyGeoUtilityLib();
        }
        return instance;
    }

    private MyGeoUtilityLib() {
        super();
    }

    /** One step of a command chain. */
    public abstract static class BaseExecuteCommand {
        public abstract void execute();
    }

    /** A link that does its own step and then runs the command it wraps. */
    public abstract static class CondimentExecuteCommand extends BaseExecuteCommand {
    }

    /** The innermost command: nothing more to do. */
    public static class MyCommand extends BaseExecuteCommand {
        @Override
        public void execute() {
        }
    }

    public void connectDeviceInBackGround(final long deviceId, final int cameraIndex, final int streamIndex, final BaseExecuteCommand command) {
        backgroundExecutor.execute(() -> {
            connectDevice(deviceId, cameraIndex, streamIndex);
            command.execute();
        });
    }

    public void resumeDeviceInBackGround(final long deviceId, final BaseExecuteCommand command) {
        backgroundExecutor.execute(() -> {
            resumeDevice(deviceId);
            command.execute();
        });
    }

    /** The commands (e.g. audio off) go out before the video stops. */
    public void pauseDeviceInBackGround(final long deviceId, final BaseExecuteCommand command) {
        backgroundExecutor.execute(() -> {
            command.execute();
            pauseDevice(deviceId);
        });
    }

    /** Disconnects the device and marks the bean disconnected. */
    public boolean disconnectDevice(MyDeviceInfoBean myDeviceInfoBean) {
        return disconnectDevice(myDeviceInfoBean, true);
    }

    /**
     * Disconnects the device; with isChangeConnectStatus false the bean keeps its status (e.g.
     * licence expired).
     */
    public boolean disconnectDevice(MyDeviceInfoBean myDeviceInfoBean, boolean isChangeConnectStatus) {
        if (myDeviceInfoBean == null) {
            return false;
        }
        boolean result = disconnectDevice(myDeviceInfoBean.getDeviceId());
        if (isChangeConnectStatus) {
            myDeviceInfoBean.setConnectStatus(Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_DISCONNECTED);
        }
        return result;
    }

    /** On unbinding the account: ends the live sessions of every site being shown. */
    public void releaseSitesSyncInfo() {
        for (Long deviceId : new ArrayList<>(mDeviceIdVisibleSet)) {
            disconnectDevice(deviceId);
        }
    }
}
