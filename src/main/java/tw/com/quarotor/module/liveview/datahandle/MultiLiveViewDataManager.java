/*
 * The manager registers its handler with the shared library instance when built, and onDestroy
 * must remove it again. Every device loop and every incoming frame or message is limited to
 * devices that have a camera layout whose page key matches the page set through setThisPageIndex;
 * before a page is set nothing is sent and everything is dropped. Connecting or resuming hands the
 * library a command chain that switches the device to the sub stream, YUV decoding and the current
 * buffering flag. Frames are stamped with the device's grid index before they reach the page
 * callback, and status messages update the device registry before the page redraws.
 */
package tw.com.quarotor.module.liveview.datahandle;

import android.os.Bundle;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tw.com.quarotor.android.GeoUtilityLib.GeoHandler;
import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.MyGeoUtilityLib.BaseExecuteCommand;
import tw.com.quarotor.android.MyGeoUtilityLib.MyCommand;
import tw.com.quarotor.android.bean.DeviceConnectResultBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoRawDataBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean.CameraLayoutBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.module.utility.common.Constants;
import tw.com.quarotor.module.utility.common.GeoDeviceManagement;

/**
 * Data side of one page of the legacy grid: connects, resumes and pauses the devices placed on the
 * page (sub stream, YUV) and hands their frames, stamped with their grid cell, and status to the
 * page.
 */
public class MultiLiveViewDataManager {
    /**
     * Library instance obtained through getInstance; every connect, resume, pause and disconnect
     * here goes through it.
     */
    private final MyGeoUtilityLib lib = MyGeoUtilityLib.getInstance();
    /**
     * Holds this manager only weakly, so the library's handler list does not keep a dead page
     * alive.
     */
    private final MyHandler myHandler = new MyHandler(this);
    private LiveViewDataManagerCallBackFunction callBackFunction;
    /**
     * Null until setThisPageIndex; while null, devicesOnPage is empty and layoutOnPage returns
     * null, so frames and messages are all dropped.
     */
    private PageLayoutBean thisPageLayoutBean;
    /**
     * Read when a PageStreamCommand executes, not when it is created, so a change applies to
     * chains run afterwards.
     */
    private boolean isNeedEnableAvBuffering = false;

    public interface LiveViewDataManagerCallBackFunction {
        void showRecordStatus(MyDeviceInfoBean myDeviceInfoBean);

        void showMonitorStatus(MyDeviceInfoBean myDeviceInfoBean);

        void checkIsLicenseExpire(MyDeviceInfoBean myDeviceInfoBean);

        void showConnectionSatus(MyDeviceInfoBean myDeviceInfoBean);

        void setImageDate(MyDeviceInfoBean myDeviceInfoBean, DeviceVideoInfoBaseBean deviceVideoInfoBaseBean);

        void setDeviceName(MyDeviceInfoBean myDeviceInfoBean, String deviceNameStr);

        void setDeviceTime(MyDeviceInfoBean myDeviceInfoBean, long divTimeInMillis);

        void setConnectionInfoText(MyDeviceInfoBean myDeviceInfoBean, String message);

        void showCanNotDraw(MyDeviceInfoBean myDeviceInfoBean);

        void clearAllLiveView();

        void audioPlayer(byte[] data, long audioPts, int audioBufferSize, int audioChannel, int audioSample);
    }

    public MultiLiveViewDataManager() {
        // Raw and YUV frames take the same path; the page receives either kind through
        // setImageDate.
        myHandler.setLiveDataCallBackFunction(new GeoHandler.LiveDataCallBackFunction() {
            @Override
            public void liveVideoYuvData_callBack(DeviceVideoInfoYUVDataBean data) {
                deliverFrame(data);
            }

            @Override
            public void liveVideoRawData_callBack(DeviceVideoInfoRawDataBean data) {
                deliverFrame(data);
            }
        });
        // Registered here rather than in a start method, so an instance keeps receiving messages
        // until onDestroy.
        lib.addToHandlerList(myHandler);
    }

    public void setLiveViewDataManagerCallBackFunction(LiveViewDataManagerCallBackFunction callBackFunction) {
        this.callBackFunction = callBackFunction;
    }

    public void setThisPageIndex(int pageIndex, PageLayoutBean pageLayoutBean) {
        // Only the layout is kept; its key_id is what frames and messages are matched against.
        this.thisPageLayoutBean = pageLayoutBean;
    }

    public void setIsNeedEnableAvBuffering(boolean isNeedEnableAvBuffering) {
        this.isNeedEnableAvBuffering = isNeedEnableAvBuffering;
    }

    public void onDestroy() {
        lib.removeFromHandlerList(myHandler);
    }

    public void startConnectOrResumeAllDevice() {
        // The device list is read from the registry on each call, so it follows the page's current
        // layout.
        for (MyDeviceInfoBean bean : devicesOnPage()) {
            startConnectOrResumeDeviceById(bean.getDeviceId());
        }
    }

    public void pauseAllDevice() {
        for (MyDeviceInfoBean bean : devicesOnPage()) {
            pauseDeviceById(bean.getDeviceId());
        }
    }

