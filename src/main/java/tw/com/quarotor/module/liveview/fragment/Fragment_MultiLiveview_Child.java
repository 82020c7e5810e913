/*
 * Shows one page of a multi-camera live view as a grid of cells: it builds the cells from the
 * page's layout, hosts a render delegate that draws video frames into them, and keeps each cell's
 * name, status icon, time and recording colours in step with device state. A
 * MultiLiveViewDataManager created in onCreate reports frames and status through callbacks, which
 * either post view work with runOnUiThread or send messages to viewHandler; the handler redraws a
 * cell after re-reading the device from GeoDeviceManagement. Drag and drop between cells and the
 * address book edits each device's per-page camera layout list through
 * modifyDiviceListInfoByPosition, then starts, pauses or clears the affected cells. Starting and
 * stopping drawing and releasing the render delegate all go through one single-thread executor, so
 * they happen in call order. onStart must run before the grid exists, since it reads the page
 * index, copies the display flags from MultiLiveView and builds the grid.
 */
package tw.com.quarotor.module.liveview.fragment;

import android.app.Activity;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipData.Item;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import tw.com.quarotor.android.bean.DeviceVideoInfoBaseBean;
import tw.com.quarotor.android.bean.DeviceVideoInfoYUVDataBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean;
import tw.com.quarotor.android.bean.MyDeviceInfoBean.CameraLayoutBean;
import tw.com.quarotor.android.bean.PageLayoutBean;
import tw.com.quarotor.module.liveview.R;
import tw.com.quarotor.module.liveview.datahandle.MultiLiveViewDataManager;
import tw.com.quarotor.module.liveview.datahandle.MultiLiveViewDataManager.LiveViewDataManagerCallBackFunction;
import tw.com.quarotor.module.liveview.fragment.delegate.Fragment_MultiLiveview_Child_ViewDelegateBase;
import tw.com.quarotor.module.liveview.fragment.delegate.pad.Fragment_MultiLiveview_Child_ViewDelegatePad;
import tw.com.quarotor.module.liveview.fragment.delegate.phone.Fragment_MultiLiveview_Child_ViewDelegatePhone;
import tw.com.quarotor.module.liveview.myview.MultiLiveView;
import tw.com.quarotor.module.liveview.myview.listener.LiveViewFunctionListener;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.AbstractLiveViewDelegateOriginalView;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyOriginalViewYuv;
import tw.com.quarotor.module.liveview.myview.openglview.delegate.MyOriginalViewYuvWithGLSurfaceView;
import tw.com.quarotor.module.liveview.myview.openglview.utils.MyOpenGlBackGroundEnum;
import tw.com.quarotor.module.liveview.utils.DateTimeUtil;
import tw.com.quarotor.module.utility.common.Constants;
import tw.com.quarotor.module.utility.common.GeoDeviceManagement;

/**
 * The hosting activity must implement LiveViewFunctionListener. A pad or phone view delegate is
 * chosen at attach time; it decides what a cell click does and which icon an empty cell shows.
 */
public class Fragment_MultiLiveview_Child extends Fragment {

	private final String TAG = Fragment_MultiLiveview_Child.class.getSimpleName();
	/**
	 * Created in onCreate. Its callbacks feed frames and status into this fragment, and onDestroy
	 * shuts it down.
	 */
	private MultiLiveViewDataManager mLiveViewDataManager;
	/**
	 * Container from the inflated layout into which the render delegate places its drawing
	 * surfaces. It is emptied on a configuration change before a new delegate is made.
	 */
	private ViewGroup liveviewLayout;
	/**
	 * One RelativeLayout per cell, indexed row by row as row * columns + column. It is replaced
	 * whenever createGridView runs, and the device callbacks that touch one cell check its grid
	 * index against this length before indexing.
	 */
	private RelativeLayout[] liveviewGrid;
	/**
	 * Argument key holding this fragment's page number. onStart reads it as an int and matches it
	 * against each PageLayoutBean's page index.
	 */
	public static final String BUNDLE_DATA_KEY_THIS_FRAGMENT_PAGE_NUM = "thisFragmentPageNum";

	/**
	 * The hosting activity, cast in onAttach. It is used to refresh the device list, to forward
	 * cell clicks and to highlight address book entries.
	 */
	private LiveViewFunctionListener mMainActivityCallback;
	/**
	 * Latest YUV frame per device id. setImageDate writes it and the long-click handler reads it
	 * to draw the drag snapshot; frames of other types are not stored.
	 */
	private Map<Long, DeviceVideoInfoYUVDataBean> lastImgMap = new ConcurrentHashMap<Long, DeviceVideoInfoYUVDataBean>();
	/**
	 * The layout of this page from MultiLiveView.mPageLayoutBeanList. While it is null,
	 * findCameraLayoutByMyDeviceInfoBean finds no device on this page and setLayoutInfo builds no
	 * grid.
	 */
	private PageLayoutBean mThisPageLayoutBean;
	/**
	 * This fragment's page from the arguments; it stays -1 until onStart reads them.
	 */
	private int mThisPageIndex = -1;
	/**
	 * Page currently shown, written by the start/stop calls from executor and worker threads,
	 * hence volatile. Its start value of -99 matches no page, so highlighting does nothing until a
	 * start or stop call records the shown page.
	 */
	private volatile int mNowViewPageIndex = -99;
	/**
	 * Runs draw start/stop requests and render delegate release one at a time, in call order.
	 */
	private final ExecutorService drawExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Set false in onStart and onResume and true in onPause; it can also be set from outside
	 * through setIsConnected.
	 */
	private AtomicBoolean isConnected = new AtomicBoolean(false);

	/**
	 * These display flags are copied from MultiLiveView statics in onStart. createGridView uses
	 * them to show or hide each cell's texts, and the callbacks skip name, time and
	 * connection-text updates when the matching flag is off.
	 */
	private boolean isShowConnectionStatusInfo = false;
	private boolean isShowDeviceName = true;
	private boolean isShowDeviceTime = true;
	private boolean isShowDebugInfo = false;
	/**
	 * When true, and on API level 14 or later, setGridViewSize creates MyOriginalViewYuv;
	 * otherwise it creates MyOriginalViewYuvWithGLSurfaceView.
	 */
	private boolean isUseTextureViewRender = true;
	private boolean isKeepRatio = true;
	private boolean isEnableAvBuffering = false;
	private boolean isEnableGridItemLongClick = true;
	/**
	 * Background passed to each new render delegate. When it is null, setGridViewSize does not set
	 * one.
	 */
	private MyOpenGlBackGroundEnum openGlBackGroundEnum = null;

	/**
	 * Current render delegate. setGridViewSize replaces it each time the grid is rebuilt, and the
	 * old one is destroyed on the draw executor.
	 */
	private AbstractLiveViewDelegateOriginalView liveViewDelegate;
	/**
	 * Pad or phone helper, chosen in onAttach by screen size class.
	 */
	private Fragment_MultiLiveview_Child_ViewDelegateBase viewDelegateBase;

	/**
	 * Message codes for viewHandler. CLEAR_GRID_INFO_BY_INDEX's value 11 is also passed as a
	 * literal in itemDropForGridView, so the two must stay equal.
	 */
	private final int VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS = 1;
	private final int VIEW_HANDLER_MESSAGE_WHAT_CLEAR_ALL_GRID_INFO = 10;
	private final int VIEW_HANDLER_MESSAGE_WHAT_CLEAR_GRID_INFO_BY_INDEX = 11;
	private final int VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE = 20;
	private final int VIEW_HANDLER_MESSAGE_WHAT_CAM_MONITOR_STATUS_CHANGE = 21;

	/**
	 * Holder for the six children of one cell; getMultiViewChildren fills it by child position.
	 */
	class MultiViewChildren {
		TextView txt_deviceName;
		TextView txt_connectionInfo;
		TextView txt_deviceTime;
		ImageView img_dragAndDrop;// 拖拉放miniview
		ImageView img_purchaseRecord; // 幣圖
		ViewGroup connection_status_container;// 連線狀態icon/progress
	}

