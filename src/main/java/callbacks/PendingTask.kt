package callbacks

import android.content.Intent
import com.syvofen.tapee.MainActivity

/**
 * The import button's task (kind 0): opens the system picker for an image or a video, with
 * MainActivity's request code; the session flag keeps the camera closed while it shows.
 */
class PendingTask(val kind: Int, val activity: MainActivity) : Runnable {

	override fun run() {
		val intent = Intent(Intent.ACTION_GET_CONTENT)
			.setType("*/*")
			.addCategory(Intent.CATEGORY_OPENABLE)
			.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
		activity.sessionStarted = true
		activity.startActivityForResult(intent, activity.importRequestCode)
	}
}
