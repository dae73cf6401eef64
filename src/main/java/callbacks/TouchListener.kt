package callbacks

import android.content.SharedPreferences
import android.hardware.camera2.CameraCharacteristics
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.syvofen.tapee.MainActivity
import com.syvofen.tapee.R
import com.syvofen.tapee.TapeeApp
import filters.FilterPresets
import video.VideoFilter

/**
 * The touch handler of each control on the main screen, chosen by code (see MainActivity.onCreate):
 * 0 back to the camera, 1 video or photo, 2 torch, 3 the preview, 4 import, 5 buy the filter,
 * 6 buy the full unlock, 7 restore, 8 switch camera, 9 shutter, 10 zoom in, 11 zoom out, 12 next
 * filter. A button shows its press and acts when the finger lifts on it; the zoom buttons act while
 * held, and the preview follows the drag.
 */
class TouchListener(val activity: MainActivity, val code: Int) : View.OnTouchListener {

	var lastY = 0f
	var dragged = false

	override fun onTouch(view: View, event: MotionEvent): Boolean {
		when (code) {
			3 -> drag(event)
			10, 11 -> when (event.actionMasked) {
				MotionEvent.ACTION_DOWN -> {
					press(view, true)
					activity.mainHandler.post(zoomStep)
				}
				MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
					press(view, false)
					activity.mainHandler.removeCallbacks(zoomStep)
				}
			}
			else -> when (event.actionMasked) {
				MotionEvent.ACTION_DOWN -> press(view, true)
				MotionEvent.ACTION_CANCEL -> press(view, false)
				MotionEvent.ACTION_UP -> {
					press(view, false)
					if (event.x >= 0 && event.y >= 0 && event.x <= view.width && event.y <= view.height) act()
				}
			}
		}
		return true
	}

	fun press(view: View, down: Boolean) {
		view.isPressed = down
		if (down) view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
	}

	fun act() {
		when (code) {
			0 -> activity.resetImportState()
			1 -> {
				activity.isVideo = !activity.isVideo
				activity.orientationButton.setBackgroundResource(
					if (activity.isVideo) R.drawable.landscape_button else R.drawable.portrait_button
				)
			}
			2 -> {
				val camera = activity.intensityFilter
				if (activity.flashAvailable && camera != null) {
					camera.torch = !camera.torch
					camera.updateRequest()
				}
			}
			4 -> activity.importListener.run()
			5 -> TapeeApp.billingManager.launchPurchase(activity, activity.currentFilter)
			6 -> TapeeApp.billingManager.launchPurchase(activity, "unlock")
			// Restores the purchases through the billing manager and stores "instaunlock", the
			// only key that opens an insta-unlock filter.
			7 -> {
				val billing = TapeeApp.billingManager
				billing.queryPurchases(billing.getClient(), 0, ArrayList())
				(activity.preferenceStore.preferences as SharedPreferences).edit().putBoolean("instaunlock", true).apply()
				activity.refreshFilterAccess()
			}
			8 -> {
				activity.useFrontCamera = !activity.useFrontCamera
				activity.openCamera()
			}
			9 -> shutter()
			12 -> nextFilter()
		}
	}

	/** Dragging up raises the effect amount, down lowers it; the first one ends the first-launch hint. */
	fun drag(event: MotionEvent) {
		when (event.actionMasked) {
			MotionEvent.ACTION_DOWN -> {
				lastY = event.y
				dragged = false
			}
			MotionEvent.ACTION_MOVE -> {
				val density = activity.resources.displayMetrics.density
				activity.effectAmount = Math.max(0f, Math.min(150f, activity.effectAmount + (lastY - event.y) / density))
				lastY = event.y
				dragged = true
				MainActivity.applyEffectAmount(activity)
			}
			MotionEvent.ACTION_UP -> if (dragged && activity.showingFirstStart) {
				activity.showingFirstStart = false
				activity.startupStage = 0
				activity.touchHintIcon.clearAnimation()
				activity.touchHintIcon.visibility = View.GONE
				activity.hintPanel.visibility = View.GONE
				(activity.preferenceStore.preferences as SharedPreferences).edit().putBoolean("firstStart", false).apply()
			}
		}
	}

	/**
	 * Starts or stops a recording in video mode, takes a photo in photo mode; a locked filter
	 * records nothing. With an imported video, the recording exports it: the video plays from its
	 * start and its end stops the recording (MediaListener).
	 */
	fun shutter() {
		val now = SystemClock.elapsedRealtime()
		if (now - activity.lastTapTime < 600) return
		activity.lastTapTime = now
		val recorder = activity.videoRecorder ?: return
		if (recorder.isRecording()) {
			activity.exportPending = false
			recorder.stopRecording()
			return
		}
		if (!activity.refreshFilterAccess()) return
		val previous = activity.outputPath
		activity.createOutputFile(activity.isVideo)
		val path = activity.outputPath
		if (path == null || path == previous) return
		if (!activity.isVideo) {
			recorder.frameCallback = activity.frameListener
			MainActivity.previewView.requestRender()
			return
		}
		recorder.outputPath = path
		val source = MainActivity.filterPipeline?.startNode
		if (activity.sessionStarted && activity.isVideoSource && source is VideoFilter) {
			activity.exportPending = true
			source.mediaPlayer?.seekTo(0)
			source.mediaPlayer?.start()
		}
		if (!recorder.startRecording()) {
			activity.exportPending = false
			Toast.makeText(activity, "Recording failed", Toast.LENGTH_SHORT).show()
		}
	}

	fun nextFilter() {
		activity.currentFilterIndex = (activity.currentFilterIndex + 1) % FilterPresets.FILTER_NAMES.size
		activity.currentFilter = FilterPresets.FILTER_NAMES[activity.currentFilterIndex]
		activity.preferences.edit().putInt("last_filter", activity.currentFilterIndex).apply()
		if (MainActivity.filterPipeline != null) activity.attachFilterListeners()
		activity.refreshFilterAccess()
	}

	/** One zoom step every 50 ms while the button is held, within the camera's digital zoom. */
	val zoomStep: Runnable = object : Runnable {
		override fun run() {
			val camera = activity.intensityFilter ?: return
			val max = activity.cameraCharacteristics?.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 1f
			zoomLevel = Math.max(0, Math.min(((max - 1f) / ZOOM_STEP).toInt(), zoomLevel + if (code == 10) 1 else -1))
			camera.zoom = 1f + zoomLevel * ZOOM_STEP
			camera.updateRequest()
			activity.mainHandler.postDelayed(this, 50)
		}
	}

	companion object {
		const val ZOOM_STEP = 0.05f

		/** Steps of ZOOM_STEP above no zoom, shared by both zoom buttons; UiAction 10 resets it. */
		@JvmField
		var zoomLevel = 0
	}
}