    public void onResumeRelayCameraOnCurrentPage() {
        for (MyDeviceInfoBean bean : devicesOnPage()) {
            // Written as constant.equals(value), so a device whose relay status is null counts as
            // a relay camera and is resumed.
            if (!Constants.RELAY_STATUS_TYPE.NONE_RELAY.equals(bean.getRelayStatusType())) {
                startConnectOrResumeDeviceById(bean.getDeviceId());
            }
        }
    }

    public void onPauseRelayCameraOnCurrentPage() {
        for (MyDeviceInfoBean bean : devicesOnPage()) {
            // Same relay test as onResumeRelayCameraOnCurrentPage, so a null relay status is
            // paused too.
            if (!Constants.RELAY_STATUS_TYPE.NONE_RELAY.equals(bean.getRelayStatusType())) {
                pauseDeviceById(bean.getDeviceId());
            }
        }
    }

    /**
     * Connects a never-connected or disconnected device, resumes any other, with the sub stream,
     * YUV decoding and the page's AV-buffering setting; a license-expired one cannot be drawn.
     */
    public void startConnectOrResumeDeviceById(long deviceId) {
        MyDeviceInfoBean bean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
        // An id the registry does not know is ignored silently.
        if (bean == null) return;
        Constants.DEVICE_CONNECT_STATUS status = bean.getConnectStatus();
        if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE.equals(status)) {
            // No command is sent for an expired license; the cell only shows it cannot be drawn.
            if (callBackFunction != null) callBackFunction.showCanNotDraw(bean);
            return;
        }
        // The chain runs the stream, decoder and buffering commands, then the plain MyCommand; the
        // same chain serves both branches below.
        BaseExecuteCommand command = new PageStreamCommand(deviceId, new MyCommand());
        // Only NONE and DISCONNECTED connect; any other status, for example CONNECT_FAILS or
        // USER_PSW_ERROR, takes the resume branch, which is why reExcuteConnect resets the status
        // first.
        if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_NONE.equals(status)
                || Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_DISCONNECTED.equals(status)) {
            lib.connectDeviceInBackGround(deviceId, 0, 2, command);
        } else {
            lib.resumeDeviceInBackGround(deviceId, command);
        }
    }

    public void pauseDeviceById(long deviceId) {
        MyDeviceInfoBean bean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
        // Unknown and license-expired devices are left alone, matching
        // startConnectOrResumeDeviceById, which never connects an expired one.
        if (bean == null || Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE.equals(bean.getConnectStatus())) {
            return;
        }
        lib.pauseDeviceInBackGround(deviceId, new MyCommand());
    }

    /** Drops the connection and connects again. */
    public void reExcuteConnect(MyDeviceInfoBean myDeviceInfoBean) {
        long deviceId = myDeviceInfoBean.getDeviceId();
        lib.disconnectDevice(deviceId);
        // Resetting to NONE sends the next call down the connect branch; with the old status, for
        // example CONNECTED, it would only resume.
        GeoDeviceManagement.UpdateDeviceConnectStatusByDeviceId(deviceId, Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_NONE);
        startConnectOrResumeDeviceById(deviceId);
    }

    /** Clears the page's drawing and writes each device's name in its cell again. */
    public void resetAllGridViewTtile() {
        // Without a callback nothing is cleared or relabelled.
        if (callBackFunction == null) return;
        callBackFunction.clearAllLiveView();
        for (MyDeviceInfoBean bean : devicesOnPage()) {
            // The hostname is what appears as the cell's name.
            callBackFunction.setDeviceName(bean, bean.getHostname());
        }
    }

    private List<MyDeviceInfoBean> devicesOnPage() {
        if (thisPageLayoutBean == null) return new ArrayList<>();
        return GeoDeviceManagement.findDeviceListByPage(thisPageLayoutBean);
    }

    private CameraLayoutBean layoutOnPage(MyDeviceInfoBean bean) {
        if (thisPageLayoutBean == null || bean == null || bean.getCameraLayout() == null) return null;
        for (CameraLayoutBean layout : bean.getCameraLayout()) {
            // Keys are compared with longValue, so equal ids match even as different Long objects;
            // the first layout on this page wins if a device has several.
            if (layout.getPageLayoutObject().getKey_id().longValue() == thisPageLayoutBean.getKey_id().longValue()) {
                return layout;
            }
        }
        return null;
    }

    private void deliverFrame(DeviceVideoInfoBaseBean data) {
        // Frames arriving before a callback is set are discarded, not queued.
        if (data == null || callBackFunction == null) return;
        MyDeviceInfoBean bean = GeoDeviceManagement.findDeviceByDeviceId(data.getDeviceId());
        CameraLayoutBean layout = layoutOnPage(bean);
        // Drops frames of unknown devices and of devices with no cell on this page.
        if (layout == null) return;
        // Stamps the cell index onto the frame object itself before the page sees it.
        data.setGridView(layout.getGrid_index());
        callBackFunction.setImageDate(bean, data);
        // A timestamp of zero or less leaves the shown device time unchanged.
        if (data.getDataTimestamp() > 0) {
            callBackFunction.setDeviceTime(bean, data.getDataTimestamp());
        }
        // Debug line: device id and the frame's receive value, separated by a newline.
        callBackFunction.setConnectionInfoText(bean, "deviceId:" + data.getDeviceId() + "\nreceive:" + data.getReceive_milli_secs());
        // License state is checked again with every delivered frame.
        callBackFunction.checkIsLicenseExpire(bean);
    }

    /**
     * Library messages of the page's devices: 4 connect result and 7 disconnect show the status,
     * 8 events show recording, monitoring or connection changes.
     */
    void myHandleMessage(Message msg) {
        if (callBackFunction == null) return;
        Bundle bundle = msg.getData();
        MyDeviceInfoBean bean = GeoDeviceManagement.findDeviceByDeviceId(bundle.getLong("deviceId"));
        // Also returns when the device is unknown, so the cases below can read bean without a null
        // check.
        if (layoutOnPage(bean) == null) return;
        switch (msg.what) {
            case 4: {
                // The registry keeps the login result, which the cell and the single view read.
                long deviceId = bean.getDeviceId();
                // A result object means a successful login: it is stored and the status set to
                // CONNECTED. Without one, the integer result decides: the invalid user/password
                // value gives USER_PSW_ERROR and any other value CONNECT_FAILS.
                DeviceConnectResultBean result = (DeviceConnectResultBean) bundle.getSerializable("deviceConnectResultBean");
                if (result != null) {
                    GeoDeviceManagement.UpdateDeviceConnectResultBeanByDeviceId(deviceId, result);
                    GeoDeviceManagement.UpdateDeviceConnectStatusByDeviceId(deviceId, Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED);
                } else {
                    GeoDeviceManagement.UpdateDeviceConnectStatusByDeviceId(deviceId,
                            bundle.getInt("deviceConnectResult") == GeolibObjectKey.GEO_DEVICE_CONNECTION_RESULT.K_GEO_DEVICE_CONNECTION_RESULT_INVALID_USER_PASSWD.value()
                                    ? Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_USER_PSW_ERROR
                                    : Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECT_FAILS);
                }
                // The device is read from the registry again after the updates, so the cell shows
                // the status just written.
                callBackFunction.showConnectionSatus(GeoDeviceManagement.findDeviceByDeviceId(deviceId));
                break;
            }
            case 7:
                callBackFunction.showConnectionSatus(bean);
                break;
            case 8: {
                int eventType = bundle.getInt("deviceEventInfoEventType");
                // keepEventState runs before the device is read again, so the redraw uses whatever
                // that call recorded.
                SingleLiveViewDataManager.keepEventState(bean.getDeviceId(), eventType, bundle.getString("jsonString"));
                bean = GeoDeviceManagement.findDeviceByDeviceId(bean.getDeviceId());
                // eventType is compared with enum ordinals, so it relies on the library enum's
                // declaration order; any other event type is stored but redraws nothing.
                if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_RECORDING_STATUS.ordinal()) {
                    callBackFunction.showRecordStatus(bean);
                } else if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_MONITORING_CHANGED.ordinal()) {
                    callBackFunction.showMonitorStatus(bean);
                } else if (eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_CONNECTION_LOST.ordinal()
                        || eventType == GeolibObjectKey.GEO_DEVICE_EVENT_TYPE.K_GEO_DEVICE_EVENT_TYPE_VIDEO_LOST.ordinal()) {
                    callBackFunction.showConnectionSatus(bean);
                }
                break;
            }
        }
    }

    /** Chain link for a grid cell: sub stream, YUV decoding, AV buffering, then the next command. */
    class PageStreamCommand extends MyGeoUtilityLib.CondimentExecuteCommand {
        /**
         * Device the three commands are sent to.
         */
        final long deviceId;
        /**
         * Link run after this one; startConnectOrResumeDeviceById passes a plain MyCommand.
         */
        final BaseExecuteCommand nextCommand;

        PageStreamCommand(long deviceId, BaseExecuteCommand nextCommand) {
            this.deviceId = deviceId;
            this.nextCommand = nextCommand;
        }

        @Override
        public void execute() {
            // The three switches are sent in this order before the next link runs; each is a call
            // on the shared library for this device.
            lib.sendChangeStreamingCommand_toStream2(deviceId);
            lib.sendChangeDecoderCommand_YUV(deviceId);
            lib.sendChangeAvBufferingCommand(deviceId, isNeedEnableAvBuffering);
            nextCommand.execute();
        }
    }

    static class MyHandler extends GeoHandler {
        private final WeakReference<MultiLiveViewDataManager> weakReference;

        MyHandler(MultiLiveViewDataManager ref) {
            this.weakReference = new WeakReference<>(ref);
        }

        @Override
        public void handleMessage(Message msg) {
            // The base handler runs first; if the manager has been collected, only that base
            // handling happens.
            super.handleMessage(msg);
            MultiLiveViewDataManager ref = weakReference.get();
            if (ref != null) {
                ref.myHandleMessage(msg);
            }
        }
    }
}
