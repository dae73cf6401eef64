package callbacks

import android.graphics.Bitmap
import android.widget.Toast
import com.syvofen.tapee.MainActivity
import recording.VideoRecorder
import java.io.File
import java.io.FileOutputStream

/**
 * Takes the photo: the filtered frame that the recorder hands over is saved as a JPEG at
 * outputPath and published to the gallery.
 */
class FrameListener(val activity: MainActivity, val kind: Int) : VideoRecorder.FrameCallback {

	override fun onFrame(frame: Bitmap?) {
		val path = activity.outputPath
		var saved = false
		if (frame != null && path != null) {
			val file = File(path)
			saved = FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 95, it) } &&
					MediaListener.publish(activity, file, "image/jpeg")
		}
		activity.runOnUiThread {
			Toast.makeText(activity, if (saved) "Photo saved to the gallery" else "Photo not saved", Toast.LENGTH_SHORT).show()
		}
	}
}
