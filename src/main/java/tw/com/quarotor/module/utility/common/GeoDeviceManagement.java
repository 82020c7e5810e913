/*
 * Keeps one process-wide list of device beans and mirrors each bean into live and playback device
 * handles created through the shared MyGeoUtilityLib instance. Beans enter through setDeviceList
 * or appendDeviceListFromMyDeviceInfoBean, where createDeviceProcess writes the returned handle
 * ids back into the stored bean; lookups by deviceId only work after that step. Reads return
 * clones, while the update methods find the stored bean by deviceId or list index and change it in
 * place or replace it. The modify methods compare connection fields against the stored bean and
 * push only real changes to the library. License-expiry countdown timers later mark a device
 * expired and disconnect it.
 */
package tw.com.quarotor.module.utility.common;

import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import tw.com.quarotor.android.GeoUtilityLib.CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE;
import tw.com.quarotor.android.GeolibFisheyeObjectKey.GEO_FISHEYE_MOUNT_TYPE;
import tw.com.quarotor.android.GeolibFisheyeObjectKey.GEO_FISHEYE_VIEW_MODE;
import tw.com.quarotor.android.GeolibObjectKey.ConnectionProtocolType;
import tw.com.quarotor.android.GeolibObjectKey.OPAL_PWR_STATUS;
import tw.com.quarotor.android.GeolibObjectKey.RelayType;
import tw.com.quarotor.android.MyGeoUtilityLib;
import tw.com.quarotor.android.bean.DeviceConnectResultBean;
import tw.com.quarotor.android.bean.DeviceConnectResultBean.IOModules;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.FisheyeControllerInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean.CameraLayoutBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_STATUS;
import tw.com.quarotor.module.utility.common.Constants.DEVICE_CONNECT_TYPE;

/**
 * All state is static, so every caller in the process shares one device list, one frame cache, one
 * timer list and one listener.
 */
public class GeoDeviceManagement
{
	/**
	 * Fired only from modifyDeviceListByIndex, after the stored bean has been replaced, with a
	 * clone of the new bean rather than the stored instance.
	 */
	public interface GeoDeviceManagmentCallbackListener
	{
		void deviceInfoBeanDataChange(MyDeviceInfoBean myDeviceInfoBean);
	}
	
	private static final String TAG = "GeoDeviceManagement";
	/**
	 * List position is the index that the index-based methods and the UI selection use. Iteration
	 * walks a snapshot, so clearDeviceList can remove entries while looping over it.
	 */
	private static final List<MyDeviceInfoBean> deviceList = new CopyOnWriteArrayList<MyDeviceInfoBean>();

	/**
	 * Holds the last frame copied by updateLastFrameByDeviceId for each device id. Entries are
	 * dropped when their device is removed through removeDeviceByIndex or clearDeviceList.
	 */
	@Deprecated
	private static final Map<Long, DeviceVideoInfoYUVDataBean> lastCacheVideoDataMap = new ConcurrentHashMap<Long, DeviceVideoInfoYUVDataBean>();

	/**
	 * Every create, modify and disconnect call in this class goes through this one library
	 * instance.
	 */
	private static final MyGeoUtilityLib lib = MyGeoUtilityLib.getInstance();

	/**
	 * The page number in the entire program "tab" display.
	 */
	private static int DEFAULT_MAX_PAGE = 6;

	/**
	 * A page grid number of the maximum number of grids in the entire program.
	 */
	private static int DEFAULT_MAX_GRID_NUM_IN_PAGE = 16;

	/**
	 * license 過期後，幾秒後斷線
	 */
	private static int LICENSE_EXPIRED_COUNT_DOWN_TIMER_SECOND = 60;
	/**
	 * Single listener slot. setCallbackListener replaces it, and while it is null no change
	 * notification is sent.
	 */
	private static GeoDeviceManagmentCallbackListener callbackListener;

	/**
	 * Appends to the existing list rather than replacing it, then creates the library handles for
	 * each new bean. A null argument throws from addAll before anything is stored.
	 */
	public static void setDeviceList(List<MyDeviceInfoBean> setlist)
	{
		deviceList.addAll(setlist);

		// The list can only be empty here if both it and setlist were empty. If setlist is empty
		// but the list already has entries, the loop below simply runs zero times.
		if (deviceList.size() == 0)
		{
			return;
		}

		// createDeviceProcess writes deviceId and rpbDeviceId into the same objects that were just
		// added, so the stored entries receive their ids.
		for (int i = 0; i < setlist.size(); i++)
		{
			// create device.
			createDeviceProcess(setlist.get(i));
		}
	}

	/**
	 * Callers get clones in a new list. To change a stored device they must go through the update
	 * or modify methods below.
	 */
	public static List<MyDeviceInfoBean> getDeviceList()
	{
		// 回傳深拷貝，外部修改不會影響 deviceList
		List<MyDeviceInfoBean> tmpDeviceList = new CopyOnWriteArrayList<MyDeviceInfoBean>();

		for (MyDeviceInfoBean myDeviceInfoBeanTmp : deviceList)
		{
			tmpDeviceList.add(myDeviceInfoBeanTmp.clone());
		}

		return tmpDeviceList;
	}

	/**
	 * Disconnects while the bean is still listed, then removes it. An out-of-range index throws
	 * from get before any disconnect happens. The stored instance is returned, not a clone.
	 */
	public static MyDeviceInfoBean removeDeviceByIndex(int index)
	{
		MyDeviceInfoBean myDeviceInfoBean = deviceList.get(index);
		lib.disconnectDevice(myDeviceInfoBean);
		deviceList.remove(index);

		// The cached frame for that id goes with the device.
		lastCacheVideoDataMap.remove(myDeviceInfoBean.getDeviceId());

		return myDeviceInfoBean;

	}

	/**
	 * 所有裝置斷線，並移除 Demo Site 以外的所有裝置。
	 */
	public static void clearDeviceList()
	{
		// Every device is disconnected first, demo-site devices included. The demo-site entries
		// stay in the list, only disconnected.
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			lib.disconnectDevice(myDeviceInfoBean);
		}

