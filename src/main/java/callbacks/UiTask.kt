package callbacks

import android.view.View
import com.syvofen.tapee.MainActivity
import com.syvofen.tapee.R

/**
 * Main-screen UI changes, run on the UI thread, chosen by kind: 0 the controls of imported media,
 * 1 leaving the recording state, 2 the flash button by flashAvailable, 3 the blinking REC sign
 * while recording (UI_RUNNABLE), 4 the controls of the live camera.
 */
class UiTask(val activity: MainActivity, val kind: Int) : Runnable {

	override fun run() {
		val a = activity
		when (kind) {
			0 -> {
				a.backButton.visibility = View.VISIBLE
				for (v in arrayOf(a.switchButton, a.zoomInButton, a.zoomOutButton, a.flashButton, a.importButton)) {
					v.visibility = View.GONE
				}
			}
			1 -> {
				a.uiHandler.removeCallbacks(a.UI_RUNNABLE)
				a.shutterButton.setText(R.string.rec)
			}
			2 -> a.flashButton.visibility = if (a.flashAvailable && !a.sessionStarted) View.VISIBLE else View.GONE
			3 -> if (a.videoRecorder?.isRecording() == true) {
				a.overlayView.visibility = if (a.overlayView.visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
				a.uiHandler.postDelayed(this, 500)
			}
			4 -> {
				a.backButton.visibility = View.GONE
				for (v in arrayOf(a.switchButton, a.zoomInButton, a.zoomOutButton, a.importButton)) {
					v.visibility = View.VISIBLE
				}
			}
		}
	}
}