	/**
	 * Creates the data manager and registers the callbacks through which it pushes frames, names,
	 * times and status for devices. Most callbacks first map the device to its cell on this page
	 * and return quietly when the device has no layout here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLiveViewDataManager = new MultiLiveViewDataManager();
		mLiveViewDataManager.setLiveViewDataManagerCallBackFunction(new LiveViewDataManagerCallBackFunction() {
			@Override
			public void showRecordStatus(final MyDeviceInfoBean myDeviceInfoBean) {
				// A device that is not laid out on this page yields null, so its record status is
				// ignored by this fragment.
				CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
				if (cameraLayoutBean == null) {
					return;
				}
				new Message();
				// The redraw happens in viewHandler, which re-reads the device by id before
				// painting the name colours.
				Message msg = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE,
						myDeviceInfoBean);
				viewHandler.sendMessage(msg);
			}

			@Override
			public void showMonitorStatus(MyDeviceInfoBean myDeviceInfoBean) {
				CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
				if (cameraLayoutBean == null) {
					return;
				}
				new Message();
				// Monitor changes use their own message code, but the handler paints the same
				// colours as for a recording change.
				Message msg = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_CAM_MONITOR_STATUS_CHANGE,
						myDeviceInfoBean);
				viewHandler.sendMessage(msg);
			}

			@Override
			public void checkIsLicenseExpire(final MyDeviceInfoBean myDeviceInfoBean) {
				// isAdded guards getActivity, which returns null once the fragment is detached.
				if (isAdded()) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The countdown is keyed by device id. It is cancelled again when the
							// device is dropped off the grid or a drag ends outside the grid.
							GeoDeviceManagement.startCountDownTimerByDeviceId(myDeviceInfoBean.getDeviceId());
						}
					});
				}
			}

			@Override
			public void showConnectionSatus(final MyDeviceInfoBean myDeviceInfoBean) {
				Log.d(TAG, "showConnectionSatus deviceID : " + myDeviceInfoBean.getDeviceId());
				CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
				if (cameraLayoutBean == null) {
					return;
				}

				// A cloud camera that reports a user or password error makes the fragment
				// broadcast a list-refresh action. The status is then drawn like any other.
				if (Constants.DEVICE_CONNECT_TYPE.DEVICE_CONNECT_TYPE_CLOUD_CAM.equals(myDeviceInfoBean
						.getConnectType())) {
					if (Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_USER_PSW_ERROR
							.equals(myDeviceInfoBean.getConnectStatus())) {
						if (isAdded()) {
							Log.d(TAG, "發生鎖頭了!!!sendBroadcast()!!");
							Bundle mBundle = new Bundle();
							Intent mIntent = new Intent();
							mIntent.setAction("tw.com.quarotor.camapp.service.forceFreshCameraList_from_live_module");
							mIntent.putExtras(mBundle);
							getActivity().sendBroadcast(mIntent);
						}
					}
				}

				new Message();
				// Every device on this page ends with a status redraw, whatever its connect type.
				Message msg = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS,
						myDeviceInfoBean);
				viewHandler.sendMessage(msg);
			}

			@Override
			public void setImageDate(final MyDeviceInfoBean myDeviceInfoBean,
					final DeviceVideoInfoBaseBean deviceVideoInfoBaseBean) {
				CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
				if (cameraLayoutBean == null) {
					return;
				}
				// Frames for devices outside the current grid size are dropped with a warning. For
				// example, grid index 6 on a 2 by 3 grid, whose indices run 0 to 5, is dropped.
				int gridIndex = cameraLayoutBean.getGrid_index();
				if (gridIndex >= liveviewGrid.length) {
					Log.w(TAG, "deviceId:" + myDeviceInfoBean.getDeviceId() + " grid > liveviewGrid.length:"
							+ gridIndex + "," + liveviewGrid.length);
					return;
				}
				RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
				if (gridViewItemGroup != null) {
					MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
					final TextView txt_deviceName = multiViewChildren.txt_deviceName;
					final TextView txt_connectionInfo = multiViewChildren.txt_connectionInfo;
					final TextView txt_deviceTime = multiViewChildren.txt_deviceTime;
					final ImageView img_dragAndDrop = multiViewChildren.img_dragAndDrop;
					final ImageView img_purchaseRecord = multiViewChildren.img_purchaseRecord;
					final ViewGroup connection_status_container = multiViewChildren.connection_status_container;
					// Read on the calling thread, so the posted runnable only needs a final
					// boolean.
					final boolean isShowPurchaseStatus = myDeviceInfoBean.getRelayStatusType().equals(
							Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA);

					// After the overlay has become GONE, later frames skip posting the runnable
					// and go straight to the delegate.
					if (connection_status_container.getVisibility() != View.GONE) {
						if (isAdded()) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									connection_status_container.setVisibility(View.GONE);
									img_dragAndDrop.setVisibility(View.GONE);
									if (isShowPurchaseStatus) {
										img_purchaseRecord.setVisibility(View.VISIBLE);
									}
								}
							});
						}
					}

					// Every frame reaches the render delegate, whether or not the overlay was just
					// hidden.
					liveViewDelegate.setData(deviceVideoInfoBaseBean);
				} else {
					Log.w(TAG, "gridViewItemGroup is NULL");
				}

				// Only YUV frames are kept, because the long-click snapshot is built from a
				// DeviceVideoInfoYUVDataBean.
				if (deviceVideoInfoBaseBean instanceof DeviceVideoInfoYUVDataBean) {
					lastImgMap.put(myDeviceInfoBean.getDeviceId(),
							(DeviceVideoInfoYUVDataBean) deviceVideoInfoBaseBean);
				}
			}

			@Override
			public void setDeviceName(MyDeviceInfoBean myDeviceInfoBean, final String deviceNameStr) {
				// With device names switched off, no name is written, matching the title that
				// createGridView hid.
				if (!isShowDeviceName) {
					return;
				}
				CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
				if (cameraLayoutBean == null) {
					return;
				}
				int gridIndex = cameraLayoutBean.getGrid_index();
				if (gridIndex >= liveviewGrid.length) {
					Log.w(TAG, "deviceId:" + myDeviceInfoBean.getDeviceId() + " grid > liveviewGrid.length:"
							+ gridIndex + "," + liveviewGrid.length);
					return;
				}
				RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
				if (gridViewItemGroup != null) {
					MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
					final TextView txt_deviceName = multiViewChildren.txt_deviceName;
					final TextView txt_connectionInfo = multiViewChildren.txt_connectionInfo;
					final TextView txt_deviceTime = multiViewChildren.txt_deviceTime;
					final ImageView img_dragAndDrop = multiViewChildren.img_dragAndDrop;
					final ImageView img_purchaseRecord = multiViewChildren.img_purchaseRecord;
					final ViewGroup connection_status_container = multiViewChildren.connection_status_container;
					if (txt_deviceName == null) {
						return;
					}
					// An empty label is always written. A non-empty label is compared with the new
					// name first, and nothing is posted when they are equal.
					if (!txt_deviceName.getText().equals("")) {
						if (txt_deviceName.getText().equals(deviceNameStr)) {
							return;
						}
					}

					if (isAdded()) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								txt_deviceName.setText(deviceNameStr);
							}
						});
					}

				} else {
					Log.w(TAG, "gridViewItemGroup is NULL");
				}
			}

			@Override
			public void setDeviceTime(MyDeviceInfoBean myDeviceInfoBean, long divTimeInMillis) {
				if (!isShowDeviceTime) {
					return;
				}
				CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
				if (cameraLayoutBean == null) {
					return;
				}
				int gridIndex = cameraLayoutBean.getGrid_index();
				if (gridIndex >= liveviewGrid.length) {
					Log.w(TAG, "deviceId:" + myDeviceInfoBean.getDeviceId() + " grid > liveviewGrid.length:"
							+ gridIndex + "," + liveviewGrid.length);
					return;
				}
				RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
				if (gridViewItemGroup != null) {
					MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
					final TextView txt_deviceName = multiViewChildren.txt_deviceName;
					final TextView txt_connectionInfo = multiViewChildren.txt_connectionInfo;
					final TextView txt_deviceTime = multiViewChildren.txt_deviceTime;
					final ImageView img_dragAndDrop = multiViewChildren.img_dragAndDrop;
					final ImageView img_purchaseRecord = multiViewChildren.img_purchaseRecord;
					final ViewGroup connection_status_container = multiViewChildren.connection_status_container;
					if (txt_deviceTime != null) {
						// The time is formatted on the calling thread; only setText is posted to
						// the UI thread.
						final String timeStr = DateTimeUtil
								.convertMillisecondsTimeToString_yyyymmdd_hhmmss(divTimeInMillis);

						if (isAdded()) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									txt_deviceTime.setText(timeStr);
								}
							});
						}
					}
				} else {
					Log.w(TAG, "gridViewItemGroup is NULL");
				}
			}

			@Override
			public void setConnectionInfoText(final MyDeviceInfoBean myDeviceInfoBean, final String message) {
				// Connection text is only written when its text line is shown, which
				// createGridView decides from the same flag.
				if (!isShowConnectionStatusInfo) {
					return;
				}
				CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
				if (cameraLayoutBean == null) {
					return;
				}
				int gridIndex = cameraLayoutBean.getGrid_index();
				if (gridIndex >= liveviewGrid.length) {
					Log.w(TAG, "deviceId:" + myDeviceInfoBean.getDeviceId() + " grid > liveviewGrid.length:"
							+ gridIndex + "," + liveviewGrid.length);
					return;
				}

				RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
				if (gridViewItemGroup != null) {
					MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
					final TextView txt_deviceName = multiViewChildren.txt_deviceName;
					final TextView txt_connectionInfo = multiViewChildren.txt_connectionInfo;
					final TextView txt_deviceTime = multiViewChildren.txt_deviceTime;
					final ImageView img_dragAndDrop = multiViewChildren.img_dragAndDrop;
					final ImageView img_purchaseRecord = multiViewChildren.img_purchaseRecord;
					final ViewGroup connection_status_container = multiViewChildren.connection_status_container;
					if (txt_connectionInfo != null) {
						if (isAdded()) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									txt_connectionInfo.setText(message);
								}
							});
						}
					}
				} else {
					Log.w(TAG, "gridViewItemGroup is NULL");
				}

			}

			@Override
			public void showCanNotDraw(MyDeviceInfoBean myDeviceInfoBean) {
				CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
				if (cameraLayoutBean == null) {
					return;
				}
				int gridIndex = cameraLayoutBean.getGrid_index();
				if (gridIndex >= liveviewGrid.length) {
					Log.w(TAG, "deviceId:" + myDeviceInfoBean.getDeviceId() + " grid > liveviewGrid.length:"
							+ gridIndex + "," + liveviewGrid.length);
					return;
				}
				RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
				if (gridViewItemGroup != null) {
					MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
					final TextView txt_deviceName = multiViewChildren.txt_deviceName;
					final TextView txt_connectionInfo = multiViewChildren.txt_connectionInfo;
					final TextView txt_deviceTime = multiViewChildren.txt_deviceTime;
					final ImageView img_dragAndDrop = multiViewChildren.img_dragAndDrop;
					final ImageView img_purchaseRecord = multiViewChildren.img_purchaseRecord;
					final ViewGroup connection_status_container = multiViewChildren.connection_status_container;

					if (isAdded()) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Shows the status container with the R.drawable.xxx icon and
								// hides its spinner. Child 0 is the icon and child 1 the progress
								// bar, in the order createGridView adds them.
								connection_status_container.setVisibility(View.VISIBLE);

								ImageView statusIcon = (ImageView) connection_status_container.getChildAt(0);
								ProgressBar statusProgress = (ProgressBar) connection_status_container.getChildAt(1);

								statusIcon.setVisibility(View.VISIBLE);
								statusIcon.setImageResource(R.drawable.xxx);
								statusProgress.setVisibility(View.GONE);
							}
						});
					}

				} else {
					Log.w(TAG, "gridViewItemGroup is NULL");
				}
			}

			@Override
			public void clearAllLiveView() {
				// Texts and icons are reset through the handler, while the render delegate is told
				// directly to empty every cell.
				new Message();
				Message msg = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_CLEAR_ALL_GRID_INFO);
				viewHandler.sendMessage(msg);
				liveViewDelegate.setEmptyDataToAllGridView();
			}

			// Audio data delivered to this fragment is discarded.
			@Override
			public void audioPlayer(byte[] data, long audioPts, int audioBufferSize, int audioChannel, int audioSample) {
			}
		});
	}

	/**
	 * The inflated layout must contain liveviewLayout and the gridview FrameLayout, which
	 * findViews and createGridView look up.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_multi_liveview_child, container, false);
	}

	/**
	 * Throws at once if the activity does not implement LiveViewFunctionListener. It then picks
	 * the pad delegate when the screen size class is large or above, and the phone delegate
	 * otherwise.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mMainActivityCallback = (LiveViewFunctionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}

		// 初始化分割pad && phone
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// Masking screenLayout gives the size class. For example, an xlarge screen compares
			// above LARGE and gets the pad delegate.
			viewDelegateBase = new Fragment_MultiLiveview_Child_ViewDelegatePad(this);
		} else {
			viewDelegateBase = new Fragment_MultiLiveview_Child_ViewDelegatePhone(this);
		}
	}

	/**
	 * Runs on every start, so each start reloads the display flags, finds the page layout and
	 * rebuilds the grid with a fresh render delegate. onStop releases that delegate again.
	 */
	@Override
	public void onStart() {
		super.onStart();
		isConnected.set(false);

		Bundle args = getArguments();
		// Without arguments on a first start, the page index stays -1 and the page layout stays
		// unset, so findViews builds no grid.
		if (args != null) {
			mThisPageIndex = args.getInt(BUNDLE_DATA_KEY_THIS_FRAGMENT_PAGE_NUM);
			viewDelegateBase.setNowPage(mThisPageIndex);
			isShowConnectionStatusInfo = MultiLiveView.mIsShowConnectionStatusInfo;
			isShowDeviceName = MultiLiveView.mIsShowDeviceName;
			isShowDeviceTime = MultiLiveView.mIsShowDeviceTime;
			isShowDebugInfo = MultiLiveView.mIsShowDebugInfo;
			isKeepRatio = MultiLiveView.mIsKeepRatio;
			isEnableAvBuffering = MultiLiveView.mIsEnableAvBuffering;
			isEnableGridItemLongClick = MultiLiveView.mIsEnableGridItemLongClick;
			openGlBackGroundEnum = MultiLiveView.mOpenGlBackGroundEnum;
			if (MultiLiveView.mGridItemEmptyIconResId != null) {
				viewDelegateBase.setAddIcon(MultiLiveView.mGridItemEmptyIconResId);
			}

			// Picks the first layout whose page index equals this page. If none matches,
			// mThisPageLayoutBean keeps its previous value.
			for (PageLayoutBean pageLayoutBean : MultiLiveView.mPageLayoutBeanList) {
				if (mThisPageIndex == pageLayoutBean.getPage_index()) {
					mThisPageLayoutBean = pageLayoutBean;
					break;
				}
			}

			// Passes the page and the buffering setting to the data manager before findViews
			// builds the grid.
			mLiveViewDataManager.setThisPageIndex(mThisPageIndex, mThisPageLayoutBean);
			mLiveViewDataManager.setIsNeedEnableAvBuffering(isEnableAvBuffering);
		}

		// Builds the grid and the render delegate; getView is available by onStart.
		findViews();
	}

