/*
 * Drives the dock of controls under a multi-camera live grid. onCreate wires every button once.
 * After the activity starts, it loads the host from the view model and hands the fragment its
 * camera list and display preferences. The fragment calls back through MultiView2CallBackFunction
 * when the selection, a connection or a command reply changes, and most callbacks end in
 * reFreshDockPanelFunction. That method re-reads the selected camera's capabilities to show or
 * hide each button and swap its icon. The activity keeps its own listening and talking flags and a
 * PTZ speed read once from preferences.
 */
package tw.com.quarotor.gveye.ezmode.liveview

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlin.math.atan2
import kotlin.math.roundToInt
import tw.com.quarotor.android.GeoUtilityLib.PTZ_CONTROL_MOVE
import tw.com.quarotor.android.GeolibFisheyeObjectKey
import tw.com.quarotor.gveye.R
import tw.com.quarotor.gveye.legacymode.myview.joystick.JoystickMovedListener
import tw.com.quarotor.gveye.legacymode.myview.joystick.JoystickView
import tw.com.quarotor.gveye.legacymode.utils.ConfigSharedPreferencesUtil
import tw.com.quarotor.module.liveview2.MultiCameraRecyclerViewAdapter
import tw.com.quarotor.module.liveview2.MultiView2Fragment
import tw.com.quarotor.module.liveview2.myview.OneLiveViewV2
import tw.com.quarotor.module.utility.common.Constants

/**
 * Ez mode live view of one host: the paged camera grid of MultiView2Fragment over the cameras of
 * the host whose id comes in the extra "ezModeHostBeenHostID", and under it the dock of the
 * selected camera. The activity is the fragment's callback: each dock control is shown when the
 * selected camera supports it, refreshed when the fragment asks, and calls the fragment.
 */
class MultiView2Activity : AppCompatActivity(), MultiCameraRecyclerViewAdapter.MultiView2CallBackFunction {

