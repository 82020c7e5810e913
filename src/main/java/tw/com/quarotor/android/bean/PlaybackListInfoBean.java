/*
 * Carries one playback query result for a device: a result code, a type string, whether playback
 * is file based or RTSP, a list of recorded events and a YUV video info bean. Each
 * RpbEventListData event holds its start and end, preview image URL, file location and path, RTSP
 * path and optional length. The defaults mark an unfilled result: code -1, an empty type and an
 * empty event list, with the video info bean null until set.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlaybackListInfoBean implements Serializable{

	private static final long serialVersionUID = 1868198821176631663L;
	private int code = -1;
	private String type = "";
	private long deviceId;
	private boolean fileBase;
	private boolean isRtsp;
	private List<RpbEventListData> eventListData = new ArrayList<RpbEventListData>();
	private DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean;
	
	public int getCode() {
		return code;
	}
	public long getDeviceId() {
		return deviceId;
	}
	
	public DeviceVideoInfoYUVDataBean getDeviceVideoInfoYUVDataBean() {
		return deviceVideoInfoYUVDataBean;
	}
	
	/**
	 * Returns the live list, so callers can add events in place. setEventListData swaps in the
	 * caller's list by reference and can make this null.
	 */
	public List<RpbEventListData> getEventListData() {
		return eventListData;
	}
	public String getType() {
		return type;
	}
	public boolean isFileBase() {
		return fileBase;
	}
	public boolean isRtsp() {
		return isRtsp;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setDeviceId(long deviceId) {
		this.deviceId = deviceId;
	}
	public void setDeviceVideoInfoYUVDataBean(
			DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean) {
		this.deviceVideoInfoYUVDataBean = deviceVideoInfoYUVDataBean;
	}
	public void setEventListData(List<RpbEventListData> eventListData) {
		this.eventListData = eventListData;
	}
	public void setFileBase(boolean fileBase) {
		this.fileBase = fileBase;
	}
	public void setRtsp(boolean isRtsp) {
		this.isRtsp = isRtsp;
	}
	public void setType(String type) {
		this.type = type;
	}

	public static class RpbEventListData implements Serializable{

		private static final long serialVersionUID = 9120609241286657857L;
		/**
		 * Times default to 0 and strings to empty, but isDstRollbackEvent and videoLengthSec
		 * default to null. Their getters return null when no value was given, so unboxing them
		 * without a check throws NullPointerException.
		 */
		private Integer startTime = 0;
		private Integer endTime = 0;
		private String preViewImageUrl = "";
		private Boolean isDstRollbackEvent = null;
		private String fileLoc = "";
		private String filePath = "";
		private String rtspPath = "";
		private Integer videoLengthSec = null;
		
		public Integer getEndTime() {
			return endTime;
		}
		public String getFileLoc() {
			return fileLoc;
		}
		public String getFilePath() {
			return filePath;
		}
		public Boolean getIsDstRollbackEvent() {
			return isDstRollbackEvent;
		}
		public String getPreViewImageUrl() {
			return preViewImageUrl;
		}
		public String getRtspPath() {
			return rtspPath;
		}
		public Integer getStartTime() {
			return startTime;
		}
		public Integer getVideoLengthSec() {
			return videoLengthSec;
		}
		public void setEndTime(Integer endTime) {
			this.endTime = endTime;
		}
		public void setFileLoc(String fileLoc) {
			this.fileLoc = fileLoc;
		}
		public void setFilePath(String filePath) {
			this.filePath = filePath;
		}
		public void setIsDstRollbackEvent(Boolean isDstRollbackEvent) {
			this.isDstRollbackEvent = isDstRollbackEvent;
		}
		public void setPreViewImageUrl(String preViewImageUrl) {
			this.preViewImageUrl = preViewImageUrl;
		}
		public void setRtspPath(String rtspPath) {
			this.rtspPath = rtspPath;
		}
		public void setStartTime(Integer startTime) {
			this.startTime = startTime;
		}
		public void setVideoLengthSec(Integer videoLengthSec) {
			this.videoLengthSec = videoLengthSec;
		}
		
	}
}