	/**
	 * Pausing queues a stop-draw for the last recorded page, so the delegate and all devices are
	 * paused on the draw executor.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isConnected.set(true);

		setLiveViewStartOrStopDraw(false, mNowViewPageIndex);
	}

	@Override
	public void onResume() {
		super.onResume();
		isConnected.set(false);
	}

	/**
	 * Releasing here pairs with the delegate that onStart creates through findViews.
	 */
	@Override
	public void onStop() {
		super.onStop();

		releaseLiveViewDelegate();
	}

	/**
	 * Releases the current render delegate on the draw executor, after the draw requests before it.
	 */
	private void releaseLiveViewDelegate() {
		if (liveViewDelegate != null) {
			// The current delegate is captured now because onConfigurationChanged assigns a new
			// one right after calling this. The queued task must destroy the old instance, not
			// whatever the field holds when the task runs.
			final AbstractLiveViewDelegateOriginalView releasedDelegate = liveViewDelegate;
			drawExecutor.execute(new Runnable() {
				@Override
				public void run() {
					releasedDelegate.onDestroy();
				}
			});
		}
	}

	/**
	 * The data manager is shut down first, then the executor. Draw and release tasks already
	 * queued still run, but any later submit to the executor is rejected with
	 * RejectedExecutionException.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mLiveViewDataManager != null) {
			mLiveViewDataManager.onDestroy();
		}
		drawExecutor.shutdown();
	}

	/**
	 * Rebuilds for the new orientation. The old delegate is queued for release, the drawing
	 * surfaces are removed, and a new delegate and grid are made. A start-draw is then queued
	 * behind the release, so the new delegate resumes after the old one is destroyed.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		releaseLiveViewDelegate();
		liveviewLayout.removeAllViews();

		setLayoutInfo();

		setLiveViewStartOrStopDraw(true, mNowViewPageIndex);
	}

	// ----------------------- 以下為自訂方法 ----------------------------------

	private void findViews() {
		// getView is non-null only after onCreateView, and onStart runs after it.
		liveviewLayout = (ViewGroup) getView().findViewById(R.id.liveviewLayout);

		setLayoutInfo();
	}

	/**
	 * Landscape passes the row count as the column count. A layout with 2 rows and 3 columns gives
	 * 3 columns by 2 rows in portrait and 2 columns by 3 rows in landscape.
	 */
	private void setLayoutInfo() {
		if (mThisPageLayoutBean != null) {
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				setGridViewSize(mThisPageLayoutBean.getRow_num(), mThisPageLayoutBean.getColum_num());
			} else {
				setGridViewSize(mThisPageLayoutBean.getColum_num(), mThisPageLayoutBean.getRow_num());
			}
		} else {
			Log.e(TAG, "setGridViewSize_這頁要用預設值 2*3");
		}
	}

	/**
	 * A device carries a list of CameraLayoutBean entries, each tied to a page layout. This
	 * returns the first entry whose page key id equals this page's, or null when the page layout
	 * is unset, the device has no list, or nothing matches.
	 */
	private CameraLayoutBean findCameraLayoutByMyDeviceInfoBean(MyDeviceInfoBean myDeviceInfoBean) {
		CameraLayoutBean result = null;
		if (mThisPageLayoutBean == null) {
			return result;
		}

		List<CameraLayoutBean> cameraLayoutList = myDeviceInfoBean.getCameraLayout();
		if (cameraLayoutList == null) {
			return result;
		}
		for (CameraLayoutBean cameraLayoutTemp : cameraLayoutList) {
			// Key ids are compared as long values, because == on the Long objects would test
			// identity.
			if (cameraLayoutTemp.getPageLayoutObject().getKey_id().longValue() == mThisPageLayoutBean.getKey_id()
					.longValue()) {
				result = cameraLayoutTemp;
				break;
			}
		}

		return result;
	}

	/**
	 * [Relay] Resumes or pauses the relay cameras of this page; when pausing, their status is redrawn.
	 */
	public void setRelayLiveViewStartOrStopDraw(final boolean isNeedStartOrPause, final int nowCurrentPage) {
		// Each call starts its own thread, so the 300 ms sleeps below block neither the caller nor
		// the draw executor.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The shown page is recorded even when this fragment then does nothing.
					mNowViewPageIndex = nowCurrentPage;
					// Only the fragment whose page is being shown acts; the others just store the
					// page index.
					boolean needPausePlay = (mNowViewPageIndex == mThisPageIndex);
					if (needPausePlay) {
						if (mLiveViewDataManager != null) {
							if (isNeedStartOrPause) {
								Log.e(TAG, "onResume RelayCameraOnCurrentPage");
								mLiveViewDataManager.onResumeRelayCameraOnCurrentPage();

							} else {
								Log.e(TAG, "onPause RelayCameraOnCurrentPage");
								mLiveViewDataManager.onPauseRelayCameraOnCurrentPage();

								// 重繪為停止狀態
								List<MyDeviceInfoBean> deviceList = GeoDeviceManagement
										.findDeviceListByPage(mThisPageLayoutBean);

								// Each relay device is redrawn 300 ms after the previous one, so
								// three relay devices take about 900 ms. NONE_RELAY devices are
								// skipped.
								for (final MyDeviceInfoBean myDeviceInfoBean : deviceList) {
									if (!myDeviceInfoBean.getRelayStatusType().equals(
											Constants.RELAY_STATUS_TYPE.NONE_RELAY)) {
										Thread.sleep(300);
										new Message();
										Message msg = viewHandler.obtainMessage(
												VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS, myDeviceInfoBean);
										viewHandler.sendMessage(msg);
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "HAHA~~");
				}
			}
		}).start();
	}

	/**
	 * Sets the same flag that onStart, onResume and onPause write.
	 */
	public void setIsConnected(boolean isConnected) {
		this.isConnected.set(isConnected);
	}

	public void setLiveViewStartOrStopDraw(final boolean yesDraw, final int nowCurrentPage) {
		// This runs on the draw executor, one call at a time in call order, and exceptions are only
		// logged.
		drawExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {

					mNowViewPageIndex = nowCurrentPage;
					// There are three outcomes. yesDraw false stops drawing; drawing on a page
					// other than the shown one pauses; otherwise the devices connect or resume and
					// the delegate resumes. For example, this page 1, shown page 2 and yesDraw
					// true gives a pause.
					boolean needPausePlay = (mNowViewPageIndex != mThisPageIndex) || (!yesDraw);
					// On a stop, the delegate is paused before the devices; on a page change
					// below, the order is reversed.
					if (!yesDraw) {
						liveViewDelegate.onPause();
						if (mLiveViewDataManager != null) {
							mLiveViewDataManager.pauseAllDevice();
						}
					} else {
						if (needPausePlay) {
							// 如果跳頁要暫停已啟動的設備
							if (mLiveViewDataManager != null) {
								mLiveViewDataManager.pauseAllDevice();
							}
							liveViewDelegate.onPause();
						} else {
							// Only the shown page connects its devices, and the data manager is
							// told to start or resume all of them.
							if (mLiveViewDataManager != null) {
								mLiveViewDataManager.startConnectOrResumeAllDevice();
							}
							liveViewDelegate.onResume();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, "HAHA~~");
				}
			}
		});
	}

	/**
	 * Relies on createGridView adding a cell's children in this order. Changing the add order
	 * there would make these casts fail or pick the wrong view.
	 */
	private MultiViewChildren getMultiViewChildren(ViewGroup gridViewItemGroup) {
		MultiViewChildren multiViewChildren = new MultiViewChildren();
		multiViewChildren.txt_deviceName = (TextView) gridViewItemGroup.getChildAt(0);
		multiViewChildren.txt_connectionInfo = (TextView) gridViewItemGroup.getChildAt(1);
		multiViewChildren.txt_deviceTime = (TextView) gridViewItemGroup.getChildAt(2);
		multiViewChildren.img_dragAndDrop = (ImageView) gridViewItemGroup.getChildAt(3);
		multiViewChildren.img_purchaseRecord = (ImageView) gridViewItemGroup.getChildAt(4);
		multiViewChildren.connection_status_container = (ViewGroup) gridViewItemGroup.getChildAt(5);

		return multiViewChildren;
	}

	/**
	 * Builds a new render delegate over liveviewLayout for colNum by rowNum cells, then rebuilds
	 * the cell views. The background is applied before initAndStartDraw.
	 */
	private void setGridViewSize(int colNum, int rowNum) {
		if (isUseTextureViewRender && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			liveViewDelegate = new MyOriginalViewYuv();
			if (openGlBackGroundEnum != null) {
				liveViewDelegate.setMyOpenGlBackGroundEnum(openGlBackGroundEnum);
			}

			boolean isUseAspectRatio = true;
			boolean isNeedRefreshOnResume = false;
			// Aspect ratio is on and refresh on resume is off; isKeepRatio comes from
			// MultiLiveView.
			liveViewDelegate.initAndStartDraw(getActivity(), liveviewLayout, colNum, rowNum, isUseAspectRatio,
					isNeedRefreshOnResume, isKeepRatio);
			Log.d(TAG, "new MyTextureViewDelegate()");
		} else {
			liveViewDelegate = new MyOriginalViewYuvWithGLSurfaceView();
			if (openGlBackGroundEnum != null) {
				liveViewDelegate.setMyOpenGlBackGroundEnum(openGlBackGroundEnum);
			}

			boolean isUseAspectRatio = true;
			boolean isNeedRefreshOnResume = false;
			liveViewDelegate.initAndStartDraw(getActivity(), liveviewLayout, colNum, rowNum, isUseAspectRatio,
					isNeedRefreshOnResume, isKeepRatio);
			Log.d(TAG, "new MyGLSurfaceViewDelegate()");
		}
		// The cell views are made after the delegate, with the same column and row counts.
		createGridView(colNum, rowNum);
	}

	/**
	 * Handles a drop that takes a device off this page. Source "2" is a grid cell and "1" is the
	 * address book; in both cases the device loses its layout entry for this page, is paused, and
	 * its cell is emptied.
	 */
	public void itemDropForTrancan(final Item typeItem, final Item idItem) {
		String dragFrom = typeItem.getText().toString();
		// The id item must hold a decimal number, or Long.valueOf throws NumberFormatException.
		Long deviceId = Long.valueOf(idItem.getText().toString());

		if (dragFrom.equals("2")) {
			// 從GridView移到Treeview 刪除
			MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
			// A negative position makes modifyDiviceListInfoByPosition show an error toast and
			// change nothing.
			int devicePositionInList = GeoDeviceManagement.findIndexInDeviceListByDeviceId(deviceId);
			if (myDeviceInfoBean != null) {
				CameraLayoutBean cameraLayoutBean_target = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
				if (cameraLayoutBean_target != null) {
					int gridIndex = cameraLayoutBean_target.getGrid_index();
					// Passing null as the drop layout removes the entry for this page from the
					// device's layout list.
					modifyDiviceListInfoByPosition(devicePositionInList, cameraLayoutBean_target, null);
					mLiveViewDataManager.pauseDeviceById(myDeviceInfoBean.getDeviceId());

					// Clear device title info
					liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
					new Message();
					// The image was cleared directly; the texts and the icon are reset through the
					// handler.
					Message msg = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_CLEAR_GRID_INFO_BY_INDEX,
							gridIndex);
					viewHandler.sendMessage(msg);
				}
			} else {
				Log.d(TAG, "not found!:" + deviceId);
			}
		} else if (dragFrom.equals("1")) {
			// 從Treeview移到Treeview 刪除
			MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
			int devicePositionInList = GeoDeviceManagement.findIndexInDeviceListByDeviceId(deviceId);
			if (myDeviceInfoBean != null) {
				try {
					CameraLayoutBean cameraLayoutBean_target = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
					if (cameraLayoutBean_target != null) {
						int gridIndex = cameraLayoutBean_target.getGrid_index();
						modifyDiviceListInfoByPosition(devicePositionInList, cameraLayoutBean_target, null);
						if (mLiveViewDataManager != null) {
							mLiveViewDataManager.pauseDeviceById(myDeviceInfoBean.getDeviceId());
						}

						// Clear device title info
						liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
						new Message();
						Message msg = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_CLEAR_GRID_INFO_BY_INDEX,
								gridIndex);
						viewHandler.sendMessage(msg);
					}
				} catch (NumberFormatException e) {
					Log.w(TAG, "已經沒有在grid上了~所以不會做任何動作");
				}
			} else {
				Log.d(TAG, "not found!:" + deviceId);
			}
		}

		// Runs for any drag source value and also when the device was not found.
		GeoDeviceManagement.cancelCountDownTimerByDeviceId(deviceId);
		mMainActivityCallback.refreshListView();
	}

	/**
	 * Handles a drop onto cell dropIndex of this page. The cell's occupant is looked up by page
	 * and grid index, and -1 means the cell is empty.
	 */
	public void itemDropForGridView(int dropIndex, Item typeItem, Item idItem) {
		String dragFrom = typeItem.getText().toString();
		Long deviceId = Long.valueOf(idItem.getText().toString());
		// 動作1: 從Treeview拖拉到grid 新增
		// 動作2: 從grid拖拉到grid 移動
		CameraLayoutBean cameraLayoutBean_target = new CameraLayoutBean();
		// The target layout describes the drop cell. It serves both as the search key and as the
		// new layout for a device moved into an empty cell.
		cameraLayoutBean_target.setGrid_index(dropIndex);
		cameraLayoutBean_target.setPageLayoutObject(mThisPageLayoutBean);
		cameraLayoutBean_target.setVisable(true);
		Integer index = GeoDeviceManagement.findDeviceIndexByPageAndGridIndex(cameraLayoutBean_target);
		// Any value other than -1 means a device already occupies the drop cell.
		if (index != -1) {
			// Position is not empty.
			MyDeviceInfoBean dragIsMyDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
			MyDeviceInfoBean dropIsMyDeviceInfoBean = GeoDeviceManagement
					.findDeviceByPageAndGridIndex(cameraLayoutBean_target);
			long dragDeviceId = dragIsMyDeviceInfoBean.getDeviceId();
			long dropDeviceId = dropIsMyDeviceInfoBean.getDeviceId();
			Integer dragDevicePositionInList = GeoDeviceManagement.findIndexInDeviceListByDeviceId(dragDeviceId);
			Integer dropDevicePositionInList = GeoDeviceManagement.findIndexInDeviceListByDeviceId(dropDeviceId);
			CameraLayoutBean cameraLayoutBean_drag = findCameraLayoutByMyDeviceInfoBean(dragIsMyDeviceInfoBean);
			CameraLayoutBean cameraLayoutBean_drop = findCameraLayoutByMyDeviceInfoBean(dropIsMyDeviceInfoBean);

			// Both devices have a layout on this page, so they swap cells.
			if (cameraLayoutBean_drag != null && cameraLayoutBean_drop != null) {
				// The clone keeps the dragged device's old cell, because the next call overwrites
				// cameraLayoutBean_drag with the drop cell's values. For example, drag in cell 0
				// and drop in cell 4 leaves drag at 4 and drop at 0.
				CameraLayoutBean tempCameraLayoutBean = cameraLayoutBean_drag.clone();
				modifyDiviceListInfoByPosition(dragDevicePositionInList, cameraLayoutBean_drag, cameraLayoutBean_drop);
				modifyDiviceListInfoByPosition(dropDevicePositionInList, cameraLayoutBean_drop, tempCameraLayoutBean);

				// Clear live view by grid index

				liveViewDelegate.setEmptyDataByGridIndex(cameraLayoutBean_drag.getGrid_index());

				// After the swap, cameraLayoutBean_drag holds the drop cell's index, so the image
				// cleared above is the one in the cell dropped on. Both devices are then re-read
				// and their status is redrawn in their new cells.
				MyDeviceInfoBean myDeviceInfoBean_drag_refresh = GeoDeviceManagement
						.findDeviceByDeviceId(dragDeviceId);
				MyDeviceInfoBean myDeviceInfoBean_drop_refresh = GeoDeviceManagement
						.findDeviceByDeviceId(dropDeviceId);

				// Refresh status title
				new Message();
				Message msg_drag = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS,
						myDeviceInfoBean_drag_refresh);
				viewHandler.sendMessage(msg_drag);

				Message msg_drop = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS,
						myDeviceInfoBean_drop_refresh);
				viewHandler.sendMessage(msg_drop);
			} else {
				// 目標grid 為空或是 拖拉者未曾被指定grid
				modifyDiviceListInfoByPosition(dropDevicePositionInList, cameraLayoutBean_drop, null);
				// Reached when the dragged device has no layout here, such as a device dragged
				// from the address book onto an occupied cell. The occupant loses its entry for
				// this page, and the occupant's own layout object is added to the dragged device.
				// The occupant is paused before the newcomer is started.
				modifyDiviceListInfoByPosition(dragDevicePositionInList, null, cameraLayoutBean_drop);
				if (mLiveViewDataManager != null) {
					mLiveViewDataManager.pauseDeviceById(dropDeviceId);
				}
				if (mLiveViewDataManager != null) {
					mLiveViewDataManager.startConnectOrResumeDeviceById(dragDeviceId);
				}

				MyDeviceInfoBean myDeviceInfoBean_drag_refresh2 = GeoDeviceManagement
						.findDeviceByDeviceId(deviceId);

				// Refresh status title
				new Message();
				Message msg_drag2 = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS,
						myDeviceInfoBean_drag_refresh2);
				viewHandler.sendMessage(msg_drag2);
			}
		} else if (index == -1) {
			// Position is empty
			int devicePositionInList = GeoDeviceManagement.findIndexInDeviceListByDeviceId(deviceId);
			// Empty target cell. A device not yet on this page gets the target layout added and is
			// started. A device already on the page has its layout moved to the target, and its
			// old cell is cleared.
			MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByDeviceId(deviceId);
			CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
			if (cameraLayoutBean == null) {
				modifyDiviceListInfoByPosition(devicePositionInList, null, cameraLayoutBean_target);
				if (mLiveViewDataManager != null) {
					mLiveViewDataManager.startConnectOrResumeDeviceById(deviceId);
				}
			} else {
				int gridIndex = cameraLayoutBean.getGrid_index();
				// With both layouts set, the old layout object takes the target's grid index, page
				// and visibility.
				modifyDiviceListInfoByPosition(devicePositionInList, cameraLayoutBean, cameraLayoutBean_target);

				// Clear live view by grid index
				liveViewDelegate.setEmptyDataByGridIndex(gridIndex);

				// Clear device title info
				if (cameraLayoutBean != null)// 只有從grid拖過來的才要清掉
				{
					new Message();
					// 11 is VIEW_HANDLER_MESSAGE_WHAT_CLEAR_GRID_INFO_BY_INDEX, so the old cell's
					// texts and icon are reset.
					Message msg = viewHandler.obtainMessage(11, gridIndex);
					viewHandler.sendMessage(msg);
				}

			}

			// Refresh status title
			new Message();
			// The status redraw paints the device in its new cell.
			Message msg = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS, myDeviceInfoBean);
			viewHandler.sendMessage(msg);
		}
		// Runs after every kind of drop, including a swap.
		mMainActivityCallback.refreshListView();
	}

	/**
	 * A drag that ended outside the grid cancels the device's countdown. Here the item's text is
	 * read as the device id.
	 */
	public void itemNotDropForGridView(Item typeItem) {
		if (typeItem == null) {
			return;
		}
		if (typeItem.getText() != null) {
			Long deviceId = Long.valueOf(typeItem.getText().toString());
			GeoDeviceManagement.cancelCountDownTimerByDeviceId(deviceId);
		}
	}

	public void cancleHighLight_AddressbookItem() {
		mMainActivityCallback.highLightAddressbookItemByDeviceId(-1L, null);
	}

	/**
	 * Forwards to the data manager when it exists.
	 */
	public void reExcuteConnect(MyDeviceInfoBean myDeviceInfoBean) {
		if (mLiveViewDataManager != null) {
			mLiveViewDataManager.reExcuteConnect(myDeviceInfoBean);
		}
	}

	/**
	 * Edits the layout list of the device at devicePositionInList on a clone and stores the clone
	 * back. A null drag layout appends the drop layout; a null drop layout removes the first entry
	 * on the drag layout's page; two layouts copy the drop cell's grid index, page and visibility
	 * into the drag layout object.
	 */
	private void modifyDiviceListInfoByPosition(Integer devicePositionInList,
			CameraLayoutBean cameraLayout_drag, CameraLayoutBean cameraLayout_drop) {
		// A negative position changes nothing and shows an error toast instead.
		boolean isModifyDeviceListByIndex = devicePositionInList >= 0;

		if (isModifyDeviceListByIndex) {
			MyDeviceInfoBean temp = GeoDeviceManagement.getDeviceList().get(
					devicePositionInList).clone();
			List<CameraLayoutBean> cameraLayoutList = temp.getCameraLayout();
			if (cameraLayout_drag == null) {
				// 如果拖拉者沒有被指定grid 則加進去
				cameraLayoutList.add(cameraLayout_drop);
			} else {
				if (cameraLayout_drop == null) {
					// 如果不想指定grid 則移除
					for (int listPosition = 0; listPosition < cameraLayoutList.size(); listPosition++) {
						// Removal matches by page key id only, so at most one entry, the first one
						// on that page, is removed.
						CameraLayoutBean temp1 = cameraLayoutList.get(listPosition);
						if (temp1.getPageLayoutObject().getKey_id().longValue() == cameraLayout_drag
								.getPageLayoutObject().getKey_id().longValue()) {
							cameraLayoutList.remove(temp1);
							break;
						}
					}
				} else {
					// 原本就有指定過grid 那只要更新資料即可
					cameraLayout_drag.setGrid_index(cameraLayout_drop.getGrid_index());
					cameraLayout_drag.setPageLayoutObject(cameraLayout_drop.getPageLayoutObject());
					cameraLayout_drag.setVisable(cameraLayout_drop.isVisable());
				}
			}
			// The edited clone replaces the stored device at the same position.
			GeoDeviceManagement.modifyDeviceListByIndex(devicePositionInList, temp);
		} else {
			String errorMessage = "[Error]更新資料失敗!!沒設定devicePosition";
			Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
		}
	}

	public void resetAllGridViewTtile() {
		mLiveViewDataManager.resetAllGridViewTtile();
	}

	/**
	 * @param gridPosition
	 *            means GridView position
	 */
	public void highlightGridPostition(int gridPosition) {
		// Only the shown page highlights. An out-of-range position such as -1 instead replaces
		// every cell's background with an empty AnimationDrawable, which also removes the normal
		// cell border.
		if (mNowViewPageIndex == mThisPageIndex) {
			if (liveviewGrid != null) {
				if (gridPosition < 0 || gridPosition >= liveviewGrid.length) {
					for (int index1 = 0; index1 < liveviewGrid.length; index1++) {
						AnimationDrawable anim_drawable = new AnimationDrawable();
						liveviewGrid[index1].setBackgroundDrawable(anim_drawable);
					}
				} else {
					AnimationDrawable anim_drawable = new AnimationDrawable();
					// One-shot animation: the blue border for 3000 ms, then the transition
					// drawable for 1 ms. The last frame stays shown after the animation ends.
					int durationMs = 3000;
					anim_drawable.addFrame(getActivity().getResources().getDrawable(R.drawable.border_blue),
							durationMs);
					anim_drawable
							.addFrame(getActivity().getResources().getDrawable(R.drawable.border_transition), 1);
					anim_drawable.setOneShot(true);
					liveviewGrid[gridPosition].setBackgroundDrawable(anim_drawable);
					anim_drawable.start();
				}
			}
		}
	}

	/**
	 * Clears the image and the texts of the cell that the given device occupies on this page. It
	 * does nothing when the device is not on this page.
	 */
	public void setGridEmpty(MyDeviceInfoBean deleteDeviceBean) {
		if (deleteDeviceBean != null) {
			CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(deleteDeviceBean);
			if (cameraLayoutBean != null) {
				Integer gridIndex = cameraLayoutBean.getGrid_index();

				if (liveViewDelegate != null && deleteDeviceBean != null) {
					liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
					// Clear device title info
					Message msg = viewHandler.obtainMessage(VIEW_HANDLER_MESSAGE_WHAT_CLEAR_GRID_INFO_BY_INDEX,
							gridIndex);
					viewHandler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Builds rowNum horizontal rows of colNum cells inside the gridview frame, where zero-height
	 * rows and zero-width cells with weight 1 split the space evenly. For example, colNum 3 and
	 * rowNum 2 make six cells, and row 1, column 2 gets index 1 * 3 + 2 = 5.
	 */
	private void createGridView(int colNum, int rowNum) {
		int totalGrid = rowNum * colNum;
		liveviewGrid = new RelativeLayout[totalGrid];
		FrameLayout frame = (FrameLayout) getView().findViewById(R.id.gridview);
		// Removes the previous grid, so rebuilds on start or on an orientation change do not
		// stack.
		frame.removeAllViews();

		LinearLayout mainLayout = new LinearLayout(getActivity());
		LinearLayout.LayoutParams paramsWrap = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(paramsWrap);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		for (int countRowNum = 0; countRowNum < rowNum; countRowNum++) {
			LinearLayout layout = new LinearLayout(getActivity());
			layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
			layout.setOrientation(LinearLayout.HORIZONTAL);

			for (int countColumNum = 0; countColumNum < colNum; countColumNum++) {
				int index = countRowNum * colNum + countColumNum;
				liveviewGrid[index] = new RelativeLayout(getActivity());
				liveviewGrid[index].setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
				// The tag holds the grid index that the click, drag and long-click listeners read
				// back.
				liveviewGrid[index].setId(index);
				liveviewGrid[index].setTag(index);

				layout.addView(liveviewGrid[index]);
			}

			mainLayout.addView(layout);
		}

		// Add to FrameLayout
		frame.addView(mainLayout);

		// Create something on each grid
		for (int index = 0; index < totalGrid; index++) {
			// Adds the six children in the fixed order that getMultiViewChildren depends on: name,
			// connection text, time, drag image, purchase icon, status container.
			RelativeLayout layout = liveviewGrid[index];
			TextView titleText = new TextView(getActivity());
			TextView svIpPortText = new TextView(getActivity());
			TextView timeText = new TextView(getActivity());
			ImageView img_dragAndDrop = new ImageView(getActivity());
			RelativeLayout connection_status_container = new RelativeLayout(getActivity());
			ImageView img_purchaseRecord = new ImageView(getActivity());
			// The purchase icon starts hidden. setImageDate shows it once a relay device with
			// remaining data sends a frame.
			img_purchaseRecord.setImageResource(R.drawable.ic_sett_account_relayfree);
			img_purchaseRecord.setVisibility(View.GONE);
			// raly 如果抓取過設備遠端剩餘錄影 與剩餘流量 那才顯示這幣圖
			RelativeLayout.LayoutParams rlLPImgPurchaseRecord = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlLPImgPurchaseRecord.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlLPImgPurchaseRecord.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			rlLPImgPurchaseRecord.setMargins(/* left */0, /* top */10, /* right */10, /* bottom */0);

			ImageView img = new ImageView(getActivity());
			img.setScaleType(ImageView.ScaleType.CENTER);
			RelativeLayout.LayoutParams rlLPImg = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlLPImg.setMargins(/* left */2, /* top */0, /* right */2, /* bottom */0);
			// -1 is RelativeLayout.TRUE, the value that switches the rule on.
			rlLPImg.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			ProgressBar progress = new ProgressBar(getActivity());
			RelativeLayout.LayoutParams rlLPProgress = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlLPProgress.setMargins(/* left */2, /* top */0, /* right */2, /* bottom */0);
			rlLPProgress.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			// Inside the container, child 0 is the status icon and child 1 the spinner. The
			// handler and showCanNotDraw read them by these positions.
			connection_status_container.addView(img, rlLPImg);
			connection_status_container.addView(progress, rlLPProgress);

			// A new cell starts in the empty state: add icon shown, spinner hidden.
			connection_status_container.setVisibility(View.VISIBLE);
			img.setVisibility(View.VISIBLE);
			img.setImageResource(viewDelegateBase.getAddIcon());
			progress.setVisibility(View.GONE);

			// The title needs an id so that the connection text and the status container can be
			// placed below it.
			titleText.setId(R.id.titleId);
			svIpPortText.setId(R.id.svId);

			titleText.setBackgroundResource(R.color.liveview_devicename_bg);
			titleText.setTextColor(getResources().getColor(R.color.liveview_devicename_txt));
			titleText.setSingleLine();
			titleText.setEllipsize(TruncateAt.MIDDLE);
			svIpPortText.setTextColor(getResources().getColor(R.color.white));
			timeText.setTextColor(getResources().getColor(R.color.liveview_devicetime_txt));
			layout.setBackgroundResource(R.drawable.border_liveview_grid_item);
			layout.setTag(index);

			RelativeLayout.LayoutParams rlLPTitle = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			RelativeLayout.LayoutParams rlLPSvIP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlLPSvIP.addRule(RelativeLayout.BELOW, titleText.getId());
			RelativeLayout.LayoutParams rlLPTime = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlLPTime.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			rlLPTime.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			rlLPTime.setMargins(/* left */0, /* top */0, /* right */10, /* bottom */10);

			RelativeLayout.LayoutParams rlLPDragAndDrop = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rlLPDragAndDrop.setMargins(/* left */2, /* top */0, /* right */2, /* bottom */0);

			RelativeLayout.LayoutParams rlLPLoading = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			rlLPLoading.setMargins(/* left */2, /* top */0, /* right */2, /* bottom */0);
			rlLPLoading.addRule(RelativeLayout.BELOW, titleText.getId());

			layout.addView(titleText, rlLPTitle);
			layout.addView(svIpPortText, rlLPSvIP);
			layout.addView(timeText, rlLPTime);
			layout.addView(img_dragAndDrop, rlLPDragAndDrop);
			layout.addView(img_purchaseRecord, rlLPImgPurchaseRecord);
			layout.addView(connection_status_container, rlLPLoading);

			// Hidden texts keep their slots in the child order, so the child positions stay valid
			// whatever the flags are.
			if (isShowDeviceName) {
				titleText.setVisibility(View.VISIBLE);
			} else {
				titleText.setVisibility(View.GONE);
			}

			if (isShowConnectionStatusInfo) {
				svIpPortText.setVisibility(View.VISIBLE);
			} else {
				svIpPortText.setVisibility(View.GONE);
			}

			if (isShowDeviceTime) {
				timeText.setVisibility(View.VISIBLE);
			} else {
				timeText.setVisibility(View.GONE);
			}
		}

		// Create OnClickListener
		for (int index = 0; index < totalGrid; index++) {
			// A click looks up the device in this cell, which is null for an empty cell, and lets
			// the pad or phone delegate decide what happens.
			liveviewGrid[index].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int gridIndex = ((Integer) v.getTag());
					CameraLayoutBean cameraLayoutBean = new CameraLayoutBean();
					cameraLayoutBean.setGrid_index(gridIndex);
					cameraLayoutBean.setPageLayoutObject(mThisPageLayoutBean);
					cameraLayoutBean.setVisable(true);
					MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByPageAndGridIndex(cameraLayoutBean);
					viewDelegateBase.gridViewOnItemClick(gridIndex,
							mMainActivityCallback, myDeviceInfoBean);
				}
			});

			// A device dragged from a cell or from the address book is dropped here; the clip holds
			// the drag source ("1" or "2") and the device id, as onLongClick writes them.
			liveviewGrid[index].setOnDragListener(new View.OnDragListener() {
				@Override
				public boolean onDrag(View v, DragEvent event) {
					if (event.getAction() == DragEvent.ACTION_DROP) {
						ClipData data = event.getClipData();
						itemDropForGridView((Integer) v.getTag(), data.getItemAt(0), data.getItemAt(1));
					}
					// Returning true for every event, including ACTION_DRAG_STARTED, keeps the
					// cell receiving the drag's later events, such as the drop.
					return true;
				}
			});

			// Long-click dragging is only wired up when MultiLiveView enables it.
			if (isEnableGridItemLongClick) {
				// Create OnLongClickListener
				liveviewGrid[index].setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(final View v) {

						int gridIndex = ((Integer) v.getTag());
						CameraLayoutBean cameraLayoutBean = new CameraLayoutBean();
						cameraLayoutBean.setGrid_index(gridIndex);
						cameraLayoutBean.setPageLayoutObject(mThisPageLayoutBean);
						cameraLayoutBean.setVisable(true);
						MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement.findDeviceByPageAndGridIndex(cameraLayoutBean);
						// An empty cell does not start a drag.
						if (myDeviceInfoBean == null) {
							return false;
						}

						ViewGroup gridViewItemGroup = (ViewGroup) v;
						MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
						TextView txt_deviceName = multiViewChildren.txt_deviceName;
						TextView txt_connectionInfo = multiViewChildren.txt_connectionInfo;
						TextView txt_deviceTime = multiViewChildren.txt_deviceTime;
						ImageView img_dragAndDrop = multiViewChildren.img_dragAndDrop;
						ImageView img_purchaseRecord = multiViewChildren.img_purchaseRecord;
						ViewGroup connection_status_container = multiViewChildren.connection_status_container;

						// The snapshot comes from the device's last stored YUV frame, which is
						// null before any YUV frame has arrived. The overlay is only set when a
						// bitmap comes back.
						DeviceVideoInfoYUVDataBean temp = lastImgMap.get(myDeviceInfoBean.getDeviceId());

						Bitmap bitmap = liveViewDelegate.getSnapShotBitmap(temp);

						if (bitmap != null) {
							BitmapDrawable bd1 = new BitmapDrawable(getResources(), bitmap);
							img_dragAndDrop.setAlpha(0.8f); //设置拖动时透明度
							img_dragAndDrop.setImageDrawable(bd1);
							img_dragAndDrop.setVisibility(View.VISIBLE);
						}

						// Set OnLongClickListener color
						v.setBackgroundResource(R.drawable.border_white);

						// The clip carries "2", marking a drag from a grid cell, with the device
						// id as the second item. The drop handlers read the items in that order.
						ClipData data = ClipData.newPlainText("from", "2");
						MyDeviceInfoBean myDeviceInfoBean1 = GeoDeviceManagement
								.findDeviceByPageAndGridIndex(cameraLayoutBean);
						data.addItem(new ClipData.Item(myDeviceInfoBean1.getDeviceId() + ""));

						View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
						// The shadow is drawn from the view during startDrag, so the snapshot
						// overlay and white border set above appear in it. Both are reset right
						// after.
						v.startDrag(data, shadowBuilder, v, 0);
						img_dragAndDrop.setImageBitmap(null);
						img_dragAndDrop.setVisibility(View.GONE);
						// Set OnLongClickListener return
						v.setBackgroundResource(R.drawable.border_liveview_grid_item);

						// 此为Android为给我们提供的一个Vibrator振动的服务，其需要用到系统权限“android.permission.VIBRATE”
						Vibrator vibrator = (Vibrator) getActivity().getApplication().getSystemService(
								Service.VIBRATOR_SERVICE);
						// Vibrates for 100 ms, which needs the VIBRATE permission.
						vibrator.vibrate(100);

						// Highlights the same device in the address book by its id and UUID.
						mMainActivityCallback.highLightAddressbookItemByDeviceId(myDeviceInfoBean1.getDeviceId(),
								myDeviceInfoBean1.getApTempUUID());

						// Returns false even after the drag has started.
						return false;
					}
				});
			}
		}
	}

	/**
	 * Wraps one YUV frame and, when run, hands it to the current render delegate, printing any
	 * exception.
	 */
	class setYUVDataRunnable implements Runnable {

		DeviceVideoInfoYUVDataBean dvb;

		setYUVDataRunnable(DeviceVideoInfoYUVDataBean dvb) {
			this.dvb = dvb;
		}

		@Override
		public void run() {
			try {

				liveViewDelegate.setData(dvb);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created with the fragment and bound to the looper of the thread that constructs it. All
	 * message-driven view updates run on that thread, in the order they were sent.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages are skipped when the handling thread is interrupted.
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS:
					Log.d(TAG, "VIEW_HANDLER_MESSAGE_WHAT_SHOW_CONNECTION_STATUS");
					if (isAdded()) {
						// The message may carry an older copy of the device, so it is re-read by
						// id and its current layout and status are used.
						final MyDeviceInfoBean myDeviceInfoBean_temp = (MyDeviceInfoBean) msg.obj;
						final MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement
								.findDeviceByDeviceId(myDeviceInfoBean_temp.getDeviceId());
						if (myDeviceInfoBean != null) {
							CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
							if (cameraLayoutBean != null) {
								int gridIndex = cameraLayoutBean.getGrid_index();
								if (gridIndex >= liveviewGrid.length) {
									Log.w(TAG,
											"deviceId:" + myDeviceInfoBean.getDeviceId()
													+ " grid > liveviewGrid.length:" + gridIndex + ","
													+ liveviewGrid.length);
									return;
								}
								RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
								if (gridViewItemGroup != null) {
									MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
									final TextView txt_deviceName = multiViewChildren.txt_deviceName;
									final TextView txt_connectionInfo = multiViewChildren.txt_connectionInfo;
									final TextView txt_deviceTime = multiViewChildren.txt_deviceTime;
									final ImageView img_dragAndDrop = multiViewChildren.img_dragAndDrop;
									final ImageView img_purchaseRecord = multiViewChildren.img_purchaseRecord;
									final ViewGroup connection_status_container = multiViewChildren.connection_status_container;
									// Every status redraw first hides the purchase icon and the
									// drag image.
									img_purchaseRecord.setVisibility(View.GONE);
									img_dragAndDrop.setVisibility(View.GONE);
									final ImageView statusIcon = (ImageView) connection_status_container.getChildAt(0);
									final ProgressBar statusProgress = (ProgressBar) connection_status_container
											.getChildAt(1);
									// In debug mode the device id is appended to the name, e.g.
									// ":42" for device 42.
									final String idSuffix = isShowDebugInfo ? ":" + myDeviceInfoBean.getDeviceId() : "";

									// [Relay] 身為遠端設備時，其他判斷失效，改直接判斷RelayStatusType
									// RELAY_NOT_BINDING_ACCOUNT
									if (myDeviceInfoBean.getRelayStatusType().equals(
											Constants.RELAY_STATUS_TYPE.RELAY_NOT_BINDING_ACCOUNT)) {
										// Relay states are checked first and override the connect
										// status. The three states here each show a fixed icon or
										// the spinner and empty the cell image.
										txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix + " 尚未綁定帳號");
										connection_status_container.setVisibility(View.VISIBLE);
										statusIcon.setVisibility(View.VISIBLE);
										statusIcon.setImageResource(R.drawable.ic_live_account_add);
										statusProgress.setVisibility(View.GONE);
										liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
									} else
									// [Relay] RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA
									if (myDeviceInfoBean.getRelayStatusType().equals(
											Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_NEVER_REMAINING_DATA)) {
										txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix + " 請購買流量");
										connection_status_container.setVisibility(View.VISIBLE);
										statusIcon.setVisibility(View.VISIBLE);
										statusIcon.setImageResource(R.drawable.ic_live_buy_relay);
										statusProgress.setVisibility(View.GONE);
										liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
									} else
									// [Relay] RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING 抓取流量中
									if (myDeviceInfoBean.getRelayStatusType().equals(
											Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_BUT_GET_REMAINING_DATA_ING)) {
										txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix + " 取得流量中");
										connection_status_container.setVisibility(View.VISIBLE);
										statusIcon.setVisibility(View.GONE);
										statusProgress.setVisibility(View.VISIBLE);
										liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
									}
									// [Relay] RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA
									// NONE_RELAY 一般設備 => 照常抓取連線狀態
									else if (myDeviceInfoBean.getRelayStatusType().equals(
											Constants.RELAY_STATUS_TYPE.NONE_RELAY)
											|| myDeviceInfoBean
													.getRelayStatusType()
													.equals(Constants.RELAY_STATUS_TYPE.RELAY_BINDING_ACCOUNT_AND_HAVE_REMAINING_DATA)) {
										// Non-relay devices and relay devices with remaining data
										// fall through to the connect status.
										statusProgress.setVisibility(View.GONE);

										if (txt_deviceName != null) {
											// Each connect status picks its icon or the spinner,
											// and all but the disconnecting and none states empty
											// the cell image. For a lost connection the name text
											// is only set in debug mode.
											if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTION_LOST) {
												if (isShowDebugInfo) {
													txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix
															+ " 重新連線中");
												}
												connection_status_container.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.VISIBLE);
												statusIcon.setImageResource(R.drawable.ic_connectionlost_light_150x150);
												statusProgress.setVisibility(View.GONE);
												liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_VIDEO_LOST) {
												txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix
														+ " 沒有畫面");
												connection_status_container.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.VISIBLE);
												statusIcon.setImageResource(R.drawable.ic_videolost);
												statusProgress.setVisibility(View.GONE);
												liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_USER_PSW_ERROR) {
												txt_deviceName
														.setText(myDeviceInfoBean.getHostname() + idSuffix + " 帳號密碼錯誤");
												connection_status_container.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.VISIBLE);
												statusIcon.setImageResource(R.drawable.ic_passworderror);
												statusProgress.setVisibility(View.GONE);
												liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_TOO_MANY_USER_ERROR) {
												txt_deviceName
														.setText(myDeviceInfoBean.getHostname() + idSuffix + " 太多使用者");
												connection_status_container.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.VISIBLE);
												statusIcon.setImageResource(R.drawable.ic_overload);
												statusProgress.setVisibility(View.GONE);
												liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECT_FAILS) {
												txt_deviceName
														.setText(myDeviceInfoBean.getHostname() + idSuffix + " 連線失敗");
												connection_status_container.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.VISIBLE);
												statusIcon.setImageResource(R.drawable.ic_connectionlost_light_150x150);
												statusProgress.setVisibility(View.GONE);
												liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED) {
												txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix
														+ " 已連線");
												connection_status_container.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.GONE);
												statusIcon.setImageBitmap(null);
												statusProgress.setVisibility(View.VISIBLE);
												liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_DISCONNECTED) {
												txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix
														+ " 連線失敗(not support)");
												connection_status_container.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.VISIBLE);
												statusIcon.setImageResource(R.drawable.ic_connectionlost_light_150x150);
												statusProgress.setVisibility(View.GONE);
												liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_TRY_TO_CONNECTING) {
												txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix
														+ " 準備連線");

												connection_status_container.setVisibility(View.VISIBLE);
												statusProgress.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.GONE);
												liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_TRY_TO_DISCONNECTING) {
												// Disconnecting only changes the name text; the
												// icon, spinner and image are left as they were.
												txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix
														+ " 準備斷線");
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_NONE) {
												// Do not show connection failed every time.
												txt_deviceName.setText(myDeviceInfoBean.getHostname() + idSuffix + " ");

												// The none state shows the spinner, loads the add
												// icon but hides it, and keeps the current image.
												connection_status_container.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.GONE);
												statusIcon.setImageResource(viewDelegateBase.getAddIcon());
												statusProgress.setVisibility(View.VISIBLE);
											} else if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_LICENSE_EXPIRE) {
												txt_deviceName
														.setText(myDeviceInfoBean.getHostname() + idSuffix + " 沒繳錢");
												connection_status_container.setVisibility(View.VISIBLE);
												statusIcon.setVisibility(View.VISIBLE);
												statusIcon.setImageResource(R.drawable.btn_connect_reload_selector);
												statusProgress.setVisibility(View.GONE);
												liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
											}
										}
									}

									// Outside debug mode the name is overwritten with just the
									// host name padded by spaces. The status suffixes set above
									// therefore only stay visible when debug info is on.
									if (!isShowDebugInfo) {
										txt_deviceName.setText(" " + myDeviceInfoBean.getHostname() + " ");
									}

									new Message();
									// Queues a colour refresh so that the name background reflects
									// recording and monitoring after the text change.
									Message recordStatusMsg = viewHandler
											.obtainMessage(
													VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE,
													myDeviceInfoBean);
									viewHandler.sendMessage(recordStatusMsg);

									// Connection text and time are cleared on each status redraw;
									// the data callbacks fill them in again.
									if (txt_connectionInfo != null) {
										txt_connectionInfo.setText("");
									}

									if (txt_deviceTime != null) {
										txt_deviceTime.setText("");
									}
								}
							}
						}
					}
					break;
				case VIEW_HANDLER_MESSAGE_WHAT_CLEAR_GRID_INFO_BY_INDEX:
					if (isAdded()) {
						// Resets one cell to its empty look: add icon, no spinner or purchase
						// icon, empty texts, the default name background, and an emptied image.
						Integer gridIndex = (Integer) msg.obj;
						if (liveviewGrid != null) {
							RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
							if (gridViewItemGroup != null) {
								MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
								final TextView txt_deviceName = multiViewChildren.txt_deviceName;
								final TextView txt_connectionInfo = multiViewChildren.txt_connectionInfo;
								final TextView txt_deviceTime = multiViewChildren.txt_deviceTime;
								final ImageView img_dragAndDrop = multiViewChildren.img_dragAndDrop;
								final ImageView img_purchaseRecord = multiViewChildren.img_purchaseRecord;
								final ViewGroup connection_status_container = multiViewChildren.connection_status_container;

								connection_status_container.setVisibility(View.VISIBLE);

								ImageView statusIcon = (ImageView) connection_status_container.getChildAt(0);
								ProgressBar statusProgress = (ProgressBar) connection_status_container.getChildAt(1);
								statusProgress.setVisibility(View.GONE);
								img_purchaseRecord.setVisibility(View.GONE);
								statusIcon.setVisibility(View.VISIBLE);
								statusIcon.setImageResource(viewDelegateBase.getAddIcon());

								if (txt_deviceName != null) {
									txt_deviceName.setText("");
									txt_deviceName.setBackgroundColor(getActivity().getResources().getColor(
											R.color.liveview_devicename_bg));
								}

								if (txt_connectionInfo != null) {
									txt_connectionInfo.setText("");
								}

								if (txt_deviceTime != null) {
									txt_deviceTime.setText("");
								}
								liveViewDelegate.setEmptyDataByGridIndex(gridIndex);
							}
						}
					}
					break;
				case VIEW_HANDLER_MESSAGE_WHAT_CLEAR_ALL_GRID_INFO:
					if (isAdded()) {
						// Resets the texts and icons of every cell. The images are emptied by
						// clearAllLiveView through setEmptyDataToAllGridView.
						for (int gridIndex = 0; gridIndex < liveviewGrid.length; gridIndex++) {
							RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
							if (gridViewItemGroup != null) {
								MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
								final TextView txt_deviceName = multiViewChildren.txt_deviceName;
								final TextView txt_connectionInfo = multiViewChildren.txt_connectionInfo;
								final TextView txt_deviceTime = multiViewChildren.txt_deviceTime;
								final ImageView img_dragAndDrop = multiViewChildren.img_dragAndDrop;
								final ImageView img_purchaseRecord = multiViewChildren.img_purchaseRecord;
								final ViewGroup connection_status_container = multiViewChildren.connection_status_container;

								connection_status_container.setVisibility(View.VISIBLE);

								ImageView statusIcon = (ImageView) connection_status_container.getChildAt(0);
								ProgressBar statusProgress = (ProgressBar) connection_status_container
										.getChildAt(1);
								statusIcon.setVisibility(View.VISIBLE);
								statusIcon.setImageResource(viewDelegateBase.getAddIcon());
								statusProgress.setVisibility(View.GONE);
								img_purchaseRecord.setVisibility(View.GONE);
								img_dragAndDrop.setVisibility(View.GONE);

								if (txt_deviceName != null) {
									txt_deviceName.setText("");
									txt_deviceName.setBackgroundColor(getActivity().getResources().getColor(
											R.color.liveview_devicename_bg));
								}

								if (txt_connectionInfo != null) {
									txt_connectionInfo.setText("");
								}

								if (txt_deviceTime != null) {
									txt_deviceTime.setText("");
								}
							}
						}
					}
					break;
				case VIEW_HANDLER_MESSAGE_WHAT_CAM_RECORD_STATUS_CHANGE:
					if (isAdded()) {
						final MyDeviceInfoBean myDeviceInfoBean_temp = (MyDeviceInfoBean) msg.obj;
						final MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement
								.findDeviceByDeviceId(myDeviceInfoBean_temp.getDeviceId());
						if (myDeviceInfoBean != null) {
							CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
							if (cameraLayoutBean != null) {
								int gridIndex = cameraLayoutBean.getGrid_index();
								if (gridIndex >= liveviewGrid.length) {
									Log.w(TAG,
											"deviceId:" + myDeviceInfoBean.getDeviceId()
													+ " grid > liveviewGrid.length:" + gridIndex + ","
													+ liveviewGrid.length);
									return;
								}
								RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
								if (gridViewItemGroup != null) {
									MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
									final TextView txt_deviceName = multiViewChildren.txt_deviceName;
									// Colours only change while the device is connected.
									// Monitoring and recording gives white text on the recording
									// background, monitoring alone gives blue text on the monitor
									// background, and anything else gives the default colours.
									boolean isRecording = myDeviceInfoBean.isRecording();
									boolean isMonitoring = myDeviceInfoBean.isMonitoring();
									if (getActivity() != null) {
										if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED) {
											// Record Icon
											if (isMonitoring) {
												if (isRecording) {
													txt_deviceName.setTextColor(Color.WHITE);
													txt_deviceName.setBackgroundColor(getActivity().getResources()
															.getColor(R.color.liveview_devicename_recording_enable_bg));
												} else {
													txt_deviceName.setTextColor(Color.BLUE);
													txt_deviceName.setBackgroundColor(getActivity().getResources()
															.getColor(R.color.liveview_devicename_monitor_enable_bg));
												}
											} else {
												txt_deviceName.setTextColor(getActivity().getResources().getColor(
														R.color.liveview_devicename_txt));
												txt_deviceName.setBackgroundColor(getActivity().getResources()
														.getColor(R.color.liveview_devicename_bg));
											}
										} else {
											txt_deviceName.setTextColor(getActivity().getResources().getColor(
													R.color.liveview_devicename_txt));
											txt_deviceName.setBackgroundColor(getActivity().getResources().getColor(
													R.color.liveview_devicename_bg));
										}
									}
								}
							}
						}
					}
					break;
				// Handled the same way as a recording change, with the same colours.
				case VIEW_HANDLER_MESSAGE_WHAT_CAM_MONITOR_STATUS_CHANGE:
					if (isAdded()) {
						final MyDeviceInfoBean myDeviceInfoBean_temp = (MyDeviceInfoBean) msg.obj;
						final MyDeviceInfoBean myDeviceInfoBean = GeoDeviceManagement
								.findDeviceByDeviceId(myDeviceInfoBean_temp.getDeviceId());
						if (myDeviceInfoBean != null) {
							CameraLayoutBean cameraLayoutBean = findCameraLayoutByMyDeviceInfoBean(myDeviceInfoBean);
							if (cameraLayoutBean != null) {
								int gridIndex = cameraLayoutBean.getGrid_index();
								if (gridIndex >= liveviewGrid.length) {
									Log.w(TAG,
											"deviceId:" + myDeviceInfoBean.getDeviceId()
													+ " grid > liveviewGrid.length:" + gridIndex + ","
													+ liveviewGrid.length);
									return;
								}
								RelativeLayout gridViewItemGroup = liveviewGrid[gridIndex];
								if (gridViewItemGroup != null) {
									MultiViewChildren multiViewChildren = getMultiViewChildren(gridViewItemGroup);
									final TextView txt_deviceName = multiViewChildren.txt_deviceName;
									boolean isRecording = myDeviceInfoBean.isRecording();
									boolean isMonitoring = myDeviceInfoBean.isMonitoring();
									if (getActivity() != null) {
										if (myDeviceInfoBean.getConnectStatus() == Constants.DEVICE_CONNECT_STATUS.DEVICE_CONNECT_STATUS_CONNECTED) {
											// Record Icon
											if (isMonitoring) {
												if (isRecording) {
													txt_deviceName.setTextColor(Color.WHITE);
													txt_deviceName.setBackgroundColor(getActivity().getResources()
															.getColor(R.color.liveview_devicename_recording_enable_bg));
												} else {
													txt_deviceName.setTextColor(Color.BLUE);
													txt_deviceName.setBackgroundColor(getActivity().getResources()
															.getColor(R.color.liveview_devicename_monitor_enable_bg));
												}
											} else {
												txt_deviceName.setTextColor(getActivity().getResources().getColor(
														R.color.liveview_devicename_txt));
												txt_deviceName.setBackgroundColor(getActivity().getResources()
														.getColor(R.color.liveview_devicename_bg));
											}
										} else {
											txt_deviceName.setTextColor(getActivity().getResources().getColor(
													R.color.liveview_devicename_txt));
											txt_deviceName.setBackgroundColor(getActivity().getResources().getColor(
													R.color.liveview_devicename_bg));
										}
									}
								}
							}
						}
					}

					break;
				default:
					Log.e(TAG, "viewHandler 收到未知的 message!!! what value iss :" + msg.what);
					break;
				}
			}
		}
	};

}