    /**
     * Obtained from this activity's ViewModelProvider, so a recreated activity gets the same view
     * model instance.
     */
    private lateinit var viewModel: MultiView2ViewModel
    /**
     * Either the fragment the fragment manager already holds in the container or a newly added
     * one. Every dock button acts on it.
     */
    private lateinit var fragment: MultiView2Fragment
    /**
     * Stays -1 until onCreate reads the preference. The same speed goes out with every joystick
     * move and every zoom command.
     */
    private var preferencePtzSpeed = -1
    /**
     * These flags are kept by the activity, not read back from the fragment. isListening flips on
     * each audio click, and isTalking changes only when a two-way audio command reports success.
     * Both choose icons in reFreshDockPanelFunction.
     */
    private var isListening = false
    private var isTalking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.multi_view2_activity)
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
            .get(MultiView2ViewModel::class.java)

        // After recreation the fragment manager restores the fragment into the container, so
        // looking it up first avoids stacking a second one. A new fragment is committed only when
        // none is found.
        fragment = supportFragmentManager.findFragmentById(R.id.vg_main_fragment_container) as MultiView2Fragment?
            ?: MultiView2Fragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.vg_main_fragment_container, it).commit()
            }
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // Read once here, so a speed changed in settings later is not used until the activity is
        // created again.
        preferencePtzSpeed = ConfigSharedPreferencesUtil.getPreference_ptz_speed(this, sp)
        // The listeners only capture the fragment reference; nothing is sent to the fragment until
        // a control is touched.
        setDockButtons()

        // A missing extra falls back to an empty id rather than null.
        val hostID = intent.getStringExtra(EXTRA_HOST_ID) ?: ""
        // The grid's views exist once the fragment has started.
        lifecycleScope.launchWhenStarted {
            // A null host ends the block early: no title, callback or device list is set, so the
            // grid gets no cameras.
            val host = viewModel.getHostInfo(hostID) ?: return@launchWhenStarted
            title = host.deviceName
            val context = this@MultiView2Activity
            // Registered before setDeviceList, so any callback the fragment raises while applying
            // the list already reaches this activity.
            fragment.setMultiView2CallBackFunction(context)
            // The display options and the relay auth token are read from preferences here, when
            // the block runs, rather than in onCreate. The device list comes from the view model
            // for the same host id.
            fragment.setDeviceList(
                viewModel.setDeviceList(hostID),
                isShowConnectionStatusInfo = ConfigSharedPreferencesUtil.isShowConnectionStatusInfo(context, sp),
                isShowDeviceName = ConfigSharedPreferencesUtil.isShowDeviceName(context, sp),
                isShowDeviceTime = ConfigSharedPreferencesUtil.isShowDeviceTime(context, sp),
                isShowDebugInfo = ConfigSharedPreferencesUtil.isShowDebugInfo(context, sp),
                isKeepRatio = ConfigSharedPreferencesUtil.isKeepRatio(context, sp),
                hostName = host.deviceName,
                relayAuthToken = ConfigSharedPreferencesUtil.getAuthToken(context, sp)
            )
        }
    }

    private fun setDockButtons() {
        // The stream icon is not changed here. changeStreamCommandCallback refreshes the dock once
        // the camera answers.
        findViewById<View>(R.id.togglebtn_change_to_stream).setOnClickListener { fragment.switchStreamAtCurrentOneLiveView() }
        findViewById<View>(R.id.btn_snapshot).setOnClickListener {
            // The Handler is bound to the main looper, so the toast runs on the UI thread
            // whichever thread the fragment reports from. The outcome is read from the boolean
            // "snapShotResult" in the message's data.
            fragment.takeSnapshotAtCurrentOneLiveView(Handler(Looper.getMainLooper()) { msg ->
                toast(if (msg.data.getBoolean("snapShotResult")) R.string.dialog_snapshot_success else R.string.dialog_snapshot_failed)
                // Returning true marks the message as handled.
                true
            })
        }
        findViewById<View>(R.id.btn_info).setOnClickListener { fragment.switchShowInfoAtCurrentOneLiveView() }
        findViewById<View>(R.id.btn_audio).setOnClickListener {
            // The flag flips before the command goes out and no reply is awaited, so the icon
            // follows the click at once.
            isListening = !isListening
            fragment.sendTriggerAudioCommandAtCurrentOneLiveView(isListening)
            reFreshDockPanelFunction()
        }
        findViewById<View>(R.id.btn_audio_callback).setOnClickListener {
            // Turning talk off needs no permission. isTalking only changes in
            // twoWayAudioCommandCallback, after the camera confirms.
            if (isTalking) {
                fragment.sendTriggerTwoWayAudioAtCurrentOneLiveView(false)
            } else {
                // RECORD_AUDIO is requested every time talk is turned on, before the command is
                // sent.
                RxPermissions(this).requestEachCombined(Manifest.permission.RECORD_AUDIO).subscribe { permission ->
                    if (permission.granted) {
                        fragment.sendTriggerTwoWayAudioAtCurrentOneLiveView(true)
                    } else {
                        // On denial, the toast lists the permission's readable name produced by
                        // transformText, one name per line.
                        val names = com.yanzhenjie.permission.Permission.transformText(this, listOf(permission.name))
                        Toast.makeText(this, getString(R.string.message_permission_always_failed, names.joinToString("\n")), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        // Press-and-hold: the microphone is sent to the camera only while the button is held down.
        findViewById<ImageView>(R.id.audio_recoder_icon_btn).setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // Each press starts sending and each up or cancel stops it. ACTION_CANCEL matters
                // because a gesture taken over by a parent view ends without an ACTION_UP.
                fragment.startSendAudioDataAtCurrentOneLiveView()
                (view as ImageView).setImageResource(R.drawable.btn_audio_active)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                fragment.stopSendAudioDataAtCurrentOneLiveView()
                (view as ImageView).setImageResource(R.drawable.btn_audio_normal)
            }
            // Returning true consumes the gesture, so its later events, including the release,
            // come back to this listener.
            true
        }

        val ptzPanel = findViewById<View>(R.id.vg_ptz_control_container)
        // The panel's own visibility is the open or closed state. showPanelButton reads it back to
        // pick the button icon.
        findViewById<View>(R.id.btn_ptz_on_off).setOnClickListener {
            ptzPanel.visibility = if (ptzPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            reFreshDockPanelFunction()
        }
        val joystick = findViewById<JoystickView>(R.id.joystickView)
        joystick.setMovementConstraint(JoystickView.CONSTRAIN_CIRCLE)
        joystick.setOnJostickMovedListener(object : JoystickMovedListener {
            // Remembered per listener, so repeated moves in one direction send a single command.
            // It is cleared on return to centre, so the next move goes out even if it points the
            // same way.
            private var lastMove: PTZ_CONTROL_MOVE? = null

            override fun OnMoved(pan: Int, tilt: Int) {
                // A centred stick is skipped because atan2 would still yield a sector and send a
                // move.
                if (pan == 0 && tilt == 0) return
                // eight sectors of 45 degrees, clockwise from straight up (tilt is positive downwards)
                val sector = (Math.toDegrees(atan2(pan.toDouble(), -tilt.toDouble())) / 45).roundToInt()
                // floorMod turns the negative sectors of the left half into 5 to 7; for example,
                // -2 becomes 6, which is LEFT in JOYSTICK_MOVES.
                val move = JOYSTICK_MOVES[Math.floorMod(sector, 8)]
                // A command goes out only when the direction changes.
                if (move != lastMove) {
                    lastMove = move
                    fragment.sendPtzCommandMoveAtCurrentOneLiveView(move, preferencePtzSpeed)
                }
            }

            // Releasing sends nothing here; only OnReturnedToCenter sends the stop.
            override fun OnReleased() {}

            override fun OnReturnedToCenter() {
                lastMove = null
                // The stop is sent even if no move went out since the stick last left the centre.
                fragment.sendPtzCommandStopSlopeAtCurrentOneLiveView()
            }
        })
        findViewById<View>(R.id.btn_preset_go).setOnClickListener {
            // The returned array is both the dialog's labels and the index space. An empty array
            // shows no dialog. Otherwise the picked row's 0-based position is passed to presetGo
            // as it stands.
            val presets = fragment.getPresetGoIndexAtCurrentCamera()
            if (presets.isNotEmpty()) {
                AlertDialog.Builder(this).setTitle(R.string.dialog_select_presetgo_index)
                    .setItems(presets) { _, which -> fragment.sendPtzCommandPresetGoAtCurrentOneLiveView(which) }
                    .show()
            }
        }
        // Each zoom button zooms on press and sends the shared stop on release, both at the speed
        // read in onCreate.
        zoomWhileHeld(R.id.btn_zoom_in, R.drawable.btn_zoomin_down, R.drawable.btn_zoomin_normal) {
            fragment.sendPtzCommandZoomInAtCurrentOneLiveView(preferencePtzSpeed)
        }
        zoomWhileHeld(R.id.btn_zoom_out, R.drawable.btn_zoomout_down, R.drawable.btn_zoomout_normal) {
            fragment.sendPtzCommandZoomOutAtCurrentOneLiveView(preferencePtzSpeed)
        }

        findViewById<View>(R.id.btn_fisheye_dewrap_on_off).setOnClickListener {
            // The next drawing type is the opposite of the fragment's current dewarp state. The
            // refresh that follows updates the icon and the view-mode button.
            fragment.setLiveViewDrawingTypeAtCurrentOneLiveView(
                if (fragment.isEnableFisheyeDewrapAtCurrentCamera()) OneLiveViewV2.LIVE_VIEW_DRAWING_TYPE.ORDINNARY
                else OneLiveViewV2.LIVE_VIEW_DRAWING_TYPE.FISHEYE
            )
            reFreshDockPanelFunction()
        }
        findViewById<View>(R.id.btn_fisheye_viewMode).setOnClickListener {
            // The picked row is converted by GeolibFisheyeObjectKey.conversion_viewMode, so the
            // order of R.array.one_view_fun_fisheye_viewmode must match what that conversion
            // expects.
            AlertDialog.Builder(this).setItems(R.array.one_view_fun_fisheye_viewmode) { _, which ->
                fragment.setFisheyeSetViewModeAtCurrentOneLiveView(GeolibFisheyeObjectKey.conversion_viewMode(which))
            }.show()
        }

        val ioPanel = findViewById<View>(R.id.scroll_view_container)
        // The panel opens in getIoDetailInfoCallback, with the outputs the camera reports.
        findViewById<View>(R.id.btn_iotrigger_on_off).setOnClickListener {
            // Closing happens locally and refreshes at once. Opening only sends the request, so a
            // camera that never answers leaves the panel closed.
            if (ioPanel.visibility == View.VISIBLE) {
                ioPanel.visibility = View.GONE
                reFreshDockPanelFunction()
            } else {
                fragment.sendGetIoDetailInfoCommandAtCurrentOneLiveView()
            }
        }
    }

    /** One row an output of the selected camera's IO modules: its name, on and off. */
    private fun showOutputs() {
        // The rows are rebuilt from scratch on each call, so no outputs of a previously selected
        // camera remain.
        val rows = findViewById<ViewGroup>(R.id.vg_io_container)
        rows.removeAllViews()
        // Without device info the container is left empty, yet getIoDetailInfoCallback still opens
        // it.
        val deviceInfoBean = fragment.getDeviceInfoBeanAtCurrentCamera() ?: return
        // Safe calls skip a null module list, null modules and null output lists. Indexes still
        // count the null entries, so with modules [null, M], the outputs of M use module number 2.
        deviceInfoBean.deviceConnectResultBean?.ioModulesList?.forEachIndexed { moduleIndex, ioModules ->
            ioModules?.outputNameList?.forEachIndexed { outputIndex, name ->
                val row = layoutInflater.inflate(R.layout.one_output_view_list_item_content, rows, false)
                row.findViewById<TextView>(R.id.tv_simple_list_item_icon).text = name.toString()
                row.findViewById<View>(R.id.iv_rename).visibility = View.GONE
                // The command takes 1-based numbers.
                row.findViewById<View>(R.id.btn_on).setOnClickListener {
                    // For example, moduleIndex 0 and outputIndex 2 send module 1, output 3.
                    fragment.sendTriggerOutputCommandAtCurrentOneLiveView(moduleIndex + 1, outputIndex + 1, true)
                }
                row.findViewById<View>(R.id.btn_off).setOnClickListener {
                    fragment.sendTriggerOutputCommandAtCurrentOneLiveView(moduleIndex + 1, outputIndex + 1, false)
                }
                rows.addView(row)
            }
        }
    }

    private fun toast(text: Int) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

    /** Zoom runs from the press until the stop sent on the release. */
    private fun zoomWhileHeld(id: Int, downBackground: Int, normalBackground: Int, zoom: () -> Unit) {
        // The listener returns true so that it receives the up or cancel which sends the stop.
        findViewById<View>(id).setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                zoom()
                view.setBackgroundResource(downBackground)
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                // The stop also goes out on cancel, so a gesture taken away mid-zoom still ends
                // the zoom.
                fragment.sendPtzCommandStopZoomAtCurrentOneLiveView()
                view.setBackgroundResource(normalBackground)
            }
            true
        }
    }

    private fun show(id: Int, isShown: Boolean) {
        // GONE rather than INVISIBLE, so hidden buttons take no room in the dock.
        findViewById<View>(id).visibility = if (isShown) View.VISIBLE else View.GONE
    }

    /** The button of a panel, shown when the camera supports it; the panel closes when it doesn't. */
    private fun showPanelButton(buttonId: Int, panelId: Int, isSupported: Boolean, onIcon: Int, offIcon: Int) {
        show(buttonId, isSupported)
        // The panel is hidden before the icon is chosen, so an unsupported camera always gets the
        // off icon.
        if (!isSupported) show(panelId, false)
        // The icon follows the panel's visibility, not a flag, so it matches whichever code last
        // opened or closed the panel.
        findViewById<ImageView>(buttonId).setImageResource(if (findViewById<View>(panelId).visibility == View.VISIBLE) onIcon else offIcon)
    }

    /**
     * This recomputes the whole dock from the fragment's selected camera and the activity's two
     * flags. It does not depend on what changed.
     */
    override fun reFreshDockPanelFunction() {
        show(R.id.togglebtn_change_to_stream, fragment.isSupportDualStreamAtCurrentCamera())
        findViewById<ImageView>(R.id.togglebtn_change_to_stream).setImageResource(
            if (fragment.getStreamStatusAtCurrentOneLiveView()) R.drawable.btn_change_stream1_selector else R.drawable.btn_change_stream2_selector
        )
        show(R.id.btn_audio, fragment.isSupportOneWayAudioAtCurrentCamera())
        findViewById<ImageView>(R.id.btn_audio).setImageResource(
            if (isListening) R.drawable.btn_audio_on_selector else R.drawable.btn_audio_off_selector
        )
        show(R.id.btn_audio_callback, fragment.isSupportTwoWayAudioAtCurrentCamera())
        findViewById<ImageView>(R.id.btn_audio_callback).setImageResource(
            if (isTalking) R.drawable.btn_audio_callback_on_selector else R.drawable.btn_audio_callback_off_selector
        )
        // The press-and-hold microphone button is visible only while talk is on.
        show(R.id.audio_recoder_icon_btn, isTalking)

        showPanelButton(R.id.btn_ptz_on_off, R.id.vg_ptz_control_container, fragment.isSupportPTZAtCurrentCamera(),
            R.drawable.btn_ptz_on_selector, R.drawable.btn_ptz_off_selector)

        // isDewarped requires fisheye support. A camera without fisheye support therefore always
        // hides the view-mode button and shows the off icon.
        val isFisheye = fragment.isSupportFishEyeAtCurrentCamera()
        val isDewarped = isFisheye && fragment.isEnableFisheyeDewrapAtCurrentCamera()
        show(R.id.btn_fisheye_dewrap_on_off, isFisheye)
        findViewById<ImageView>(R.id.btn_fisheye_dewrap_on_off).setImageResource(
            if (isDewarped) R.drawable.btn_fisheye_on_selector else R.drawable.btn_fisheye_off_selector
        )
        // The view mode can only be chosen while dewarping is on.
        show(R.id.btn_fisheye_viewMode, isDewarped)

        showPanelButton(R.id.btn_iotrigger_on_off, R.id.scroll_view_container, fragment.isSupportIOAtCurrentCamera(),
            R.drawable.btn_iotrigger_on_selector, R.drawable.btn_iotrigger_off_selector)
    }

    /** The camera's support is known once it has connected. */
    override fun showConnectResult(connectStatus: Constants.DEVICE_CONNECT_STATUS?) = reFreshDockPanelFunction()

    /** The fragment stops the last camera's audio and talk; its outputs are no longer shown. */
    override fun isTouchingAnotherOneLiveView() {
        // Only isListening is reset here, and nothing is refreshed. isTalking keeps its value
        // until a twoWayAudioCommandCallback changes it.
        isListening = false
        show(R.id.scroll_view_container, false)
    }

    override fun changeStreamCommandCallback(requestId: Int, isStream1: Boolean, commandResult: Boolean) {
        // On failure the dock is left as it was, so the icon still shows the previous stream.
        if (commandResult) reFreshDockPanelFunction() else toast(R.string.dialog_send_command_changehardecode_failed)
    }

    override fun twoWayAudioCommandCallback(requestId: Int, isON: Boolean, commandResult: Boolean) {
        if (commandResult) {
            // isTalking takes isON only after success. A failed request keeps the previous talk
            // state and icons.
            isTalking = isON
            reFreshDockPanelFunction()
        } else {
            toast(R.string.dialog_send_command_changehardecode_failed)
        }
    }

    override fun getIoDetailInfoCallback() {
        // The rows are built before the panel is shown. The refresh then reads the now visible
        // panel and sets the IO button to its on icon.
        showOutputs()
        show(R.id.scroll_view_container, true)
        reFreshDockPanelFunction()
    }

    companion object {
        /**
         * The key under which callers pass the host id.
         */
        const val EXTRA_HOST_ID = "ezModeHostBeenHostID"
        /**
         * Indexed by the sector from OnMoved: 0 is up, then clockwise in 45° steps, so 2 is right,
         * 4 is down and 6 is left.
         */
        private val JOYSTICK_MOVES = arrayOf(
            PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_UP, PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_UP_RIGHT,
            PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_RIGHT, PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_DOWN_RIGHT,
            PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_DOWN, PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_DOWN_LEFT,
            PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_LEFT, PTZ_CONTROL_MOVE.PTZ_CONTROL_MOVE_UP_LEFT
        )
    }
}
