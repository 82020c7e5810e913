/*
 * Holds the app-side state of one device on top of its base device bean: connection and relay
 * status, recording and monitoring flags, camera grid placements, output entries, fisheye
 * settings, license expiry and a nested status block with power, Wi-Fi quality, battery level and
 * online state. The constructor fills most references with defaults so callers can use the lists
 * and nested beans straight away. Other fields stay null until a setter runs. Getters hand back
 * the stored objects themselves, so changes made through a returned list or nested bean show up in
 * this bean. The three static nested classes are value holders kept in its lists and fields.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;

import tw.com.quarotor.android.GeolibObjectKey;
import tw.com.quarotor.module.utility.common.Constants;

public class MyDeviceInfoBean extends DeviceInfoBean{
	
	/**
	 * Seeds the defaults: empty layout and output lists, a disconnected status, no relay, fresh
	 * fisheye and status beans, and an expiry of -1. The constructor never sets connectType,
	 * cloudCenter_type, apTempUUID or the two trigger lists, so they stay null, and the primitive
	 * flags start false.
	 */
	public MyDeviceInfoBean(){
		this.isDemoSite=false;
		this.snapshotFilePath="";
		this.cameraLayout=new ArrayList<MyDeviceInfoBean.CameraLayoutBean>();
		this.outputBeanList=new ArrayList<MyDeviceInfoBean.OutputBean>();
		this.connectStatus=Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_DISCONNECTED;
		this.relayStatusType=Constants.RELAY_STATUS_TYPE.NONE_RELAY;
		this.fisheyeControllerInfo=new FisheyeControllerInfoBean();
		this.licenseExpireTime = -1;//沒有效期限制
		
		this.isDemoSite=false;
		// keyId, groupId and hostId start null, so code reading them must expect a missing id
		// until one is assigned.
		this.keyId=null;
		this.groupId=null;
		this.hostId=null;
		this.is_opal = false;
		this.mOpalStatus = new OpalStatus();
	}
	@Override
	public MyDeviceInfoBean clone() {
		try {
			return (MyDeviceInfoBean) super.clone();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	private static final long serialVersionUID = -1276958093766354586L;
	private Long keyId;
	private boolean isRecording;
	private boolean isMonitoring;
	private ArrayList<CameraLayoutBean> cameraLayout;
	private String snapshotFilePath;
	private Boolean isDemoSite;
	private Long groupId;
	private ArrayList<OutputBean> outputBeanList;
	private Constants.DEVICE_CONNECT_STATUS connectStatus;
	private Constants.DEVICE_CONNECT_TYPE connectType;
	private Constants.RELAY_STATUS_TYPE relayStatusType;
	private FisheyeControllerInfoBean fisheyeControllerInfo;
	private boolean isEnableFisheyeDewrap;
	/**
	 * This class never creates either trigger list; each stays null until its setter is called.
	 */
	private ArrayList<Boolean> outputTriggerValueList;
	private ArrayList<Boolean> inputTriggerValueList;
	
	private long licenseExpireTime;
	
	private boolean is_opal;
	private Long hostId;
	public Long getHostId(){
		return hostId;
	}
	public void setHostId(Long hostId){
		this.hostId=hostId;
	}
	
	private OpalStatus mOpalStatus;
	
	private UUID apTempUUID; // for AP mode temp uuid
	
	public UUID getApTempUUID() {
		return apTempUUID;
	}
	public void setApTempUUID(UUID apTempUUID) {
		this.apTempUUID = apTempUUID;
	}
	private Constants.CLOUD_CENTER_HOST_TYPE cloudCenter_type;
	public Constants.CLOUD_CENTER_HOST_TYPE getCloudCenter_type() {
		return cloudCenter_type;
	}
	public void setCloudCenter_type(Constants.CLOUD_CENTER_HOST_TYPE cloudCenter_type) {
		this.cloudCenter_type = cloudCenter_type;
	}
	/**
	 * @Description: return String(Filepath)
	 */
	public String getSnapshotFilePath() {
		return  snapshotFilePath;
	}
	/**
	 * @Description:  set String(Filepath)
	 */
	public void setSnapshotFilePath( String filePath) {
		this.snapshotFilePath = filePath;
	}
	
	public Constants.RELAY_STATUS_TYPE getRelayStatusType() {
		return relayStatusType;
	}
	public void setRelayStatusType(Constants.RELAY_STATUS_TYPE relayStatusType) {
		this.relayStatusType = relayStatusType;
	}
	
	public Constants.DEVICE_CONNECT_STATUS getConnectStatus() {
		return connectStatus;
	}
	public void setConnectStatus(Constants.DEVICE_CONNECT_STATUS connectStatus) {
		this.connectStatus = connectStatus;
	}
	
	public Constants.DEVICE_CONNECT_TYPE getConnectType() {
		return connectType;
	}
	public void setConnectType(Constants.DEVICE_CONNECT_TYPE connectType) {
		this.connectType = connectType;
	}
	
	public FisheyeControllerInfoBean getFisheyeControllerInfo() {
		return fisheyeControllerInfo;
	}
	public void setFisheyeControllerInfo(
			FisheyeControllerInfoBean fisheyeControllerInfo) {
		this.fisheyeControllerInfo = fisheyeControllerInfo;
	}
	
	public boolean isMonitoring() {
		return isMonitoring;
	}
	public void setMonitoring(boolean isMonitoring) {
		this.isMonitoring = isMonitoring;
	}
	
	public boolean isRecording() {
		return isRecording;
	}
	public void setRecording(boolean isRecording) {
		this.isRecording = isRecording;
	}
	
	/**
	 * @return: the timeStamp while license expire, if -1 is end of expir date is not set
	 */
	public long getLicenseExpireTime() {
		return licenseExpireTime;
	}
	public void setLicenseExpireTime(long expireTime) {
		this.licenseExpireTime = expireTime;
	}
	
	public Long getKeyId() {
		return keyId;
	}
	public void setKeyId(Long keyId) {
		this.keyId = keyId;
	}
	
	public Long getGroupId() {
		return groupId;
	}
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}
	
	/**
	 * Returns the stored list itself, not a copy, so adding or removing layouts through it changes
	 * this bean. The setter likewise keeps the caller's list and accepts null.
	 */
	public ArrayList<CameraLayoutBean> getCameraLayout() {
		return cameraLayout;
	}
	public void setCameraLayout(ArrayList<CameraLayoutBean> cameraLayout) {
		this.cameraLayout = cameraLayout;
	}
	
	/**
	 * isDemoSite is a Boolean object, so after setIsDemoSite(null) this returns null, and unboxing
	 * that into a boolean throws NullPointerException.
	 */
	public Boolean getIsDemoSite() {
		return isDemoSite;
	}
	public void setIsDemoSite(Boolean isDemoSite ) {
		this.isDemoSite=isDemoSite;
	}
	
	public ArrayList<OutputBean> getOutputBeanList() {
		return outputBeanList;
	}
	public void setOutputBeanList(ArrayList<OutputBean> outputBeanList) {
		this.outputBeanList = outputBeanList;
	}
	
	/**
	 * The field is a primitive boolean, so the getter boxes it and never returns null. The setter
	 * unboxes its argument, so passing null throws NullPointerException.
	 */
	public Boolean isEnableFisheyeDewrap() {
		return isEnableFisheyeDewrap;
	}
	public void setEnableFisheyeDewrap(Boolean isEnableFisheyeDewrap) {
		this.isEnableFisheyeDewrap=isEnableFisheyeDewrap;
	}
	
	public ArrayList<Boolean> getOutputTriggerValueList() {
		return outputTriggerValueList;
	}
	public void setOutputTriggerValueList(
			ArrayList<Boolean> outputTriggerValueList) {
		this.outputTriggerValueList = outputTriggerValueList;
	}
	
	public ArrayList<Boolean> getInputTriggerValueList() {
		return inputTriggerValueList;
	}
	public void setInputTriggerValueList(ArrayList<Boolean> inputTriggerValueList) {
		this.inputTriggerValueList = inputTriggerValueList;
	}
	
	
	public boolean is_opal() {
		return is_opal;
	}
	public void setIs_opal(boolean is_opal) {
		this.is_opal = is_opal;
	}
	
	public OpalStatus getOpalStatus() {
		return mOpalStatus;
	}
	public void setOpalStatus(OpalStatus mOpalStatus) {
		this.mOpalStatus = mOpalStatus;
	}
	
	
	/**
	 * Places one camera on a layout page, with its grid index within that page and a visibility
	 * flag.
	 */
	public static class CameraLayoutBean implements Cloneable, Serializable {
		
		@Override
		public CameraLayoutBean clone() {
			try {
				return (CameraLayoutBean) super.clone();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return null;
		}
		
		private static final long serialVersionUID = 926076993703465037L;
		private Long keyId;
		private PageLayoutBean pageLayoutObject;
		private int grid_index;
		private boolean isVisable;
		
		public Long getKeyId() {
			return keyId;
		}
		public void setKeyId(Long keyId) {
			this.keyId = keyId;
		}
		
		public int getGrid_index() {
			return grid_index;
		}
		public void setGrid_index(int grid_index) {
			this.grid_index = grid_index;
		}
		
		public PageLayoutBean getPageLayoutObject() {
			return pageLayoutObject;
		}
		public void setPageLayoutObject(PageLayoutBean pageLayoutObject) {
			this.pageLayoutObject = pageLayoutObject;
		}
		
		public boolean isVisable() {
			return isVisable;
		}
		public void setVisable(boolean isVisable) {
			this.isVisable = isVisable;
		}
		
		
	}
	
	/**
	 * One output entry of the device, tied to a local id and a server camera id, with its output
	 * and module indices and a display name. All references start null and both indices start at
	 * 0.
	 */
	public static class OutputBean implements Cloneable, Serializable{

		private static final long serialVersionUID = 2514832853761254230L;
		private Long keyId;//Local cloud Id
		private Long cameraId;//Cloud Camera server Id
		
		private String displayname;
		private int output_index;
		private int module_index;
		public Long getKeyId() {
			return keyId;
		}
		public void setKeyId(Long keyId) {
			this.keyId = keyId;
		}
		public int getOutput_index() {
			return output_index;
		}
		public void setOutput_index(int output_index) {
			this.output_index = output_index;
		}

		public Long getCameraId() {
			return cameraId;
		}
		public void setCameraId(Long cameraId) {
			this.cameraId = cameraId;
		}
		public String getDisplayname() {
			return displayname;
		}
		public void setDisplayname(String displayname) {
			this.displayname = displayname;
		}
		public int getModule_index() {
			return module_index;
		}
		public void setModule_index(int module_index) {
			this.module_index = module_index;
		} 
		
		
	}
	
	
	/**
	 * The constructor sets power to OPAL_PWR_AC and marks the device offline. wifi_quality and
	 * battery_cap start at 0 rather than null, but their setters accept null, after which the
	 * getters return null.
	 */
	public static class OpalStatus implements Serializable{
		private GeolibObjectKey.OPAL_PWR_STATUS power_status;
		
		private Integer wifi_quality = 0;
		private Integer battery_cap = 0;
		private boolean isOnline;
		public OpalStatus(){
			this.power_status = GeolibObjectKey.OPAL_PWR_STATUS.OPAL_PWR_AC;
			this.isOnline = false;
		}
		public Integer getWifi_quality() {
			return wifi_quality;
		}
		public void setWifi_quality(Integer wifi_quality) {
			this.wifi_quality = wifi_quality;
		}
		public GeolibObjectKey.OPAL_PWR_STATUS getPower_status() {
			return power_status;
		}
		public void setPower_status(GeolibObjectKey.OPAL_PWR_STATUS power_status) {
			this.power_status = power_status;
		}
		public Integer getBattery_cap() {
			return battery_cap;
		}
		public void setBattery_cap(Integer battery_cap) {
			this.battery_cap = battery_cap;
		}
		public boolean isOnline() {
			return isOnline;
		}
		public void setOnline(boolean isOnline) {
			this.isOnline = isOnline;
		}
		
		
	}

}
