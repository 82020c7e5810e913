package tw.com.quarotor.module.liveview2

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import tw.com.quarotor.android.GeolibObjectKey
import tw.com.quarotor.android.bean.DeviceConnectResultBean
import tw.com.quarotor.android.bean.MyDeviceInfoBean
import tw.com.quarotor.module.liveview2.datahandle.SingleLiveViewDataManagerV2
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2

/**
 * Forwards audio, two-way audio and playback queries and commands to the camera item at
 * currentRecyclerViewItemPosition, found through its RecyclerView view holder.
 */
class MultiView2Fragment : Fragment() {

    private lateinit var dataManager: SingleLiveViewDataManagerV2

    private lateinit var recyclerView: RecyclerView

    /**
     * Indexed by the same positions as the RecyclerView layout, so a layout position is used
     * directly as a list index.
     */
    private var myDeviceInfoBeanList: List<MyDeviceInfoBean> = ArrayList()

    private var currentOneLiveView: OneLiveViewV2? = null
    /**
     * Starts at -1, so every lookup on the current item finds no view holder and returns its empty
     * result (null, -1 or false) until a real position is set.
     */
    private var currentRecyclerViewItemPosition = -1


    /**
     * Returns null when the current item is not laid out, the list is empty, or the item has no
     * connect result or codec info.
     */
    fun getAudioCodecInfoAtCurrentCamera(): DeviceConnectResultBean.AudioCodecInfo? {
        var audioCodecInfo: DeviceConnectResultBean.AudioCodecInfo? = null
        // A null holder means the current item is not laid out, for example scrolled off screen.
        // The second lookup below repeats the same position with nothing changed in between, which
        // is what the !! relies on.
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return null
        }

