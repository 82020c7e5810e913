/*
 * Adds per-row UI state to a UPnP search result so a device list can redraw a row from its bean
 * alone. It holds the checked flag, the cameras selected on a multi-camera device as a boolean
 * array with a separate count, camera names, Android View visibility values for the count,
 * loading, error and pre-login views, an alpha for the count text, a pre-login icon and the
 * queried device info. The list adapter reads isCheck, countVisibility and selectCameraCount,
 * pairing the count with the parent's getCameraCount.
 */
package tw.com.quarotor.gveye.legacymode.bean;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import tw.com.quarotor.android.bean.QueryDeviceInfoBean;
import tw.com.quarotor.android.bean.UpnpSearchResultBean;

public class MyUpnpSearchResultBean extends UpnpSearchResultBean {
    private static final long serialVersionUID = 8675194866857582361L;
    /**
     * Null until set; nothing here ties selectCameraCount to the number of true entries, so the
     * caller keeps the two in step.
     */
    private boolean [] selectCameraStatus;
    private int selectCameraCount = 0;
    private boolean isCheck  = false;
    private List<String> cameraNameList;
    /**
     * Visibility fields hold View.VISIBLE or View.GONE values; every one starts GONE except the
     * pre-login progress bar, so a new row shows only a spinner.
     */
    private int countVisibility = View.GONE;
    private int loadingVisibility = View.GONE;
    private int errorVisibility = View.GONE;
    /**
     * Starting alpha for the camera count, 0.45 of full opacity.
     */
    private float cameraCountAlpha = 0.45f;
    private int preLoginProgressbarVisibility = View.VISIBLE;
    private int preLoginStatusVisibility = View.GONE;
    private Bitmap preLoginStatusIcon;
    private QueryDeviceInfoBean queryDeviceInfoBean;
    /**
     * An AtomicBoolean lets several threads flip the flag without a lock; the setter swaps the
     * object itself, so code holding the old reference stops seeing updates.
     */
    private AtomicBoolean isExecuteQuery = new AtomicBoolean(false);
    @Override
    public MyUpnpSearchResultBean clone() {
        // The cast holds only if the parent's clone produces an object of this class, as
        // Object.clone does.
        return (MyUpnpSearchResultBean)super.clone();
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getCountVisibility() {
        return countVisibility;
    }

    public void setCountVisibility(int countVisibility) {
        this.countVisibility = countVisibility;
    }

    public float getCameraCountAlpha() {
        return cameraCountAlpha;
    }

    public void setCameraCountAlpha(float cameraCountAlpha) {
        this.cameraCountAlpha = cameraCountAlpha;
    }

    public int getSelectCameraCount() {
        return selectCameraCount;
    }

    public void setSelectCameraCount(int SelectCameraCount) {
        this.selectCameraCount = SelectCameraCount;
    }

    public int getLoadingVisibility() {
        return loadingVisibility;
    }

    public void setLoadingVisibility(int loadingVisibility) {
        this.loadingVisibility = loadingVisibility;
    }

    public int getErrorVisibility() {
        return errorVisibility;
    }

    public void setErrorVisibility(int errorVisibility) {
        this.errorVisibility = errorVisibility;
    }

    public boolean[] getSelectCameraStatus() {
        return selectCameraStatus;
    }

    public void setSelectCameraStatus(boolean[] selectCameraStatus) {
        this.selectCameraStatus = selectCameraStatus;
    }

    public List<String> getCameraNameList() {
        return cameraNameList;
    }

    public void setCameraNameList(List<String> cameraNameList) {
        this.cameraNameList = cameraNameList;
    }

    public int getPreLoginProgressbarVisibility() {
        return preLoginProgressbarVisibility;
    }

    public void setPreLoginProgressbarVisibility(int preLoginProgressbarVisibility) {
        this.preLoginProgressbarVisibility = preLoginProgressbarVisibility;
    }

    public int getPreLoginStatusVisibility() {
        return preLoginStatusVisibility;
    }

    public void setPreLoginStatusVisibility(int preLoginStatusVisibility) {
        this.preLoginStatusVisibility = preLoginStatusVisibility;
    }

    public Bitmap getPreLoginStatusIcon() {
        return preLoginStatusIcon;
    }

    public void setPreLoginStatusIcon(Bitmap preLoginStatusIcon) {
        this.preLoginStatusIcon = preLoginStatusIcon;
    }

    public QueryDeviceInfoBean getQueryDeviceInfoBean() {
        return queryDeviceInfoBean;
    }

    public void setQueryDeviceInfoBean(QueryDeviceInfoBean queryDeviceInfoBean) {
        this.queryDeviceInfoBean = queryDeviceInfoBean;
    }

    public AtomicBoolean getIsExecuteQuery() {
        return this.isExecuteQuery;
    }

    public void setIsExecuteQuery(AtomicBoolean isExecuteQuery) {
        this.isExecuteQuery = isExecuteQuery;
    }
}
