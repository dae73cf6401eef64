package callbacks

import android.content.ContentValues
import android.content.Context
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast
import com.syvofen.tapee.MainActivity
import com.syvofen.tapee.R
import recording.VideoRecorder
import java.io.File

/**
 * Follows the recorder and the imported video's player. A recording shows the blinking REC sign
 * and a stop label on the shutter; a finished file is published to the gallery. When an imported
 * video ends, its export stops and the video rewinds; a finished seek shows the frame.
 */
class MediaListener(val activity: MainActivity) : VideoRecorder.RecordingListener,
	MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnCompletionListener {

	override fun onRecordingStarted() {
		activity.runOnUiThread {
			activity.overlayView.visibility = View.VISIBLE
			activity.shutterButton.setText(R.string.stop)
			activity.uiHandler.postDelayed(activity.UI_RUNNABLE, 500)
		}
	}

	override fun onRecordingStopped() {
		activity.runOnUiThread(UiTask(activity, 1))
		activity.runOnUiThread { activity.overlayView.visibility = View.GONE }
	}

	override fun onRecordingFinished(path: String) {
		val published = publish(activity, File(path), "video/mp4")
		activity.runOnUiThread {
			Toast.makeText(activity, if (published) "Video saved to the gallery" else "Video not saved", Toast.LENGTH_SHORT).show()
		}
	}

	override fun onSeekComplete(mp: MediaPlayer) {
		MainActivity.previewView.requestRender()
	}

	override fun onCompletion(mp: MediaPlayer) {
		val recorder = activity.videoRecorder
		if (activity.exportPending && recorder != null && recorder.isRecording()) {
			activity.exportPending = false
			recorder.stopRecording()
		}
		activity.pendingReset = true
		activity.pauseAndRewind()
		activity.pendingReset = false
	}

	companion object {
		/**
		 * Puts a finished file in the gallery: from Android 10 a copy in MediaStore under
		 * DCIM/Tapee, below that a scan of the file where createOutputFile put it.
		 */
		@JvmStatic
		fun publish(context: Context, file: File, mimeType: String): Boolean {
			if (!file.exists() || file.length() == 0L) {
				Log.e("Gallery", "Nothing to publish at " + file)
				return false
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf(mimeType), null)
				return true
			}
			val collection = if (mimeType.startsWith("video/")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
			else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
			val values = ContentValues()
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
			values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Tapee")
			values.put(MediaStore.MediaColumns.IS_PENDING, 1)
			val resolver = context.contentResolver
			val uri = resolver.insert(collection, values) ?: return false
			try {
				resolver.openOutputStream(uri)!!.use { out -> file.inputStream().use { it.copyTo(out) } }
			} catch (e: Exception) {
				Log.e("Gallery", "Copy failed", e)
				resolver.delete(uri, null, null)
				return false
			}
			values.clear()
			values.put(MediaStore.MediaColumns.IS_PENDING, 0)
			resolver.update(uri, values, null, null)
			file.delete()
			return true
		}
	}
}