        val holder2: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder2!!.oneLiveView
        // Each query on the current item also refreshes currentOneLiveView, so reading codec or
        // support info changes which view later calls treat as current.
        currentOneLiveView = oneLiveView
        // The size check only rules out an empty list. It does not check that the position is
        // within the list's bounds.
        if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo != null) {
            audioCodecInfo =
                myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo
        }
        return audioCodecInfo
    }

    fun getAudCompressCodecAtCurrentCamera(): GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC? {
        var geoDeviceAudioCompressCodec: GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC? = null
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return null
        }

        val holder2: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder2!!.oneLiveView
        currentOneLiveView = oneLiveView
        if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo != null) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo.audCompressCodec != null) {
                geoDeviceAudioCompressCodec =
                    myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo.audCompressCodec
            }
        }
        return geoDeviceAudioCompressCodec
    }

    /**
     * Returns -1 when the current item is not laid out. Otherwise it returns whatever the data
     * manager's on or off command returns, keyed by that view's device id.
     */
    fun sendTriggerAudioCommandAtCurrentOneLiveView(on: Boolean): Int {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return -1
        }

        val holder2: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder2!!.oneLiveView
        currentOneLiveView = oneLiveView
        return if (on) {
            dataManager.sendTriggerAudioCommand_on(oneLiveView.getMdeviceId())
        } else {
            dataManager.sendTriggerAudioCommand_off(oneLiveView.getMdeviceId())
        }
    }

    /**
     * Unlike the current-item methods, this takes an explicit position. If that position has no
     * laid-out holder, it switches audio off on every visible item instead of doing nothing.
     */
    fun closeAudioAtCurrentOneLiveView(position: Int) {

        val holder2: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        if (holder2 == null) {
            // The requested item is not laid out; switch audio off on every visible item instead
            recyclerView.onFinishTemporaryDetach()
            val size: Int = myDeviceInfoBeanList.size
            // Positions run 0 until the list size. Only items with a laid-out holder are sent the
            // off command; the rest are skipped.
            for (k in 0 until size) {
                if (recyclerView.findViewHolderForLayoutPosition(k) == null) {
                    continue
                }

                val holder3: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                    recyclerView.findViewHolderForLayoutPosition(k) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
                val oneLiveView2 = holder3!!.oneLiveView
                dataManager.sendTriggerAudioCommand_off(oneLiveView2.getMdeviceId())
            }
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            dataManager.sendTriggerAudioCommand_off(oneLiveView.getMdeviceId())
        }
    }


    /**
     * Returns false when the current item is not laid out or has no connect result. Otherwise it
     * returns the device's two-way audio flag.
     */
    fun isSupportTwoWayAudioAtCurrentCamera(): Boolean {
        var z: Boolean = false;
        if(recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return false;
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            currentOneLiveView = oneLiveView
            if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
                z =
                    myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.isDevice_support_audio_two_way
            }
        }
        return z
    }

    /**
     * Returns -1 when the current item is not laid out. Otherwise it returns the data manager's
     * result for the two-way audio trigger.
     */
    fun sendTriggerTwoWayAudioAtCurrentOneLiveView(isOn: Boolean): Int {

        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return -1
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            currentOneLiveView = oneLiveView
            return dataManager.sendTwoWayAudioTriggerCommand(oneLiveView.getMdeviceId(), isOn)
        }
    }

    fun getMicCompressCodecAtCurrentCamera(): GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC? {
        var geoDeviceAudioCompressCodec: GeolibObjectKey.GEO_DEVICE_AUDIO_COMPRESS_CODEC? = null
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return null
        }

        val holder2: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder2!!.oneLiveView
        currentOneLiveView = oneLiveView

        if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
            if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo != null) {
                if (myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo.audCompressCodec != null) {
                    geoDeviceAudioCompressCodec = myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.audioCodecInfo.micCompressCodec
                }
            }
        }
        return geoDeviceAudioCompressCodec
    }

    /**
     * Same fallback as closeAudioAtCurrentOneLiveView, but it sends the two-way audio trigger with
     * false rather than the audio off command.
     */
    fun closeMicAtCurrentOneLiveView(position: Int) {

        val holder2: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        if (holder2 == null) {
            // The requested item is not laid out; switch two-way audio off on every visible item instead
            recyclerView.onFinishTemporaryDetach()
            val size: Int = myDeviceInfoBeanList.size
            // Every visible item gets two-way audio turned off, not just the one at the requested
            // position.
            for (k in 0 until size) {
                if (recyclerView.findViewHolderForLayoutPosition(k) == null) {
                    continue
                }

                val holder3: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                    recyclerView.findViewHolderForLayoutPosition(k) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
                val oneLiveView2 = holder3!!.oneLiveView
                dataManager.sendTwoWayAudioTriggerCommand(oneLiveView2.getMdeviceId(), false)
            }
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(position) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            dataManager.sendTwoWayAudioTriggerCommand(oneLiveView.getMdeviceId(), false)
        }
    }

    /**
     * Does nothing when the current item is not laid out, so no send is begun for an off-screen
     * camera.
     */
    fun startSendAudioDataAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder!!.oneLiveView
        currentOneLiveView = oneLiveView
        beginStartSendAudioData(oneLiveView.getMdeviceId())
    }

    /**
     * Does nothing when the current item is not laid out, so no release happens for an off-screen
     * camera.
     */
    fun stopSendAudioDataAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        val oneLiveView = holder!!.oneLiveView
        currentOneLiveView = oneLiveView
        releaseStopSendAudioData(oneLiveView.getMdeviceId())
    }

    /**
     * Only records the current item's view as currentOneLiveView. It sends no command.
     */
    fun closeMicButtonAtCurrentOneLiveView() {
        if (recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return
        }

        val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
            recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
        currentOneLiveView = holder!!.oneLiveView
    }

    /**
     * Returns false when the current item is not laid out or has no connect result. Otherwise it
     * returns the device's playback flag.
     */
    fun isSupportRPBAtCurrentCamera(): Boolean {
        var z: Boolean = false;
        if(recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) == null) {
            return false;
        } else {
            val holder: MultiCameraRecyclerViewAdapter.CustomViewHolder? =
                recyclerView.findViewHolderForLayoutPosition(currentRecyclerViewItemPosition) as MultiCameraRecyclerViewAdapter.CustomViewHolder?
            val oneLiveView = holder!!.oneLiveView
            currentOneLiveView = oneLiveView

            if (myDeviceInfoBeanList.size > 0 && myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean != null) {
                z = myDeviceInfoBeanList[currentRecyclerViewItemPosition].deviceConnectResultBean.isDevice_support_playback
            }
        }
        return z
    }

}