		// Removing inside this loop is allowed because the iteration walks the list's snapshot, so
		// every original entry is still visited.
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			// A null demo flag counts as not a demo site, so the device is removed.
			if (myDeviceInfoBean.getIsDemoSite() == null)
			{
				deviceList.remove(myDeviceInfoBean);
				lastCacheVideoDataMap.remove(myDeviceInfoBean.getDeviceId());

			} else if (!myDeviceInfoBean.getIsDemoSite())
			{
				deviceList.remove(myDeviceInfoBean);
				lastCacheVideoDataMap.remove(myDeviceInfoBean.getDeviceId());
			}
		}

	}

	/**
	 * Each bean is added before its handles are created, so it is already findable by index while
	 * createDeviceProcess fills in its ids. Unlike setDeviceList, there is no early return.
	 */
	public static void appendDeviceListFromMyDeviceInfoBean(List<MyDeviceInfoBean> mDeviceInfoBeanList)
	{
		for (MyDeviceInfoBean myDeviceInfoBean : mDeviceInfoBeanList)
		{
			deviceList.add(myDeviceInfoBean);
			createDeviceProcess(myDeviceInfoBean);
		}
	}

	/**
	 * 更新 device list 裡 OutputBeanList 的資料(必須要是目前 device list 有的 deviceId)
	 * 
	 * @param deviceId
	 * @param outputBeanList
	 */
	public static void updateOutputBeanList(long deviceId, ArrayList<MyDeviceInfoBean.OutputBean> outputBeanList)
	{
		// Logs and returns when the list is empty. A deviceId that is not in the list is ignored
		// without a log.
		if (deviceList.isEmpty())
		{
			Log.e(TAG, "updateOutputBeanList()_有錯誤!! deviceId:" + deviceId + ",deviceList size:" + deviceList.size());
			return;
		}

		for (int j = 0; j < deviceList.size(); j++)
		{
			// Changes the stored bean in place and stops at the first entry with this id.
			if (deviceList.get(j).getDeviceId() == deviceId)
			{
				deviceList.get(j).setOutputBeanList(outputBeanList);
				break;

			}
		}
	}
	
	/**
	 * Same lookup as updateOutputBeanList: the first entry matching deviceId gets the flag, and
	 * unknown ids are ignored.
	 */
	public static void updateEnableFisheyeDewrap(long deviceId, boolean enabled)
	{
		if (deviceList.isEmpty())
		{
			Log.e(TAG, "updateEnableFisheyeDewrap()_有錯誤!! deviceId:" + deviceId + ",deviceList size:" + deviceList.size());
			return;
		}
		
		for (int j = 0; j < deviceList.size(); j++)
		{
			if (deviceList.get(j).getDeviceId() == deviceId)
			{
				deviceList.get(j).setEnableFisheyeDewrap(enabled);
				break;
				
			}
		}
	}

	/**
	 * 直接以新的 bean 取代 device list 中該 index 的資料，不會重建連線。
	 * @param index ui選中後position
	 * @param myDeviceInfoBean 新的裝置資料
	 */
	public static void modifyRelayDeviceListByIndex(int index, MyDeviceInfoBean myDeviceInfoBean)
	{
		// Rejects an index past the end. For example, with size 3 and index 3 the test is 2 < 3,
		// so the method logs and returns.
		if ((deviceList.size() - 1) < index)
		{
			Log.e(TAG, "modifyRelayDeviceListByIndex()_有錯誤!! index:" + index + ",deviceList size:" + deviceList.size());
			return;
		}

		// No library call is made here. Later lookups and disconnects use whatever deviceId and
		// rpbDeviceId the new bean carries.
		deviceList.set(index, myDeviceInfoBean);
	}
	
	/**
	 * 連線參數有變動時，會更新設備及回放設備的屬性。<br>
	 * 若要 儲存所有設備資訊的 MyDeviceInfoBean 還有其他變更，可詳閱 {@link #createDeviceProcess(MyDeviceInfoBean)}那邊的建立過程，並且確保其他參數都不會變動。
	 * @param index ui選中後position
	 * @param myDeviceInfoBean 新的裝置資料
	 */
	public static void modifyDeviceListByIndex(int index, MyDeviceInfoBean myDeviceInfoBean)
	{
		// Only an index past the end is rejected here.
		if ((deviceList.size() - 1) < index)
		{
			Log.e(TAG, "modifyDeviceListByIndex()_有錯誤!! index:" + index + ",deviceList size:" + deviceList.size());
			return;
		}
		
		// These fields from the new bean are compared with equals below, so ip, both ports,
		// password, username, camera index and connect type must be non-null.
		String setip = myDeviceInfoBean.getIp();
		String setcommand_port = myDeviceInfoBean.getCommandPort();
		String sethttp_port = myDeviceInfoBean.getWebPort();
		String setpassword = myDeviceInfoBean.getPassword();
		String setusername = myDeviceInfoBean.getUsername();
		String setcamera_index = myDeviceInfoBean.getCameraIndex();
		// Null model id and viewlog port become empty strings, so the comparison below does not
		// fail on them. The empty string later parses to a null Integer.
		String setModelID = myDeviceInfoBean.getModelID() != null ? myDeviceInfoBean.getModelID() : "";
		String setViewLogPort = myDeviceInfoBean.getViewLogPort() != null ? myDeviceInfoBean.getViewLogPort() : ""; 
		DEVICE_CONNECT_TYPE setConnectType = myDeviceInfoBean.getConnectType();
		String setUid = myDeviceInfoBean.getUid();
		String setOnvifDeviceUri = myDeviceInfoBean.getOnvifDeviceUri();
		ArrayList<CameraLayoutBean> setCameraLayoutList = myDeviceInfoBean.getCameraLayout();

		/**
		 * 當"所有畫面"都為no video(isVisable==false) 時，需先斷線。
		 */
		boolean isAllVisableFalse = true;
		// An empty layout list leaves the flag true, so a device with no layout entries is
		// disconnected too.
		for (CameraLayoutBean singleBean : setCameraLayoutList)
		{
			if (singleBean.isVisable() == true)
			{
				isAllVisableFalse = false;
				break;
			}
		}

		// The stored bean at the index is the baseline that the new values are compared against.
		MyDeviceInfoBean myDeviceBean = deviceList.get(index);
		if (myDeviceBean != null)
		{
			String getip = myDeviceBean.getIp();
			String getcommand_port = myDeviceBean.getCommandPort();
			String getweb_port = myDeviceBean.getWebPort();
			String getpassword = myDeviceBean.getPassword();
			String getusername = myDeviceBean.getUsername();
			String getcamera_index = myDeviceBean.getCameraIndex();
			DEVICE_CONNECT_TYPE getConnectType = myDeviceBean.getConnectType();
			String getUid = myDeviceBean.getUid();
			String getModelID = myDeviceBean.getModelID() != null ? myDeviceBean.getModelID() : "";
			String getViewLogPort = myDeviceBean.getViewLogPort() != null ? myDeviceBean.getViewLogPort() : "";

			/**
			 * 如果全部非可視化則disconnect
			 */
			if (isAllVisableFalse)
			{
				// Disconnects the stored handle with the true flag. The new bean then takes over
				// whatever status the stored bean holds after that call, so the replacement keeps
				// the current status.
				lib.disconnectDevice(myDeviceBean, true);
				myDeviceInfoBean.setConnectStatus(myDeviceBean.getConnectStatus());
			}

			// The library is updated only if at least one of these nine fields differs. For
			// example, a password-only change makes the condition true. Changes to uid, ONVIF URI
			// or layout alone never reach the library here.
			if (!(setip.equals(getip) && setcommand_port.equals(getcommand_port) && sethttp_port.equals(getweb_port)
					&& setpassword.equals(getpassword) && setusername.equals(getusername) && setcamera_index.equals(getcamera_index)
					&& setConnectType.equals(getConnectType) && setModelID.equals(getModelID) && setViewLogPort.equals(getViewLogPort)))
			{

				// The ids come from the new bean, not the stored one, so it must carry the
				// existing handle ids, as a clone from getDeviceList does.
				long deviceId = myDeviceInfoBean.getDeviceId();
				long rpbDeviceId = myDeviceInfoBean.getRpbDeviceId();

				// modify device.
				if (deviceId != 0)
				{
					// This block runs only for a nonzero deviceId. createDeviceProcess leaves the
					// id at 0 when it created no device.
					int commandPort = 0;
					int httpPort = 0;

					try
					{
						// An unparsable or null command port falls back to 10000.
						commandPort = Integer.parseInt(setcommand_port);
					} catch (Exception e)
					{
						commandPort = 10000;
						Log.e(TAG, "commandPort NumberFormatException!! use default value = 0");
						e.printStackTrace();
					}

					try
					{
						// An unparsable or null HTTP port falls back to 80.
						httpPort = Integer.parseInt(sethttp_port);
					} catch (Exception e)
					{
						httpPort = 80;
						Log.e(TAG, "httpPort NumberFormatException!! use default value = 0");
						e.printStackTrace();
					}

					int cameraIndex = 0;
					try
					{
						// An unparsable camera index stays 0.
						cameraIndex = Integer.parseInt(setcamera_index);
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
						Log.e(TAG, "cameraIndex NumberFormatException!! use default value = 0");
					}

					Integer modelID = null;
					try
					{
						// Both the empty string from the null mapping above and non-numeric text
						// leave modelID null.
						modelID = Integer.valueOf(setModelID);
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
						Log.e(TAG, "modelId NumberFormatException!! use default value = null");
					}

					Integer viewlog_port = null;
					try
					{
						viewlog_port = Integer.valueOf(setViewLogPort);
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
						Log.e(TAG, "viewLogPort NumberFormatException!! use default value = null");
					}
					// A non-empty uid selects the cloud branch, whatever the ip holds.
					if (setUid != null && !setUid.equals("")) // cloud device type
					{
						// for cloud device
						if (setConnectType == null
								|| (setConnectType.equals(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CAM)))
						{
							// For CLOUD_CAM or a null type, the library is not changed here, but
							// the list entry is still replaced below.
							Log.d(TAG, "變更失敗!!!,建議call modifyCloudDeviceListByIndex() ");
						} else if ((setConnectType.equals(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RAYSHARP_P2P_TUTK)
								|| setConnectType.equals(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_ENCRYT_TEXT)
								|| setConnectType.equals(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CENTER_WITH_PLAIN_TEXT)))
						{
							// For these relay types, only the HTTP port, credentials and camera
							// index are passed. The other arguments are null.
							lib.modifyCloudDeviceAttributes(deviceId, null, null, httpPort, setusername, setpassword, cameraIndex, null, null);

							if (rpbDeviceId != 0)
							{
								// Playback is updated only when a playback handle exists. The
								// modelID and viewlog_port parsed above come from the strings that
								// UpdateDeviceConnectResultBeanByDeviceId stored.
								lib.modifyPlaybackDevice(rpbDeviceId, null, null, null, httpPort, setusername, setpassword, cameraIndex, modelID,
										viewlog_port);
							}
						} else
						{
							Log.e(TAG, "未知的connectType,所以沒有modifyFavorDevice()");
						}

					} else
					// for normal device
					{
						// Maps the bean's connect type to the library protocol for both the live
						// and playback handles.
						ConnectionProtocolType type = DEVICE_CONNECT_TYPE.convertToGeoObjectKeyConnectionProtocolType(setConnectType);

						lib.modifyDeviceAttributes(deviceId, type, setip, commandPort, httpPort, setusername, setpassword, cameraIndex);

						// update playback.
						if (rpbDeviceId != 0)
						{
							lib.modifyPlaybackDevice(rpbDeviceId, type, setip, commandPort, httpPort, setusername, setpassword, cameraIndex, modelID,
									viewlog_port);
						}
					}

				}
			}

			// The stored bean's fisheye controller info is copied onto the new bean, so the
			// incoming value is discarded. Only updateFisheyeControllerInfoBeanByDeviceId changes
			// that info.
			FisheyeControllerInfoBean fisheyeControllerInfoBean = myDeviceBean.getFisheyeControllerInfo();
			FisheyeControllerInfoBean fisheyeControllerInfoBeanNoUseful = myDeviceInfoBean.getFisheyeControllerInfo();
			myDeviceInfoBean.setFisheyeControllerInfo(fisheyeControllerInfoBean);

			// update device list.
			deviceList.set(index, myDeviceInfoBean);

			// Logs only. Nothing is sent to the library.
			if (myDeviceInfoBean.getFisheyeControllerInfo() != null)
			{
				long deviceId = myDeviceInfoBean.getDeviceId();
				Boolean isEnableFisheyeDewrap = myDeviceInfoBean.isEnableFisheyeDewrap();
				GEO_FISHEYE_VIEW_MODE viewMode = myDeviceInfoBean.getFisheyeControllerInfo().getView_mode();
				GEO_FISHEYE_MOUNT_TYPE mountType = myDeviceInfoBean.getFisheyeControllerInfo().getMount_type();

				Log.d(TAG, "modifyDeviceListByIndex()_deviceId:" + deviceId + ",isEnableFisheyeDewrap:" + isEnableFisheyeDewrap + ",viewMode:" + viewMode + ",mountType:" + mountType);
			}

			/**
			 * 通知外部裝置資料已變更
			 */
			if (callbackListener != null)
			{
				// Runs after the list has been updated, so a listener that reads the list sees the
				// new bean.
				callbackListener.deviceInfoBeanDataChange(myDeviceInfoBean.clone());
			}

		}

	}

	/**
	 * 雲端裝置的連線參數有變動時，會更新設備及回放設備的屬性。<br>
	 * 若要 儲存所有設備資訊的 MyDeviceInfoBean 還有其他變更，可詳閱 {@link #createDeviceProcess(MyDeviceInfoBean)}那邊的建立過程，並且確保其他參數都不會變動。
	 * @param index ui選中後position
	 * @param myDeviceInfoBean 新的裝置資料
	 * 
	 */
	public static void modifyCloudDeviceListByIndex(int index, MyDeviceInfoBean myDeviceInfoBean)
	{
		// Only negative indexes are rejected here.
		if (index < 0)
		{
			Log.d(TAG, "modifyCloudDeviceListByIndex 失敗!,因為index <0, index=" + index);
			return;
		}

		String setRelay_server = myDeviceInfoBean.getRelay_server();
		String setcommand_port = myDeviceInfoBean.getCommandPort();
		String sethttp_port = myDeviceInfoBean.getWebPort();
		String setPassword = myDeviceInfoBean.getPassword();
		String setUsername = myDeviceInfoBean.getUsername();
		String setcamera_index = myDeviceInfoBean.getCameraIndex();
		String setEm = myDeviceInfoBean.getEm();
		String setEu = myDeviceInfoBean.getEu();
		DEVICE_CONNECT_TYPE setConnectType = myDeviceInfoBean.getConnectType();
		String setUid = myDeviceInfoBean.getUid();
		long setLicenseExpireTime = myDeviceInfoBean.getLicenseExpireTime();
		ArrayList<CameraLayoutBean> setCameraLayoutList = myDeviceInfoBean.getCameraLayout();

		/**
		 * 當"所有畫面"都為no video(isVisable==false) 時，需先斷線。
		 */
		boolean isAllVisableFalse = true;
		// Uses the same rule as modifyDeviceListByIndex: if no layout entry is visible, the stored
		// handle is disconnected first, here through the one-argument overload.
		for (CameraLayoutBean singleBean : setCameraLayoutList)
		{
			if (singleBean.isVisable() == true)
			{
				isAllVisableFalse = false;
				break;
			}
		}

		MyDeviceInfoBean myDeviceBean = deviceList.get(index);
		if (myDeviceBean != null)
		{
			String getRelay_server = myDeviceBean.getRelay_server();
			String getComminandPort = myDeviceBean.getCommandPort();
			String getPassword = myDeviceBean.getPassword();
			String getUsername = myDeviceBean.getUsername();
			String getCamera_index = myDeviceBean.getCameraIndex();
			String getEm = myDeviceBean.getEm();
			String getEu = myDeviceBean.getEu();

			/**
			 * 如果全部非可視化則disconnect
			 */
			if (isAllVisableFalse)
				lib.disconnectDevice(myDeviceBean);

			// Only relay server, command port, camera index, em and eu are compared. A change to
			// the HTTP port, username or password alone does not reach the library.
			if (!(setRelay_server.equals(getRelay_server) && setcommand_port.equals(getComminandPort) && setcamera_index.equals(getCamera_index) && setEm.equals(getEm) && setEu.equals(getEu)))
			{

				long deviceId = myDeviceInfoBean.getDeviceId();
				long rpbDeviceId = myDeviceInfoBean.getRpbDeviceId();

				// modify device.
				if (deviceId != 0)
				{
					int commandPort = 0;
					int httpPort = 0;

					try
					{
						commandPort = Integer.parseInt(setcommand_port);
					} catch (Exception e)
					{
						// An unparsable command port falls back to 10000 and an unparsable HTTP
						// port to 80, as in modifyDeviceListByIndex.
						commandPort = 10000;
						Log.e(TAG, "commandPort NumberFormatException!! use default value = 0");
					}

					try
					{
						httpPort = Integer.parseInt(sethttp_port);
					} catch (Exception e)
					{
						httpPort = 80;
						Log.e(TAG, "httpPort NumberFormatException!! use default value = 0");
						e.printStackTrace();
					}

					int cameraIndex = 0;
					try
					{
						cameraIndex = Integer.parseInt(setcamera_index);
					} catch (NumberFormatException e)
					{
						e.printStackTrace();
						Log.e(TAG, "cameraIndex NumberFormatException!! use default value = 0");
					}

					Log.d(TAG, "####modifyCloudDeviceListByIndex, name:" + myDeviceInfoBean.getHostname() + "############");

					// Only null and CLOUD_CAM are handled. Any other type throws before the list
					// is updated, so the stored bean stays in place, possibly already
					// disconnected.
					if (setConnectType == null || (setConnectType.equals(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CAM)))
					{

						// em and eu are passed twice, in the credential positions and again as the
						// last two arguments.
						lib.modifyCloudDeviceAttributes(deviceId, setRelay_server, commandPort, httpPort, setEm, setEu, cameraIndex, setEm, setEu);

						// update playback.
						if (rpbDeviceId != 0)
						{
							// Unlike the live call, the playback update gets the bean's username
							// and password.
							lib.modifyPlaybackDevice(rpbDeviceId, null, setRelay_server, commandPort, httpPort, setUsername, setPassword, cameraIndex, null, null);
						}

					} else
					{
						throw new RuntimeException();
					}

				}
			}

			// The stored fisheye info is kept here as well. This path does not notify the callback
			// listener.
			FisheyeControllerInfoBean fisheyeControllerInfoBean = myDeviceBean.getFisheyeControllerInfo();
			FisheyeControllerInfoBean fisheyeControllerInfoBeanNoUseful = myDeviceInfoBean.getFisheyeControllerInfo();
			myDeviceInfoBean.setFisheyeControllerInfo(fisheyeControllerInfoBean);

			// update device list.
			deviceList.set(index, myDeviceInfoBean);

		}

	}
	
	public static void updateFisheyeControllerInfoBeanByDeviceId(long myDeviceId, FisheyeControllerInfoBean myFisheyeControllerInfoBean)
	{
		// findDeviceByDeviceId returns a clone, so the change below only takes effect once the
		// clone is written back into the list.
		MyDeviceInfoBean myDeviceInfoBean = findDeviceByDeviceId(myDeviceId);
		if (myDeviceInfoBean == null)
		{
			Log.d(TAG, "modifyDeviceListByIndex_updateFisheyeControllerInfoBeanByDeviceId()失敗.myDeviceInfoBean == null");
			return;
		}
		
		myDeviceInfoBean.setFisheyeControllerInfo(myFisheyeControllerInfoBean);
		// The index is looked up separately, and set then replaces the stored instance with the
		// modified clone.
		int myIndex = findIndexInDeviceListByDeviceId(myDeviceId);
		
		// update device list.
		deviceList.set(myIndex, myDeviceInfoBean);
				
		GEO_FISHEYE_VIEW_MODE viewMode = myDeviceInfoBean.getFisheyeControllerInfo().getView_mode();
		GEO_FISHEYE_MOUNT_TYPE mountType = myDeviceInfoBean.getFisheyeControllerInfo().getMount_type();

		Log.d(TAG, "modifyDeviceListByIndex_update_fisheyeControllerInfo()_deviceId:" + myDeviceId + ",viewMode:" + viewMode + ",mountType:" + mountType);
	}

	/**
	 * Changes the stored bean in place, and only the first entry with this id.
	 */
	public static void UpdateDeviceConnectStatusByDeviceId(long devieId, DEVICE_CONNECT_STATUS connectStatus)
	{

		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{
				myDeviceInfoBean.setConnectStatus(connectStatus);
				break;
			}
		}
	}
	
	/**
	 * There is no break, so every entry with this id gets the result bean.
	 */
	public static void UpdateDeviceConnectResultBeanByDeviceId(long deviceId, DeviceConnectResultBean setDeviceConnectResultBean)
	{
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == deviceId)
			{
				// The check only logs, and the bean is stored anyway.
				if (setDeviceConnectResultBean.getDevice_mac().equals("") || setDeviceConnectResultBean.getDevice_device_type() == -1)
				{
					Log.e(TAG, "bbb_Error!!! mac or deviceType value error!!!!");
				}
				myDeviceInfoBean.setDeviceConnectResultBean(setDeviceConnectResultBean);
				
				// for playback will use.
				myDeviceInfoBean.setMac(setDeviceConnectResultBean.getDevice_mac());
				// The numbers are stored as strings, for example -1 becomes "-1". Because
				// modifyDeviceListByIndex compares model id and viewlog port, a bean cloned before
				// this update will differ and trigger a library modify.
				myDeviceInfoBean.setModelID(setDeviceConnectResultBean.getDevice_device_type() + "");
				myDeviceInfoBean.setViewLogPort(setDeviceConnectResultBean.getDevice_viewlog_port() + ""); 
			}
		}
	}

	/**
	 * Every matching entry is updated, with no early exit.
	 */
	public static void updateDeviceMonitorStatusByDeviceId(long devieId, boolean isMonitor)
	{
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{
				myDeviceInfoBean.setMonitoring(isMonitor);
			}
		}
	}
	
	public static void updateDeviceWifiBatteryPowerMaskStatusByDeviceId(long devieId, int wifi, int battery, int powerMask)
	{
		// The level of detail in the log matches the information the library reports.
		Log.i(TAG, "updateDeviceWifiBatteryPowerMaskStatusByDeviceId: " + devieId + " wifiValue: " + wifi + " batValue: " + battery + " pwrMaskValue: " + powerMask);
		
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{
				
				OPAL_PWR_STATUS opal_PWR_STATUS = null;
				// Picks the first constant, in declaration order, whose value shares a bit with
				// the mask. With no overlap, for example a mask of 0, the power status is set to
				// null.
				for (OPAL_PWR_STATUS opalPwrStatus: OPAL_PWR_STATUS.values())
				{
					if ((opalPwrStatus.getValue() & powerMask) >= 1)
					{
						opal_PWR_STATUS = opalPwrStatus;
						break;
					}
				}
				
				// getOpalStatus must be non-null on the stored bean. The first match is updated,
				// marked as opal, and the method returns.
				myDeviceInfoBean.getOpalStatus().setWifi_quality(wifi);
				myDeviceInfoBean.getOpalStatus().setBattery_cap(battery);
				myDeviceInfoBean.getOpalStatus().setPower_status(opal_PWR_STATUS);
				myDeviceInfoBean.setIs_opal(true);
				
				return;
			}
		}
	}

	/**
	 * Every matching entry is updated.
	 */
	public static void updateDeviceRocordStatusByDeviceId(long devieId, boolean isRecord)
	{
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{
				myDeviceInfoBean.setRecording(isRecord);
			}
		}
	}

	public static void updateDeviceIOStatusByDeviceId(long devieId, ArrayList<Boolean> triggerINarray,
			ArrayList<Boolean> triggerOutarray)
	{
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{
				// A null list leaves that side's existing values unchanged, so inputs and outputs
				// can be updated separately.
				if (triggerOutarray != null)
					myDeviceInfoBean.setOutputTriggerValueList(triggerOutarray);
				if (triggerINarray != null)
					myDeviceInfoBean.setInputTriggerValueList(triggerINarray);

			}
		}
	}

	public static void updateDeviceIOContentByDeviceId(long devieId, List<IOModules> ioLists)
	{
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{
				// A null list is ignored. The bean must already hold a connect result bean, as set
				// by UpdateDeviceConnectResultBeanByDeviceId.
				if (ioLists != null)
					myDeviceInfoBean.getDeviceConnectResultBean().setIoModulesList(ioLists);
			}
		}
	}

	/**
	 * update target device page and grid.
	 */
	public static void updateDevicePageInfoByDeviceId(long devieId, ArrayList<CameraLayoutBean> cameraLayoutbeanList)
	{
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{
				// Replaces the whole layout list on the first matching entry. This is what
				// findDeviceListByPage and the page and grid lookups read.
				myDeviceInfoBean.setCameraLayout(cameraLayoutbeanList);
				break;
			}
		}
	}

	public static void updateRelayPaymentInfo(String productName, String productSubscriptionId)
	{
		// Sends the payment info to both the live and playback handles of every listed device,
		// with Build.PRODUCT as the second argument.
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			lib.modifyDeviceAttributesForRelayPayment(myDeviceInfoBean.getDeviceId(), Build.PRODUCT,
					productName, productSubscriptionId);
			lib.modifyPlaybackDeviceForRelayPayment(myDeviceInfoBean.getRpbDeviceId(), Build.PRODUCT,
					productName, productSubscriptionId);
		}

	}

	/**
	 * Copies the three planes into new arrays, so later writes into the caller's buffers do not
	 * change the cached frame. A frame is cached only for an id in the list, and it replaces the
	 * previous frame for that id.
	 */
	@Deprecated
	public static void updateLastFrameByDeviceId(long devieId, DeviceVideoInfoYUVDataBean deviceVideoInfoYUVDataBean)
	{
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{

				byte[] data_y = deviceVideoInfoYUVDataBean.getData_y();
				byte[] data_u = deviceVideoInfoYUVDataBean.getData_u();
				byte[] data_v = deviceVideoInfoYUVDataBean.getData_v();

				byte[] data_y_new = new byte[data_y.length];
				byte[] data_u_new = new byte[data_u.length];
				byte[] data_v_new = new byte[data_v.length];
				System.arraycopy(data_y, 0, data_y_new, 0, data_y.length);
				System.arraycopy(data_u, 0, data_u_new, 0, data_u.length);
				System.arraycopy(data_v, 0, data_v_new, 0, data_v.length);
				
				DeviceVideoInfoYUVDataBean saveDeviceVideoInfoYUVDataBean = new DeviceVideoInfoYUVDataBean();
				saveDeviceVideoInfoYUVDataBean.setData_y(data_y_new);
				saveDeviceVideoInfoYUVDataBean.setData_u(data_u_new);
				saveDeviceVideoInfoYUVDataBean.setData_v(data_v_new);
				saveDeviceVideoInfoYUVDataBean.setHeight_y(deviceVideoInfoYUVDataBean.getHeight_y());
				saveDeviceVideoInfoYUVDataBean.setHeight_uv(deviceVideoInfoYUVDataBean.getHeight_uv());
				saveDeviceVideoInfoYUVDataBean.setWidth_y(deviceVideoInfoYUVDataBean.getWidth_y());
				saveDeviceVideoInfoYUVDataBean.setWidth_uv(deviceVideoInfoYUVDataBean.getWidth_uv());
				
				lastCacheVideoDataMap.put(devieId, saveDeviceVideoInfoYUVDataBean);

				break;
			}
		}
	}

	@Deprecated
	public static DeviceVideoInfoYUVDataBean getLastCacheVideoDataByDeviceId(Long deviceId)
	{	
		// Returns null when no frame has been cached for the id.
		return lastCacheVideoDataMap.get(deviceId);
	}

	/**
	 * find the device with the given device id and return a copy of it, or null.
	 */
	public static MyDeviceInfoBean findDeviceByDeviceId(long devieId)
	{
		// Returns a clone of the first match, or null. Changes to the result reach the list only
		// if written back, as updateFisheyeControllerInfoBeanByDeviceId does.
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{
				return myDeviceInfoBean.clone();
			}
		}

		return null;
	}
	
	/**
	 * The count matches deviceList positions, so the result can be passed to get or set. It is -1
	 * when the id is absent.
	 */
	public static int findIndexInDeviceListByDeviceId(long devieId)
	{
		int i = 0;
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (myDeviceInfoBean.getDeviceId() == devieId)
			{
				return i;
			}
			
			i++;
		}
		
		return -1;
	}
	
	/**
	 * An empty input returns -1 at once, and entries with an empty uid are skipped, so two empty
	 * uids never match.
	 */
	public static int findIndexInDeviceListByUid(String inputUid)
	{
		if (TextUtils.isEmpty(inputUid))
		{
			return -1;
		}

		int i = 0;
		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			if (!TextUtils.isEmpty(myDeviceInfoBean.getUid()) && myDeviceInfoBean.getUid().equals(inputUid))
			{
				return i;
			}
			
			i++;
		}
		
		return -1;
	}

	/**
	 * A device is added once for each visible layout entry on the page, so a device with two
	 * visible cells on the same page appears twice. Order follows the list, then the layout. A
	 * null page gives an empty list.
	 */
	public static List<MyDeviceInfoBean> findDeviceListByPage(PageLayoutBean pageLayoutBean)
	{
		List<MyDeviceInfoBean> myDeviceList = new ArrayList<MyDeviceInfoBean>();
		if (pageLayoutBean == null)
		{
			return myDeviceList;
		}

		for (MyDeviceInfoBean myDeviceInfoBean : deviceList)
		{
			for (CameraLayoutBean cameraLayoutBean : myDeviceInfoBean.getCameraLayout())
			{

				PageLayoutBean cameraPageBean = cameraLayoutBean.getPageLayoutObject();

				if (cameraPageBean != null
						&& cameraPageBean.getKey_id().longValue() == pageLayoutBean.getKey_id().longValue()
						&& cameraLayoutBean.isVisable())
				{
					myDeviceList.add(myDeviceInfoBean.clone());
				}
			}
		}

		return myDeviceList;
	}
	
	/**
	 * 
	 * @param findKey
	 * @return device index in DeviceList.
	 */
	public static Integer findDeviceIndexByPageAndGridIndex(CameraLayoutBean findKey)
	{
		Integer deviceIndex = -1;
		if (findKey == null)
		{
			return deviceIndex;
		}

		for (int i = 0; i < deviceList.size(); i++)
		{

			for (CameraLayoutBean cameraLayoutBean : deviceList.get(i).getCameraLayout())
			{

				PageLayoutBean cameraPageBean = cameraLayoutBean.getPageLayoutObject();
				int cameraGridIndex = cameraLayoutBean.getGrid_index();
				
				PageLayoutBean findKeyPage = findKey.getPageLayoutObject();
				int findKeyGridIndex = findKey.getGrid_index();
				
				
				if (cameraPageBean != null
						&& cameraPageBean.getKey_id().longValue() == findKeyPage.getKey_id().longValue()
						&& cameraGridIndex == findKeyGridIndex)
				{
					deviceIndex = i;
					return deviceIndex;
				}
			}
		}

		return deviceIndex;
	}
	
	/**
	 * An unknown device or a negative expiry time counts as not expired.
	 */
	public static boolean isLicenseExpire(long deviceId)
	{
		MyDeviceInfoBean myDeviceInfoBean = findDeviceByDeviceId(deviceId);
		if (myDeviceInfoBean == null)
		{
			return false;
		}
		
		long expiredTime = myDeviceInfoBean.getLicenseExpireTime();
		if (expiredTime < 0)
		{
			return false;
		}

		// Milliseconds are divided down to seconds to match the stored expiry time.
		long nowTime = Calendar.getInstance().getTimeInMillis() / 1000;

		// expiredTime is a UNIX time stamp in seconds.
		if (nowTime > expiredTime)
		{
			return true;
		} else
		{
			return false;
		}
	}

	/**
	 * 
	 * @param findKey
	 * @return a copy of the device at that page and grid, or null.
	 */
	public static MyDeviceInfoBean findDeviceByPageAndGridIndex(CameraLayoutBean findKey)
	{
		// Delegates to the index search and returns a clone of that entry, or null when the index
		// is -1.
		Integer targetTaskIndex = findDeviceIndexByPageAndGridIndex(findKey);

		if (targetTaskIndex >= 0)
		{
			return deviceList.get(targetTaskIndex).clone();
		}

		return null;
	}

	/**get the maximum number of allowed page number in the program.
	 * @return the maximum page number
	 */
	public static int getGridViewMaxPage()
	{
		return DEFAULT_MAX_PAGE;
	}

	/**
	 * No range check is made, and no setter exists for the grid count.
	 */
	public static void setGridViewMaxPage(int maxPageNumber)
	{
		DEFAULT_MAX_PAGE = maxPageNumber;
	}
	
	public static int getMaxGridInPage()
	{
		return DEFAULT_MAX_GRID_NUM_IN_PAGE;
	}

	// Create the live and playback devices for the bean.
	private static void createDeviceProcess(MyDeviceInfoBean curDeviceInfoBean)
	{

		long deviceId = 0;
		long rpbDeviceId = 0;

		String setip = curDeviceInfoBean.getIp();

		String setcommand_port = curDeviceInfoBean.getCommandPort();
		String sethttp_port = curDeviceInfoBean.getWebPort();
		int commandPort = 0;
		int httpPort = 0;

		// A null or empty command port leaves 0. Non-empty text that does not parse falls back to
		// 80, so "" gives 0 and "abc" gives 80.
		if (setcommand_port != null && !setcommand_port.equals(""))
		{
			commandPort = 80;

			try
			{
				commandPort = Integer.parseInt(setcommand_port);
			} catch (NumberFormatException e)
			{

			}
		}

		// The HTTP port uses the same rule: empty or null gives 0, and unparsable text gives 80.
		if (sethttp_port != null && !sethttp_port.equals(""))
		{
			httpPort = 80;

			try
			{
				httpPort = Integer.parseInt(sethttp_port);
			} catch (NumberFormatException e)
			{

			}
		}
		String username = curDeviceInfoBean.getUsername();
		String password = curDeviceInfoBean.getPassword();
		String onvifDeviceUri = curDeviceInfoBean.getOnvifDeviceUri();
		int cameraIndex = 0;

		String setcamera_index = curDeviceInfoBean.getCameraIndex();
		try
		{
			cameraIndex = Integer.parseInt(setcamera_index);
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
			Log.e(TAG, "cameraIndex NumberFormatException!! use default value = 0");
			// The bean's camera index is rewritten to "0", so later comparisons in
			// modifyDeviceListByIndex see the value that was actually used.
			curDeviceInfoBean.setCameraIndex("0");
		}

		String uid = curDeviceInfoBean.getUid();

		String relayServer = curDeviceInfoBean.getRelay_server();

		Integer modelID = null;
		try
		{
			// A null or non-numeric model id throws NumberFormatException and leaves modelID null,
			// as does the viewlog port below.
			modelID = Integer.valueOf(curDeviceInfoBean.getModelID());
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
			Log.w(TAG, "modelId NumberFormatException!! use default value = null");
		}

		Integer viewlog_port = null;
		try
		{
			viewlog_port = Integer.valueOf(curDeviceInfoBean.getViewLogPort());
		} catch (NumberFormatException e)
		{
			e.printStackTrace();
			Log.w(TAG, "viewLogPort NumberFormatException!! use default value = null");
		}

		DEVICE_CONNECT_TYPE connectType = curDeviceInfoBean.getConnectType();
		ConnectionProtocolType convertProtocol = DEVICE_CONNECT_TYPE.convertToGeoObjectKeyConnectionProtocolType(connectType);
		// An IP-camera protocol with a non-empty ONVIF URI is switched to the ONVIF protocol for
		// both handles.
		if (convertProtocol == ConnectionProtocolType.GV_IPCAM_PROTOCOL && !TextUtils.isEmpty(onvifDeviceUri))
		{
			convertProtocol = ConnectionProtocolType.GV_ONVIF;
		}
		RelayType convertRelayType = DEVICE_CONNECT_TYPE.convertToGeoObjectKeyRelayType(connectType);

		// create device.
		if (uid != null && !uid.equals("")) // cloud device type
		{
			// for cloud device
			if (connectType == null || connectType.equals(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CAM))
			{
				// For a null or CLOUD_CAM type with a uid, the relay server and both ports go to
				// the library's cloud device creation.
				String em = curDeviceInfoBean.getEm();
				String eu = curDeviceInfoBean.getEu();
				deviceId = lib.createFavorCloudDevice(relayServer, commandPort, httpPort, cameraIndex, uid, em, eu, false);
				
				Log.e(TAG, "deviceID:" + deviceId);

			} else if (Constants.DEVICE_CONNECT_TYPE.isUseRelay(connectType))
			{
				// Relay types go through the cloud-center creation, which takes the uid,
				// credentials and HTTP port but no ip.
				deviceId = lib.createFavorCloudCenterDevice(convertProtocol, username, password, cameraIndex, uid,
						false, convertRelayType, httpPort);

			} else if (connectType.equals(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RELAY_ACER_MITOSIS))
			{
				// This type throws before the id is stored, while the bean is already in the list
				// with id 0.
				throw new RuntimeException("It's for acer mitosis, but current not support");
			} else
			{
				// For an unknown type, only a log entry is written and deviceId stays 0.
				Log.e(TAG, "未知的connectType,所以沒有createFavorDevice()");
			}

		} else
		// for normal device
		{
			if (DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_RTSP.equals(connectType))
			{
				// RTSP devices get a fixed RTSP port 8554 and stream path alongside the parsed
				// ports.
				deviceId = lib.createFavorRtspDevice(setip, commandPort, httpPort, 8554, username, password, cameraIndex, "/CH001.sdp");
			} else
			{
				deviceId = lib.createFavorDevice(convertProtocol, setip, commandPort, httpPort, username, password, cameraIndex,
						false);
			}

		}
		// The status is reset to NONE whether or not a handle was created.
		curDeviceInfoBean.setDeviceId(deviceId);
		curDeviceInfoBean.setConnectStatus(DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_NONE);

		// create playback device.
		if (uid != null && !uid.equals("")) // cloud device type
		{
			// for cloud device
			if (connectType == null || connectType.equals(DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CAM))
			{
				String em = curDeviceInfoBean.getEm();
				String eu = curDeviceInfoBean.getEu();
				rpbDeviceId = lib.createPlaybackCloudDevice(relayServer, commandPort, httpPort, em, eu, cameraIndex, uid, em, eu);
			} else if (Constants.DEVICE_CONNECT_TYPE.isUseRelay(connectType))
			{
				CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE Cloud_center_type = null;
				// Both the VMS and AIGUARD host types map to the VMS server type. Any other host
				// type leaves it null.
				if (Constants.CLOUD_CENTER_HOST_TYPE.HTYPE_VMS == curDeviceInfoBean.getCloudCenter_type())
				{
					Cloud_center_type = CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE.CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_VMS_SERVER;
				} else if (Constants.CLOUD_CENTER_HOST_TYPE.HTYPE_AIGUARD == curDeviceInfoBean.getCloudCenter_type())
				{
					Cloud_center_type = CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE.CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_VMS_SERVER;
				} else if (Constants.CLOUD_CENTER_HOST_TYPE.HTYPE_RECORDING_SVR == curDeviceInfoBean.getCloudCenter_type())
				{
					Cloud_center_type = CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE.CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_RECORDING_SERVER;
				} else if (Constants.CLOUD_CENTER_HOST_TYPE.HTYPE_SNVR == curDeviceInfoBean.getCloudCenter_type())
				{
					Cloud_center_type = CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE.CLOUD_CENTER_DEVICE_INFO_RPB_HOST_TYPE_SNVR;
				}
				
				rpbDeviceId = lib.createPlaybackCloudCenterDevice(convertProtocol, convertRelayType, username,
						Cloud_center_type, password, cameraIndex, uid, commandPort, httpPort);

			} else
			{
				Log.e(TAG, "未知的connectType,所以沒有createFavorDevice()");
			}

		} else
		// for normal device
		{
			// Every non-cloud device gets a playback handle, whatever its connect type, including
			// RTSP.
			rpbDeviceId = lib.createPlaybackDevice(convertProtocol, setip, commandPort, httpPort, username, password,
					cameraIndex, modelID, viewlog_port);
		}
		// The modify methods skip playback updates while this id is 0.
		curDeviceInfoBean.setRpbDeviceId(rpbDeviceId);
	}

	/**
	 * The list holds at most one timer per device id, which startCountDownTimerByDeviceId
	 * enforces. A timer removes itself when it finishes.
	 */
	private static final List<DisconnectCountDownTimer> mDisconnectCountDownTimerList = new ArrayList<DisconnectCountDownTimer>();

	/**
	 * Counts down the license grace period for one device id, and disconnects that device when the
	 * countdown ends.
	 */
	private static class DisconnectCountDownTimer extends CountDownTimer
	{
		private final long tryToDisconnectDeviceId;

		public DisconnectCountDownTimer(long millisInFuture, long countDownInterval, long tryToDisconnectDeviceId)
		{
			super(millisInFuture, countDownInterval);
			this.tryToDisconnectDeviceId = tryToDisconnectDeviceId;
		}

		public long getTryToDisconnectDeviceId()
		{
			return tryToDisconnectDeviceId;
		}

		/**
		 * Logs only, once per interval.
		 */
		@Override
		public void onTick(long millisUntilFinished)
		{
			Log.d(TAG, "licenseExpireTime_onTick() " + millisUntilFinished);
		}

		@Override
		public void onFinish()
		{
			// The device may have been removed while the timer ran, in which case only the list
			// cleanup below happens.
			MyDeviceInfoBean myDeviceInfoBean = findDeviceByDeviceId(tryToDisconnectDeviceId);

			if (myDeviceInfoBean != null)
			{
				if (!DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE
						.equals(myDeviceInfoBean.getConnectStatus()))
				{
					Log.d(TAG, "licenseExpireTime_time done!!!!,斷線&變更狀態為license 過期 ");
					// The status is written before a fresh clone is fetched, so the bean passed to
					// disconnect already carries LICENSE_EXPIRE.
					UpdateDeviceConnectStatusByDeviceId(tryToDisconnectDeviceId,
							DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE);

					MyDeviceInfoBean getBean = findDeviceByDeviceId(tryToDisconnectDeviceId);
					lib.disconnectDevice(getBean, false);
				} else
				{
					Log.i(TAG, "licenseExpireTime_time done!!!!已經被變更為 license 過期,所以不做任何動作");
				}
			}

			// Removing itself lets a later startCountDownTimerByDeviceId create a new timer for
			// this device.
			mDisconnectCountDownTimerList.remove(this);
		}

	}

	/**
	 * Cancels and removes the first timer for the device. Nothing happens if none exists.
	 */
	public static void cancelCountDownTimerByDeviceId(long deviceId)
	{
		// check exist timer if yes cancel timer&remove
		for (DisconnectCountDownTimer checkDisconnectCountDownTimer : mDisconnectCountDownTimerList)
		{
			if (checkDisconnectCountDownTimer.getTryToDisconnectDeviceId() == deviceId)
			{
				Log.d(TAG, "licenseExpireTime_cancel countDownTimer(from drop)!" + "deviceId:" + deviceId);
				checkDisconnectCountDownTimer.cancel();
				mDisconnectCountDownTimerList.remove(checkDisconnectCountDownTimer);
				// Breaking right after the removal ends the iteration. Continuing to iterate this
				// ArrayList after removing from it would throw ConcurrentModificationException.
				break;
			}
		}
	}

	/**
	 * 若 license 已過期且尚無計時器，啟動倒數計時，時間到則斷線。停止時需 call {@link #cancelCountDownTimerByDeviceId(long)}
	 * 
	 * @param deviceId
	 */
	public static void startCountDownTimerByDeviceId(long deviceId)
	{
		// Nothing happens while the license is still valid, so the caller must call again once it
		// has expired.
		boolean isExpire = isLicenseExpire(deviceId);

		if (isExpire)
		{
			// only one timer per device
			boolean isNeedCreate = true;
			// An existing timer for the id blocks a second one, and the running countdown is left
			// as is.
			for (DisconnectCountDownTimer checkDisconnectCountDownTimer : mDisconnectCountDownTimerList)
			{
				if (checkDisconnectCountDownTimer.getTryToDisconnectDeviceId() == deviceId)
				{
					isNeedCreate = false;
					break;
				}
			}

			if (isNeedCreate)
			{
				Log.d(TAG, "licenseExpireTime_result:" + isExpire + "deviceId:" + deviceId);
				// With 60 seconds this is 60000 ms in total with 1000 ms ticks, so about 60 onTick
				// logs come before onFinish.
				DisconnectCountDownTimer disconnectCountDownTimer = new DisconnectCountDownTimer(
						LICENSE_EXPIRED_COUNT_DOWN_TIMER_SECOND * 1000, 1 * 1000, deviceId);
				disconnectCountDownTimer.start();

				mDisconnectCountDownTimerList.add(disconnectCountDownTimer);
			}
		}
	}
	
	/**
	 * A later call replaces the listener, and null turns notifications off.
	 */
	public static void setCallbackListener(GeoDeviceManagmentCallbackListener callbackListener)
	{
		GeoDeviceManagement.callbackListener = callbackListener;
	}
}
