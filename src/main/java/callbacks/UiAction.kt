package callbacks

import com.syvofen.tapee.MainActivity

/**
 * A main-screen action with a value, run on the UI thread before the camera opens. Kind 10 (the
 * zoom-in control's code) sets the zoom level, 0 being no zoom.
 */
class UiAction(val activity: MainActivity, val kind: Int, val value: Int) : Runnable {

	override fun run() {
		if (kind == 10) {
			TouchListener.zoomLevel = value
			activity.intensityFilter?.let {
				it.zoom = 1f + value * TouchListener.ZOOM_STEP
				it.updateRequest()
			}
		}
	}
}
