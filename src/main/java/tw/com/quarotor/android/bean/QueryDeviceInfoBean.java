/*
 * Holds what a device reported in answer to a connection query: the query id and result,
 * capability flags stored as ints, a port, input and output masks, device type, name and MAC, user
 * and camera counts, audio modes, output and camera names with camera indices, and the protocol
 * used to reach it. The protocol starts as UNKNOWN and is then set either directly or derived from
 * two enable flags. The list fields stay null until their setters run, and the getters return the
 * stored lists themselves.
 */
package tw.com.quarotor.android.bean;

import java.io.Serializable;
import java.util.List;

import tw.com.quarotor.android.GeolibObjectKey;

public class QueryDeviceInfoBean implements Cloneable, Serializable {

	/**
	 * Only the protocol gets a non-default start value. Every int field begins at 0 and every list
	 * and string at null.
	 */
	public QueryDeviceInfoBean(){
		this.connectionTypeEnum = GeolibObjectKey.ConnectionProtocolType.UNKNOWN;
	}
	
	private static final long serialVersionUID = 5834762043537207839L;
//	queryId
	private long queryId;
	
//	connection_result
	private int connection_result;
	
//	support_dual_stream
	private int support_dual_stream;
	
//	support_ir_led
	private int support_ir_led;
	
//	support_fisheye
	private int support_fisheye;
	
//	support_ptz
	private int support_ptz;
	
//	support_playback
	private int support_playback;
	
//	viewlog_port
	private int viewlog_port;
	
//	io_input_mask
	private int io_input_mask;
	
//	io_output_mask
	private int io_output_mask;
	
//	device_type
	private int device_type;
	
//	(0):sVIEW (1):NVR (2):DVR 
	
//	name
	private String name;
	
	private String mac;
//	number_current_user
	private int number_current_user;
	
//	number_camera
	private int number_camera;
	
//	camera_mask
	private int camera_mask;
	
//	audio_one_way
	private int audio_one_way;
	
//	0:standalone
//	1:one-way
//	2:two-way
//	audio_callback;
	private int audio_callback;
	
//	0:standalone
//	1:support audio call back

//	output_name
	private List<String> output_name;

//	cameras_name
	private List<String> cameras_name;
	
//	camera_index
	private List<Integer> camerasIndex;
	
	/**
	 * Set by one of the two setConnectionTypeEnum overloads. The boolean form always replaces
	 * UNKNOWN with a concrete protocol.
	 */
	private GeolibObjectKey.ConnectionProtocolType connectionTypeEnum;
	
	public int getAudio_callback() {
		return audio_callback;
	}
	public int getAudio_one_way() {
		return audio_one_way;
	}
	public int getCamera_mask() {
		return camera_mask;
	}
	/**
	 * Returns the stored list, or null if it was never set, so changes made to the returned list
	 * change this bean.
	 */
	public List<Integer> getCamerasIndex() {
		return camerasIndex;
	}
	public List<String> getCameras_name() {
		return cameras_name;
	}
	public GeolibObjectKey.ConnectionProtocolType getConnectionTypeEnum() {
		return connectionTypeEnum;
	}
	public int getConnection_result() {
		return connection_result;
	}
	public int getDevice_type() {
		return device_type;
	}
	public int getIo_input_mask() {
		return io_input_mask;
	}
	public int getIo_output_mask() {
		return io_output_mask;
	}
	public String getMac() {
		return mac;
	}
	public String getName() {
		return name;
	}
	public int getNumber_camera() {
		return number_camera;
	}
	public int getNumber_current_user() {
		return number_current_user;
	}
	public List<String> getOutput_name() {
		return output_name;
	}
	public long getQueryId() {
		return queryId;
	}
	public int getSupport_dual_stream() {
		return support_dual_stream;
	}
	public int getSupport_fisheye() {
		return support_fisheye;
	}
	public int getSupport_ir_led() {
		return support_ir_led;
	}
	public int getSupport_playback() {
		return support_playback;
	}
	public int getSupport_ptz() {
		return support_ptz;
	}
	public int getViewlog_port() {
		return viewlog_port;
	}
	public void setAudio_callback(int audio_callback) {
		this.audio_callback = audio_callback;
	}
	public void setAudio_one_way(int audio_one_way) {
		this.audio_one_way = audio_one_way;
	}
	public void setCamera_mask(int camera_mask) {
		this.camera_mask = camera_mask;
	}
	/**
	 * Keeps the caller's list reference without copying, so the caller's later edits appear here.
	 * The two name-list setters behave the same way.
	 */
	public void setCamerasIndex(List<Integer> camerasIndex) {
		this.camerasIndex = camerasIndex;
	}
	public void setCameras_name(List<String> cameras_name) {
		this.cameras_name = cameras_name;
	}
	public void setConnectionTypeEnum(GeolibObjectKey.ConnectionProtocolType connectionTypeEnum) {
		this.connectionTypeEnum = connectionTypeEnum;
	}
	/**
	 * Derives the protocol with ONVIF taking priority: (true, anything) gives GV_ONVIF, (false,
	 * true) gives GV_RAYSHARP, and (false, false) falls back to GV_IPCAM_PROTOCOL.
	 */
	public void setConnectionTypeEnum(boolean isOnvifEnable, boolean isRayShaarpEnable) {
		// Every branch below overwrites this UNKNOWN start value.
		GeolibObjectKey.ConnectionProtocolType tempVendorType = GeolibObjectKey.ConnectionProtocolType.UNKNOWN;
		if(isOnvifEnable){
			tempVendorType = GeolibObjectKey.ConnectionProtocolType.GV_ONVIF;
		}else{
			if(isRayShaarpEnable){
				tempVendorType = GeolibObjectKey.ConnectionProtocolType.GV_RAYSHARP;
			}else{
				tempVendorType = GeolibObjectKey.ConnectionProtocolType.GV_IPCAM_PROTOCOL;
			}
		}
		this.connectionTypeEnum = tempVendorType;
	}
	public void setConnection_result(int connection_result) {
		this.connection_result = connection_result;
	}
	public void setDevice_type(int device_type) {
		this.device_type = device_type;
	}
	public void setIo_input_mask(int io_input_mask) {
		this.io_input_mask = io_input_mask;
	}
	public void setIo_output_mask(int io_output_mask) {
		this.io_output_mask = io_output_mask;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumber_camera(int number_camera) {
		this.number_camera = number_camera;
	}
	public void setNumber_current_user(int number_current_user) {
		this.number_current_user = number_current_user;
	}
	public void setOutput_name(List<String> output_name) {
		this.output_name = output_name;
	}
	public void setQueryId(long queryId) {
		this.queryId = queryId;
	}
	public void setSupport_dual_stream(int support_dual_stream) {
		this.support_dual_stream = support_dual_stream;
	}
	public void setSupport_fisheye(int support_fisheye) {
		this.support_fisheye = support_fisheye;
	}
	public void setSupport_ir_led(int support_ir_led) {
		this.support_ir_led = support_ir_led;
	}
	public void setSupport_playback(int support_playback) {
		this.support_playback = support_playback;
	}
	public void setSupport_ptz(int support_ptz) {
		this.support_ptz = support_ptz;
	}
	public void setViewlog_port(int viewlog_port) {
		this.viewlog_port = viewlog_port;
	}
	
	
	
}
