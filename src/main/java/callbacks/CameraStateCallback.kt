package callbacks

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import com.syvofen.tapee.MainActivity
import effects.IntensityFilter

/**
 * Opens the live preview: once the camera is open, a pipeline with the camera as its start node
 * is built at outputSize into the preview, with a recorder (the microphone when vhsAudio is on),
 * and the current filter and effect amount are applied.
 */
class CameraStateCallback(val activity: MainActivity) : CameraDevice.StateCallback() {

	override fun onOpened(camera: CameraDevice) {
		val a = activity
		a.cameraDevice = camera
		a.cameraReady = true
		val builder = IntensityFilter.Builder(camera, a.outputSize ?: a.targetSize)
		builder.outputPath = ""
		builder.recordVideo = true
		builder.recordAudio = a.vhsAudio
		val pipeline = builder.into(MainActivity.previewView)
		MainActivity.filterPipeline = pipeline
		val node = pipeline.startNode as IntensityFilter
		node.activeArray = a.cameraCharacteristics?.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)
		node.zoom = 1f + TouchListener.zoomLevel * TouchListener.ZOOM_STEP
		a.attachFilterListeners()
		MainActivity.applyEffectAmount(a)
	}

	override fun onDisconnected(camera: CameraDevice) {
		release(camera)
	}

	override fun onError(camera: CameraDevice, error: Int) {
		release(camera)
	}

	fun release(camera: CameraDevice) {
		camera.close()
		if (activity.cameraDevice == camera) activity.cameraDevice = null
		activity.cameraReady = false
	}
}
