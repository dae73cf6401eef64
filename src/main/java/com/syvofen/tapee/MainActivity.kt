/*
 * Runs the camera screen of a retro video-effect app. It asks Camera2 to open a camera, or takes
 * an image or video picked by the user, and sends frames through a FilterPipeline whose source
 * node feeds a shader chain, an optional on-screen-display overlay and an effect filter; paid
 * filters stay locked until billing state allows them. Lifecycle drives the flow: onCreate binds
 * views and reads preferences, onResume either opens the camera or resumes an imported session,
 * and onPause and onDestroy stop recording and close the camera. Both importImage and importVideo
 * end in attachFilterListeners, which calls rebuildFilterPipeline, applyFilterParameters and
 * refreshFilterAccess for the filter named by currentFilter. The companion object keeps the
 * preview view, camera id and pipeline as static state, and sessionStarted with isVideoSource
 * decides whether the camera or an imported source is live.
 */
package com.syvofen.tapee

import base.BaseActivity
import billing.BillingEvent
import billing.BillingListener
import callbacks.CameraStateCallback
import callbacks.FrameListener
import callbacks.LicenseCallback
import callbacks.MediaListener
import callbacks.PendingTask
import callbacks.TouchListener
import callbacks.UiAction
import callbacks.UiTask
import effects.IntensityFilter
import filters.EffectFilter
import filters.FilterPresets
import filters.ShaderChain
import image.ImageFilterBuilder
import osd.OsdOverlay
import playback.PlayerOptions
import prefs.PreferenceStore
import recording.VideoRecorder
import render.FilterPipeline
import util.SizeComparator
import video.VideoFilter
import video.VideoFilterBuilder
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Range
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import cn.ezandroid.lib.ezfilter.core.environment.TextureFitView
import com.github.javiersantos.piracychecker.PiracyChecker
import com.dornetia.sdk.analytics.dornetia.DornetiaEventInfo
import com.dornetia.sdk.delegate.DornetiaDelegate
import com.dornetia.sdk.models.customer.CustomerInfo
import com.dornetia.sdk.models.entitlements.SubscriptionStatus
import com.dornetia.sdk.models.internal.RedemptionResult
import com.dornetia.sdk.paywall.presentation.PaywallInfo
import java.io.File
import java.net.URI
import java.util.Calendar
import java.util.Collections

/**
 * Acts as the billing listener of TapeeApp.billingManager between onStart and onStop, and
 * implements the paywall SDK delegate interface with empty callbacks. Most fields are mutable
 * screen state, written and read by the lifecycle methods and by the helper objects that receive
 * this activity in their constructors.
 */
class MainActivity : BaseActivity(), BillingListener, DornetiaDelegate {

	/**
	 * Static members live for the whole process rather than one activity instance, so a recreated
	 * activity still sees the previous camera id and pipeline until they are replaced.
	 */
	companion object {
		/**
		 * Assigned in onCreate; importImage and importVideo build their pipelines into it and
		 * onResume asks it to re-render a still image.
		 */
		lateinit var previewView: TextureFitView
		/**
		 * Kept when findCameraId finds no match, so openCamera then falls back to the id from an
		 * earlier successful lookup, if there was one.
		 */
		var cameraId: String? = null
		/**
		 * importImage and importVideo assign the pipeline their builder returns.
		 * rebuildFilterPipeline and attachFilterListeners dereference it with !!, so they may only
		 * run once a pipeline is set; pauseAndRewind and applyEffectAmount return quietly while it
		 * is null.
		 */
		var filterPipeline: FilterPipeline? = null
		val zeroBytes: ByteArray = ByteArray(16)

		/**
		 * Maps the activity's effectAmount onto the intensity of the pipeline's source node when
		 * that node is an IntensityFilter; any other source type, or no pipeline at all, is
		 * ignored.
		 */
		@JvmStatic
		fun applyEffectAmount(activity: MainActivity) {
			val pipeline = filterPipeline
			if (pipeline != null) {
				val filter = pipeline.startNode
				if (filter is IntensityFilter) {
					val amount = activity.effectAmount
					// Clamps the amount to 0..150 and scales it to 1..3.7. The default 15 gives
					// 15/150*2.7+1 = 1.27; 150 or more gives 3.7; zero or a negative amount gives
					// 1.
					filter.intensity = Math.max(0f, Math.min(150f, amount)) / 150f * 2.7f + 1f
				}
			}
		}

		/**
		 * Picks a camera output size for a target of textureViewWidth by textureViewHeight.
		 * textureViewWidth must be nonzero because it divides, and choices must be non-empty
		 * because the fallback starts from choices[0]; openCamera checks the second before
		 * calling.
		 */
		@JvmStatic
		fun chooseOptimalSize(
			choices: Array<Size>,
			textureViewWidth: Int,
			textureViewHeight: Int,
		): Size {
			val bigEnough = ArrayList<Size>()
			for (option in choices) {
				// Keeps sizes whose aspect ratio equals the target's under integer arithmetic and
				// that cover the target on both axes. For a 480x360 target, 640x480 passes
				// (640*360/480 = 480), while 1920x1080 fails (1440 is not 1080).
				if (option.height == option.width * textureViewHeight / textureViewWidth &&
					option.width >= textureViewWidth &&
					option.height >= textureViewHeight
				) {
					bigEnough.add(option)
				}
			}
			return if (bigEnough.size > 0) {
				// Among the covering sizes, the minimum under SizeComparator(1) is returned.
				Collections.min(bigEnough, SizeComparator(1))
			} else {
				// With no covering size of the same ratio, the size whose pixel area is nearest
				// the target area wins, the earliest one on ties. For an 800x600 target (480000),
				// 640x480 is 172800 away and beats 1280x720, which is 441600 away.
				var best = choices[0]
				var minDiff = Int.MAX_VALUE
				val area = textureViewWidth * textureViewHeight
				for (option in choices) {
					val diff = Math.abs(option.width * option.height - area)
					if (diff < minDiff) {
						minDiff = diff
						best = option
					}
				}
				best
			}
		}
	}

	/**
	 * Every paywall delegate callback from here through handleLog has an empty body, so
	 * subscription, customer, redemption, paywall, event and log notifications from that SDK
	 * trigger nothing in this activity.
	 */
	override fun subscriptionStatusDidChange(oldStatus: SubscriptionStatus, newStatus: SubscriptionStatus) {
	}

	override fun didRedeemLink(result: RedemptionResult) {
	}

	override fun willRedeemLink() {
	}

	override fun paywallWillOpenURL(uri: URI) {
	}

	override fun paywallWillOpenDeepLink(uri: Uri) {
	}

	override fun handleCustomPaywallAction(name: String) {
	}

	override fun customerInfoDidChange(oldInfo: CustomerInfo, newInfo: CustomerInfo) {
	}

	override fun userAttributesDidChange(attributes: Map<*, *>) {
	}

	override fun didPresentPaywall(info: PaywallInfo) {
	}

	override fun didDismissPaywall(info: PaywallInfo) {
	}

	override fun willPresentPaywall(info: PaywallInfo) {
	}

	override fun willDismissPaywall(info: PaywallInfo) {
	}

	override fun handleDornetiaEvent(info: DornetiaEventInfo) {
	}

	override fun handleLog(level: String, scope: String, message: String?, info: Map<*, *>?, error: Throwable?) {
	}

	/**
	 * The request code that onActivityResult matches to treat a result as a media import; any
	 * other request code with RESULT_OK is ignored.
	 */
	val importRequestCode: Int = 560

	lateinit var purchaseButton: Button
	lateinit var backButton: Button
	lateinit var restoreButton: Button
	lateinit var importButton: Button
	lateinit var topPanel: ConstraintLayout
	lateinit var hintPanel: ConstraintLayout
	lateinit var warningPanel: ConstraintLayout
	lateinit var overlayView: View
	lateinit var hintText: TextView
	lateinit var unlockHintText: TextView

	/**
	 * Date text for the on-screen display, loaded or generated in loadPreferences;
	 * rebuildFilterPipeline hands it to the overlay only when changeYear is true.
	 */
	var customDate: String? = null
	var changeYear: Boolean = false
	var showOsd: Boolean = false
	var vhsAudio: Boolean = false
	var fpsRange: Range<*>? = null
	var cameraManager: CameraManager? = null
	var cameraDevice: CameraDevice? = null
	var cameraCharacteristics: CameraCharacteristics? = null
	/**
	 * Cached by attachFilterListeners from the pipeline's source node when that node is an
	 * IntensityFilter.
	 */
	var intensityFilter: IntensityFilter? = null
	/**
	 * Set by attachFilterListeners from the pipeline's end points; onPause and onDestroy stop it
	 * while it is recording.
	 */
	var videoRecorder: VideoRecorder? = null
	lateinit var touchHintIcon: ImageView
	/**
	 * Frame size of the current source: chooseOptimalSize sets it for the camera and
	 * computeResizedSize for imports. The OSD sizing in rebuildFilterPipeline reads it with !!, so
	 * it must be set before a rebuild with OSD enabled.
	 */
	var outputSize: Size? = null
	lateinit var shutterButton: Button
	lateinit var piracyChecker: PiracyChecker
	lateinit var switchButton: Button
	lateinit var preferenceStore: PreferenceStore
	lateinit var zoomInButton: Button
	lateinit var preferences: SharedPreferences
	lateinit var zoomOutButton: Button
	lateinit var osdOverlay: OsdOverlay
	lateinit var nextFilterButton: Button
	/**
	 * Replaced on each rebuildFilterPipeline, and null for a filter name that has no shader case
	 * there.
	 */
	var shaderChain: ShaderChain? = null
	lateinit var orientationButton: Button
	/**
	 * Replaced on each rebuildFilterPipeline together with shaderChain; applyFilterParameters
	 * writes its uniforms.
	 */
	var effectFilter: EffectFilter? = null
	lateinit var flashButton: Button
	lateinit var unlockButton: Button

	/**
	 * Set on a first start, which onCreate detects by the absence of the firstStart key, while the
	 * swipe hint is on screen.
	 */
	var showingFirstStart: Boolean = false
	var startupStage: Int = 0
	/**
	 * Chooses the orientation button artwork in onCreate and survives recreation through
	 * onSaveInstanceState.
	 */
	var isVideo: Boolean = true
	/**
	 * When true the screen is in an imported-media session: onPause, onDestroy and onResume leave
	 * the camera closed, and the OSD is told the media is imported. openCamera, resetImportState
	 * and a cancelled activity result clear it.
	 */
	var sessionStarted: Boolean = false
	/**
	 * True for an imported video, false for an imported image or the camera. It decides between
	 * rewinding playback and requesting a single render, and rebuildFilterPipeline skips its
	 * explicit render while it is true.
	 */
	var isVideoSource: Boolean = false
	/**
	 * Index into FilterPresets.FILTER_NAMES; it comes from saved state or the last_filter
	 * preference and selects currentFilter in onCreate.
	 */
	var currentFilterIndex: Int = 0
	/**
	 * The filter name that every when block in applyFilterParameters and rebuildFilterPipeline
	 * switches on, and that refreshFilterAccess checks against the product lists.
	 */
	var currentFilter: String? = ""
	/**
	 * Handler() with no looper argument binds to the looper of the thread constructing the
	 * activity, which is the main thread.
	 */
	val mainHandler: Handler = Handler()
	val folderName: String = "Tapee"
	var outputPath: String? = null
	/**
	 * Camera2 delivers the cameraStateCallback events from openCamera on this handler, so they run
	 * on the main thread.
	 */
	val cameraHandler: Handler = Handler(Looper.getMainLooper())
	var useFrontCamera: Boolean = false
	var cameraReady: Boolean = false
	/**
	 * Written by readFlashAvailability for the camera chosen in openCamera.
	 */
	var flashAvailable: Boolean = false
	/**
	 * Touch-controlled effect strength; openCamera resets it to 15 on every open and
	 * applyEffectAmount maps it to a filter intensity.
	 */
	var effectAmount: Float = 15f
	val uiHandler: Handler = Handler()
	var exportPending: Boolean = false
	var pendingReset: Boolean = false
	var lastTapTime: Long = 0L
	val importListener: PendingTask = PendingTask(0, this)
	/**
	 * The two target sizes that the high_resolution preference chooses between in loadPreferences.
	 */
	val LOW_RES: Size = Size(480, 360)
	val HIGH_RES: Size = Size(800, 600)
	/**
	 * Starts at 0x0 and only has meaning after loadPreferences. chooseOptimalSize divides by its
	 * width, and computeResizedSize uses only its width, as the long side of imported media.
	 */
	var targetSize: Size = Size(0, 0)
	/**
	 * Passed to every CameraManager.openCamera call and created once per activity.
	 */
	val cameraStateCallback: CameraStateCallback = CameraStateCallback(this)
	val UI_RUNNABLE: UiTask = UiTask(this, 3)
	val frameListener: FrameListener = FrameListener(this, 0)

	/**
	 * Binds views, reads preferences and starts the licence check, then shows the first-start hint
	 * and attaches touch listeners; the camera is opened later, by onResume.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(R.layout.act_main)

		// Restore state if available
		if (savedInstanceState != null) {
			// These restored values are provisional: loadPreferences below replaces
			// currentFilterIndex whenever last_filter is stored, and currentFilter is recomputed
			// from the index afterwards, so only isVideo is certain to keep its restored value.
			currentFilterIndex = savedInstanceState.getInt("currentFilterIndex")
			currentFilter = savedInstanceState.getString("currentFilter")
			isVideo = savedInstanceState.getBoolean("isVideo")
		}

		// View Bindings
		previewView = findViewById(R.id.textureView)
		shutterButton = findViewById(R.id.shutterButton)
		switchButton = findViewById(R.id.switchCamera)
		zoomInButton = findViewById(R.id.zoomIn)
		zoomOutButton = findViewById(R.id.zoomOut)
		backButton = findViewById(R.id.backButton)
		topPanel = findViewById(R.id.topPanel)
		overlayView = findViewById(R.id.overlayView)
		touchHintIcon = findViewById(R.id.touch_hint_icon)
		hintPanel = findViewById(R.id.hint_panel)
		hintText = findViewById(R.id.hint_text)
		unlockHintText = findViewById(R.id.unlock_hint_text)
		nextFilterButton = findViewById(R.id.nextFilter)
		orientationButton = findViewById(R.id.orientationButton)
		flashButton = findViewById(R.id.flashButton)
		importButton = findViewById(R.id.importButton)
		warningPanel = findViewById(R.id.warning_panel)
		unlockButton = findViewById(R.id.single_purchase_button)
		purchaseButton = findViewById(R.id.subscription_button)
		restoreButton = findViewById(R.id.resotre_button)

		// initialize preferenceStore
		preferenceStore = PreferenceStore(5, false).apply {
			// Inside apply, the preferences property being assigned belongs to the store rather
			// than to the activity; the firstStart and instaunlock checks later cast and read it.
			preferences = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)
		}

		// Signing certificate and Play licensing check
		piracyChecker = PiracyChecker(this).apply {
			// The checker is given a signing certificate hash and a licensing public key, and
			// LicenseCallback receives its verdict.
			enableSigningCertificates("2/qSPXIixMvByAe87h0o/jW/hG0=")
			enableGooglePlayLicensing("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAopns7Xy5R7XxGjvz1p/zkp0Q6MHWqas0pW0dqRYlB0MX2NwYA+veuCulMaQl7oBUc1pytmmsyzyKHXSNk1ubPqA1gXEArJUQfRZ4+VQucsbEwST+0zx8ST6redmvqe35djQ1bE8P/0t3aAKQDy0n6e/hZmya/MWsCqXGNz0MeOEYwLyrAxxm9tgegA0G2/LzuYNt/1upQZpsfAqENUZas43zFzh5rEuErjviQsoOgOy7XOEVzDZeSrAqaVYR2GiSHcY4938g74PvBFUXida7BTmjf4WFFFDdRUcblEuHMTKkyTas8zQcMEaTXYvAX1oU2pIMAmXeAiFD36KrSr1xkQIDAQAB")
			callback(LicenseCallback(this@MainActivity))
		}
		// Started once per activity and released in onDestroy, after super.onDestroy.
		piracyChecker.start()

		// Load user's preferences
		loadPreferences()

		osdOverlay = OsdOverlay(this)
		touchHintIcon.visibility = View.GONE

		if (isVideo) {
			orientationButton.setBackgroundResource(R.drawable.landscape_button)
		} else {
			orientationButton.setBackgroundResource(R.drawable.portrait_button)
		}

		// Ends the process, after showing a toast, when FilterPresets.PRODUCT_FILTERS lacks any of
		// these nine names; containsAll checks membership only, so order and extra entries do not
		// matter.
		if (!(FilterPresets.PRODUCT_FILTERS.toList().containsAll(
				listOf(
					"vhs",
					"vision",
					"sharpvision",
					"generation",
					"generation_loss",
					"clean",
					"tv",
					"broke",
					"skyline",
				)
			))
		) {
			Toast.makeText(
				this,
				"Something went wrong, try again later",
				Toast.LENGTH_LONG,
			).show()
			// Terminates the app's own process; this runs before any filter name is chosen.
			android.os.Process.killProcess(android.os.Process.myPid())
		}

		overlayView.visibility = View.GONE
		hintPanel.visibility = View.GONE

		// FILTER_NAMES must hold an entry at currentFilterIndex, whether the index came from saved
		// state or from the last_filter preference, or this lookup throws.
		currentFilter = FilterPresets.FILTER_NAMES[currentFilterIndex]

		// A missing firstStart key marks a first launch. Nothing in this class writes that key, so
		// the hint shows on every start until the key is stored somewhere.
		if (!(preferenceStore.preferences as SharedPreferences).contains("firstStart")) {
			startupStage = 1
			showingFirstStart = true
			val wm = getSystemService(WINDOW_SERVICE) as WindowManager
			val displayMetrics = DisplayMetrics()
			wm.defaultDisplay.getMetrics(displayMetrics)
			// Puts the hint icon's top-left corner at the display centre; on a 1080x2340 screen
			// that is x = 540, y = 1170.
			val width = displayMetrics.widthPixels / 2
			val height = displayMetrics.heightPixels / 2
			touchHintIcon.x = width.toFloat()
			touchHintIcon.y = height.toFloat()
			touchHintIcon.visibility = View.VISIBLE
			touchHintIcon.startAnimation(
				AnimationUtils.loadAnimation(this, R.anim.swipe)
			)
			hintText.text = "Move your finger up and down\n" +
					"to increase effect amount"
			hintPanel.visibility = View.VISIBLE
		}

		// Each of the 13 touchable views gets its own TouchListener with a distinct selector from
		// 0 to 12, so a new touchable view needs an unused selector that TouchListener handles.
		importButton.setOnTouchListener(TouchListener(this, 4))
		switchButton.setOnTouchListener(TouchListener(this, 8))
		shutterButton.setOnTouchListener(TouchListener(this, 9))
		zoomInButton.setOnTouchListener(TouchListener(this, 10))
		zoomOutButton.setOnTouchListener(TouchListener(this, 11))
		nextFilterButton.setOnTouchListener(TouchListener(this, 12))
		backButton.setOnTouchListener(TouchListener(this, 0))
		orientationButton.setOnTouchListener(TouchListener(this, 1))
		flashButton.setOnTouchListener(TouchListener(this, 2))
		previewView.setOnTouchListener(TouchListener(this, 3))
		unlockButton.setOnTouchListener(TouchListener(this, 5))
		purchaseButton.setOnTouchListener(TouchListener(this, 6))
		restoreButton.setOnTouchListener(TouchListener(this, 7))

	}

	/**
	 * Acts only on successful results for importRequestCode; the content type of the returned URI
	 * routes the import to importVideo or importImage.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == RESULT_OK) {
			if (requestCode == importRequestCode) {
				try {
					val uri = data!!.data
					val type = contentResolver.getType(uri!!)
					// Posted before the type dispatch, so it runs for videos, images and unknown
					// types alike.
					runOnUiThread(UiTask(this, 0))
					if (type != null && type.startsWith("video/")) {
						importVideo(uri)
						return
					}
					if (type != null && type.startsWith("image/")) {
						importImage(uri)
						return
					}
					// A null or unsupported type returns to the camera through resetImportState
					// and shows a failure toast.
					Log.e("Importing error", "Import: Cant find mimetype")
					resetImportState()
					Toast.makeText(this, "Failed to load media", Toast.LENGTH_SHORT).show()
					return
				} catch (e: Exception) {
					Log.e("Importing error", "Import: Generic error")
					e.printStackTrace()
					resetImportState()
					Toast.makeText(this, "Failed to load media", Toast.LENGTH_SHORT).show()
					return
				}
			}
		} else if (resultCode == RESULT_CANCELED) {
			// A cancelled result from any request clears the imported-session flag, so the next
			// onResume reopens the camera.
			sessionStarted = false
		}
	}

	/**
	 * Skips closeCamera during an imported session, stops a running recording, and releases the
	 * piracy checker after the base class has been destroyed.
	 */
	override fun onDestroy() {
		if (!sessionStarted) {
			closeCamera()
		}

		if (videoRecorder != null && videoRecorder!!.isRecording()) {
			videoRecorder?.stopRecording()

			runOnUiThread(UiTask(this, 1))
			overlayView.visibility = View.GONE
		}

		super.onDestroy()

		piracyChecker.destroy()
	}

	/**
	 * Stops an active recording before anything else. Outside an imported session the camera is
	 * closed; for an imported video, playback is paused and rewound so that it starts again from
	 * frame 0.
	 */
	override fun onPause() {
		if (videoRecorder != null && videoRecorder!!.isRecording()) {
			videoRecorder!!.stopRecording()

			runOnUiThread(UiTask(this, 1))
			overlayView.visibility = View.GONE
		}
		super.onPause()

		if (!sessionStarted) {
			closeCamera()
			return
		}

		// For video sources: pause playback and rewind to frame 0
		if (isVideoSource) {
			pauseAndRewind()
		}
	}

	/**
	 * Reloads preferences before anything else, so targetSize and the OSD settings changed while
	 * paused are in place before openCamera sizes the output or attachFilterListeners rebuilds the
	 * filters.
	 */
	override fun onResume() {
		loadPreferences()
		super.onResume()

		try {
			if (!sessionStarted) {
				// Initialize camera
				runOnUiThread(UiAction(this, 10, 0))
				openCamera()
			} else {
				// An imported session resumes without reopening the camera: a video is rewound, an
				// image is re-rendered, and in both cases the filter chain is rebuilt.
				if (isVideoSource) {
					pauseAndRewind()
				} else {
					previewView.requestRender()
				}
				attachFilterListeners()
			}
		} catch (e: Exception) {
			e.printStackTrace()
			Toast.makeText(this, "" + e, Toast.LENGTH_LONG).show()
		}
	}

	/**
	 * Saves the three keys that onCreate reads back.
	 */
	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putInt("currentFilterIndex", currentFilterIndex)
		outState.putString("currentFilter", currentFilter)
		outState.putBoolean("isVideo", isVideo)
	}

	/**
	 * Registers with the shared billing manager, then starts product-details and purchase queries
	 * on the manager's own client with code 0 and fresh empty lists.
	 */
	override fun onStart() {
		super.onStart()

		val billing = TapeeApp.billingManager

		// The contains check keeps this activity from being registered twice.
		if (!billing.listeners.contains(this)) {
			billing.listeners.add(this)
		}
		billing.queryProductDetails(
			billing.getClient(),
			0,
			ArrayList(),
			ArrayList(),
		)
		billing.queryPurchases(billing.getClient(), 0, ArrayList())
	}

	/**
	 * Unregisters, so billing events stop reaching this activity until onStart registers it again.
	 */
	override fun onStop() {
		super.onStop()
		TapeeApp.billingManager.listeners.remove(this)
	}

	/**
	 * Logs every event, and for product-detail results also logs the first ten product filters
	 * with their details. Only CONSUME_PURCHASE_SUCCESS and CONSUME_PURCHASE_FAILED change the UI:
	 * success hides the unlock panel with a success toast, and failure shows a failure toast.
	 */
	override fun onBillingEvent(event: BillingEvent, message: String?, code: Int?, subCode: Int?) {
		Log.d("Billing", "event=" + event + " | msg=" + message + " | code=" + code + " | subCode=" + subCode)
		if (event == BillingEvent.QUERY_PRODUCT_DETAILS_COMPLETE || event == BillingEvent.QUERY_PRODUCT_DETAILS_FAILED) {
			Log.d("Billing", "productDetailsQueried=" + TapeeApp.billingManager.productDetailsQueried)
			Log.d("Billing", "unfetched=" + TapeeApp.billingManager.unfetched)
			val products = FilterPresets.PRODUCT_FILTERS
			// Reads indices 0 to 9, so PRODUCT_FILTERS must hold at least ten entries here.
			for (i in 0 until 10) {
				val product = products[i]
				Log.d("Billing", product + " -> " + TapeeApp.billingManager.getProductDetails(product))
			}
		}
		val consumeSuccess = BillingEvent.CONSUME_PURCHASE_SUCCESS
		val consumeFailed = BillingEvent.CONSUME_PURCHASE_FAILED
		if (listOf(consumeSuccess, consumeFailed).contains(event)) {
			if (event != consumeSuccess && event != BillingEvent.PURCHASE_COMPLETE) {
				if (event == consumeFailed || event == BillingEvent.PURCHASE_FAILED) {
					Toast.makeText(this, "Purchase failed, please wait", Toast.LENGTH_SHORT).show()
					return
				}
			} else {
				hideUnlockPanel()
				Toast.makeText(this, "Purchase success!", Toast.LENGTH_SHORT).show()
			}
		}
	}

	/**
	 * Reads whether the currently selected camera reports a flash. With no characteristics the
	 * method returns at once, leaving flashAvailable unchanged.
	 */
	fun readFlashAvailability() {
		try {
			val chars = cameraCharacteristics ?: return
			// A null FLASH_INFO_AVAILABLE counts as no flash, and any exception below also leaves
			// flashAvailable false.
			flashAvailable = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
			runOnUiThread(UiTask(this, 2))
		} catch (e: Exception) {
			e.printStackTrace()
			flashAvailable = false
		}
	}

	/**
	 * Decides whether the current filter may be used, shows or hides the unlock panel to match,
	 * and returns true when the shutter stays enabled. The checks run in this order: the unlock
	 * purchase, free filters, insta-unlock filters without the instaunlock key, then unpurchased
	 * product filters.
	 */
	fun refreshFilterAccess(): Boolean {
		// Owning the unlock product opens every filter, whatever list it is in.
		val premium = TapeeApp.billingManager.isPurchased("unlock")
		if (premium) {
			hideUnlockPanel()
			return true
		}

		val filterId = currentFilter
		val isProductFilter = FilterPresets.PRODUCT_FILTERS.contains(filterId)
		val sbnFilters = FilterPresets.INSTA_UNLOCK_FILTERS

		// A filter in neither list is free; a null currentFilter also lands here unless one of the
		// lists contains null.
		if (!isProductFilter && !sbnFilters.contains(filterId)) {
			hideUnlockPanel()
			return true
		}

		// Insta-unlock filters stay locked only until the instaunlock key exists in the store's
		// preferences, and while locked the panel shows only the restore button.
		if (sbnFilters.contains(filterId) && !(preferenceStore.preferences as SharedPreferences).contains("instaunlock")) {
			warningPanel.visibility = View.VISIBLE
			unlockButton.visibility = View.GONE
			purchaseButton.visibility = View.GONE
			unlockHintText.visibility = View.GONE

			restoreButton.visibility = View.VISIBLE
			restoreButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.restore_intro))

			shutterButton.isEnabled = false
			shutterButton.alpha = 0.3f
			return false
		}

		// A product filter that is not insta-unlock and not purchased shows the purchase and
		// unlock buttons. A filter in both lists never locks here: once the instaunlock key
		// exists, it falls through and is unlocked.
		if (!TapeeApp.billingManager.isPurchased(filterId) && !sbnFilters.contains(filterId)) {
			warningPanel.visibility = View.VISIBLE
			unlockButton.visibility = View.VISIBLE
			purchaseButton.visibility = View.VISIBLE
			unlockHintText.visibility = View.VISIBLE
			purchaseButton.startAnimation(AnimationUtils.loadAnimation(this, R.anim.restore_intro))

			restoreButton.clearAnimation()
			restoreButton.visibility = View.GONE

			shutterButton.isEnabled = false
			shutterButton.alpha = 0.3f
			return false
		}

		hideUnlockPanel()
		return true
	}

	/**
	 * Returns from a failed import to live camera preview. Clearing both session flags here keeps
	 * the lifecycle methods in camera mode even before openCamera clears them again.
	 */
	fun resetImportState() {
		runOnUiThread(UiTask(this, 4))
		sessionStarted = false
		isVideoSource = false
		openCamera()
	}

	/**
	 * Returns the first camera id whose lens faces the requested way, or null when none does or
	 * access fails. cameraManager must already be set. As a side effect cameraCharacteristics is
	 * left holding the last camera inspected, so openCamera re-reads it for the chosen id.
	 */
	fun findCameraId(useFront: Boolean): String? {
		try {
			for (id in cameraManager!!.cameraIdList) {
				cameraCharacteristics = cameraManager!!.getCameraCharacteristics(id)
				val facing = cameraCharacteristics!!.get(CameraCharacteristics.LENS_FACING)
				if (((useFront && facing == CameraCharacteristics.LENS_FACING_FRONT) ||
							(!useFront && facing == CameraCharacteristics.LENS_FACING_BACK))
				) {
					return id
				}
			}
		} catch (e: CameraAccessException) {
			Log.e("Error", "Errore nell'accesso alla fotocamera", e)
		}
		return null
	}

	/**
	 * Closes any open device and resets to camera mode with the default effect amount, then picks
	 * an id and output size and reads flash support. It then asks Camera2 to open the device
	 * asynchronously, and cameraStateCallback receives the result.
	 */
	fun openCamera() {
		closeCamera()

		// Because both flags are reset here, any call to openCamera, including the one in
		// resetImportState, ends an imported session.
		sessionStarted = false
		isVideoSource = false
		effectAmount = 15f

		// The manager is fetched the first time it is needed and reused after that.
		if (cameraManager == null) cameraManager =
			getSystemService(CAMERA_SERVICE) as CameraManager

		try {
			val camId = findCameraId(useFrontCamera)
			// A null lookup keeps the previous static cameraId, so asking for a facing the device
			// lacks reopens the last camera instead of failing.
			if (camId != null) cameraId = camId
			val safeId = cameraId
			if (safeId == null) {
				Log.e("setupCamera", "No camera ID available")
			} else {
				cameraCharacteristics = cameraManager!!.getCameraCharacteristics(safeId)
				val map = cameraCharacteristics!!.get(
					CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
				)
				val sizes = map?.getOutputSizes(SurfaceTexture::class.java)
				// With no SurfaceTexture sizes, outputSize falls back to targetSize itself.
				outputSize = if (sizes.isNullOrEmpty()) {
					Log.e("setupCamera", "No output sizes available for SurfaceTexture")
					targetSize
				} else {
					chooseOptimalSize(sizes, targetSize.width, targetSize.height)
				}
				// Flash support is read only after cameraCharacteristics has been re-fetched for
				// the chosen camera.
				readFlashAvailability()
			}
		} catch (e: CameraAccessException) {
			e.printStackTrace()
		} catch (e: IllegalArgumentException) {
			Log.e("setupCamera", "Invalid camera ID: ${e.message}")
		}

		val id = cameraId
		val manager = cameraManager
		if (id != null && manager != null) {
			try {
				// Each failure is logged and leaves the activity with no open device; only a
				// revoked permission also shows a toast.
				manager.openCamera(id, cameraStateCallback, cameraHandler)
			} catch (e: CameraAccessException) {
				e.printStackTrace()
			} catch (e: SecurityException) {
				Log.e("openCamera", "Camera permission revoked: ${e.message}")
				Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show()
			} catch (e: IllegalArgumentException) {
				Log.e("openCamera", "Invalid camera: ${e.message}")
			}
		} else {
			Log.e("openCamera", "Camera not ready, aborting open")
		}
	}

	/**
	 * Computes outputPath for a new capture; on failure it shows a toast and leaves outputPath as
	 * it was. The isVideo parameter shadows the field of the same name.
	 */
	fun createOutputFile(isVideo: Boolean) {
		var storageDir: File?

		// Usa getExternalCacheDir() per Android 10+
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			// From Android 10 on, files go to the app-specific external cache, which needs no
			// storage permission and is removed together with the app. Earlier versions use a
			// Tapee folder under the public Movies or Pictures directory.
			storageDir = getExternalCacheDir() // Questo salva i file in una cartella della app
		} else {
			// Android versioni inferiori
			storageDir = if (isVideo) {
				// Salva i file video in una cartella sottostante alla cartella movies
				File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
					folderName,
				)
			} else {
				// Salva i file immagine in una cartella sottostante alla cartella pictures
				File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
					folderName,
				)
			}
		}

		// Crea la cartella personalizzata se non esiste
		if (storageDir != null && !storageDir.exists() && !storageDir.mkdirs()) {
			// When mkdirs fails for a folder that does not exist yet, the null check below ends
			// the method.
			Toast.makeText(this, "Failed to create directory", Toast.LENGTH_LONG).show()
			storageDir = null
		}

		// Assicurarsi che storageDir non sia null prima di procedere
		if (storageDir == null) {
			Toast.makeText(this, "Can't find saving folder", Toast.LENGTH_LONG).show()
			return
		}

		// Creazione di un nome file unico con timestamp
		val timestamp = System.currentTimeMillis()
		// The millisecond timestamp keeps names apart between captures, in the form
		// Tapee_<millis>.mp4 or Tapee_<millis>.jpg.
		val fileName = "Tapee_$timestamp" + (if (isVideo) ".mp4" else ".jpg")

		val file = File(storageDir, fileName)

		// Only the path is stored; no file is opened or created here.
		outputPath = file.absolutePath
		Log.e("Output Path", outputPath!!)
	}

	/**
	 * Pauses an imported video and seeks to 0 only when it is playing or its position is past 0,
	 * so a video already stopped at its start is left untouched. Each player call catches
	 * IllegalStateException on its own, so a failed pause still lets the seek run.
	 */
	fun pauseAndRewind() {
		if (!sessionStarted || !isVideoSource) return
		val pipeline = filterPipeline ?: return
		val filter = pipeline.startNode
		if (filter is VideoFilter) {
			try {
				val playing = filter.mediaPlayer?.isPlaying == true
				if (!playing) {
					val pos = try {
						filter.mediaPlayer?.currentPosition ?: 0
					} catch (e: IllegalStateException) {
						e.printStackTrace(); 0
					}
					// A paused player at 0 ms returns here; one paused at 3000 ms is paused again
					// and rewound to 0.
					if (pos <= 0) return
				}
				try {
					filter.mediaPlayer?.pause()
				} catch (e: IllegalStateException) {
					e.printStackTrace()
				}
				try {
					filter.mediaPlayer?.seekTo(0)
				} catch (e: IllegalStateException) {
					e.printStackTrace()
				}
			} catch (e: Exception) {
				Log.d("VideoControl", "Video not ready for pause/seek: ${e.message}")
			}
		}
	}

	/**
	 * Undoes a locked state: it stops the button animations, hides the warning panel and
	 * re-enables the shutter at full opacity.
	 */
	fun hideUnlockPanel() {
		restoreButton.clearAnimation()
		purchaseButton.clearAnimation()
		warningPanel.visibility = View.GONE
		shutterButton.isEnabled = true
		shutterButton.alpha = 1f
	}

	/**
	 * Reads every setting into fields and derives targetSize. onCreate and onResume both call it,
	 * and openCamera depends on it running first.
	 */
	fun loadPreferences() {
		preferences = PreferenceManager.getDefaultSharedPreferences(this)

		// Filter
		if (preferences.contains("last_filter")) {
			// When stored, last_filter overrides the index restored from saved state.
			currentFilterIndex = preferences.getInt("last_filter", 0)
		}

		// OSD - Custom date
		changeYear = preferences.getBoolean("change_year", false)
		customDate = preferences.getString("custom_date", null)
		// generate a default date if first run
		if (customDate == null) {
			val c = Calendar.getInstance()
			// Calendar months are zero-based, hence the +1; the day and month are zero-padded to
			// two digits in front of the fixed year 1984.
			customDate = String.format("%02d.%02d.1984", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1)

			// Stored once, so the generated date stays the same on later runs until the preference
			// is changed.
			val editor = preferences.edit()
			editor.putString("custom_date", customDate)
			editor.apply()
		}

		// OSD - Informational
		showOsd = preferences.getBoolean("show_osd", true)
		val osdLayout = preferences.getString("osd_layout", "default")

		// Audio
		vhsAudio = preferences.getBoolean("vhs_audio", true)

		// Resolution
		val highRes = preferences.getBoolean("high_resolution", false)

		// high_resolution selects 800x600, otherwise 480x360; only the width reaches
		// computeResizedSize.
		targetSize = if (highRes) HIGH_RES else LOW_RES
	}

	/**
	 * With no device open, this only reassigns null, so it can be called before every open.
	 */
	fun closeCamera() {
		if (cameraDevice != null) {
			cameraDevice!!.close()
		}
		cameraDevice = null
	}

	/**
	 * Decodes the picked image and sizes the output from its pixel dimensions, with no rotation.
	 * It then builds an image pipeline into the preview, attaches the filters, and requests a
	 * layout and a render, as onResume also does for images.
	 */
	fun importImage(uri: Uri) {
		Log.e("Importing", "Importing image")
		val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)

		val w = bitmap.width
		val h = bitmap.height

		// At LOW_RES, a 4000x3000 image becomes 480x360 and a 3000x4000 one becomes 360x480.
		outputSize = computeResizedSize(w, h, 0)

		Log.e(
			"ImageResize",
			"Original: ${w}x$h -> Resized: ${outputSize!!.width}x${outputSize!!.height}"
		)

		val size = outputSize!!
		val builder = ImageFilterBuilder()
		builder.width = -1
		builder.height = -1
		builder.bitmap = bitmap
		builder.width = size.width
		builder.height = size.height
		builder.outputPath = ""
		builder.recordVideo = true
		builder.recordAudio = false
		// The builder's pipeline becomes the static filterPipeline that the rest of the class
		// reads.
		filterPipeline = builder.into(previewView)

		// Marks the source as a still image, so onPause skips the rewind and onResume re-renders
		// instead.
		isVideoSource = false

		attachFilterListeners()

		previewView.requestLayout()
		previewView.requestRender()
	}

	/**
	 * Reads width, height and rotation from the file's metadata. If any of them is missing or
	 * unparsable, the retriever is released and the exception goes to onActivityResult, which
	 * returns to the camera with a toast.
	 */
	fun importVideo(uri: Uri) {
		Log.e("Importing", "Importing video")
		val retriever = MediaMetadataRetriever()
		var width = 0
		var height = 0
		var rotation = 0
		try {
			// The retriever reads the metadata straight from the content URI.
			retriever.setDataSource(this, uri)
			width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
			height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
			rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
		} finally {
			// The retriever is released on every path, including a failure.
			retriever.release()
		}

		// Rotation counts here: a 1920x1080 clip tagged 90 degrees is treated as 1080x1920 and
		// gives 270x480 at LOW_RES rather than 480x270.
		outputSize = computeResizedSize(width, height, rotation)

		Log.e(
			"VideoImport",
			"Loading video - Original: ${width}x$height -> Resized: ${outputSize!!.width}x${outputSize!!.height}"
		)

		val size = outputSize!!
		// Of the two loop assignments below, false is the one in force. Playback starts at once at
		// full volume, and recording captures audio as well as video.
		val builder = VideoFilterBuilder()
		builder.loop = true
		builder.volume = 1.0f
		builder.playerOptions = PlayerOptions()
		builder.startPlay = true
		builder.width = -1
		builder.height = -1
		builder.uri = uri
		builder.width = size.width
		builder.height = size.height
		builder.loop = false
		builder.outputPath = ""
		builder.recordVideo = true
		builder.recordAudio = true
		filterPipeline = builder.into(previewView)

		// Set after the pipeline exists, so pauseAndRewind and onResume treat this session as a
		// video.
		isVideoSource = true

		attachFilterListeners()

		// The seek-complete and playback-end listeners are attached only after
		// attachFilterListeners, on the source node of the pipeline just built.
		val source = filterPipeline!!.startNode
		if (source is VideoFilter) {
			source.seekCompleteListener = MediaListener(this) // seek complete
			source.completionListener = MediaListener(this) // video finished
		}
	}

	/**
	 * Scales media of w by h, turned by rotation degrees, so that its longer side equals
	 * targetSize.width and the shorter side keeps the aspect ratio, truncated toward zero. Only 90
	 * and 270 swap the axes; any other value counts as unrotated.
	 */
	fun computeResizedSize(w: Int, h: Int, rotation: Int): Size {
		val rotW: Int
		val rotH: Int
		// Swapping width and height makes the orientation test below use the shape as displayed.
		if (rotation == 90 || rotation == 270) {
			rotW = h; rotH = w
		} else {
			rotW = w; rotH = h
		}
		// Square media also takes this branch: 1000x1000 gives 480x480 at LOW_RES.
		return if (rotW >= rotH) {
			Size(
				targetSize.width,
				(rotH.toFloat() / rotW * targetSize.width).toInt(),
			)
		} else {
			// For portrait media the height becomes targetSize.width, so HIGH_RES gives 600x800
			// for a 3000x4000 source.
			Size(
				(rotW.toFloat() / rotH * targetSize.width).toInt(),
				targetSize.width,
			)
		}
	}

	/**
	 * Sets the uniforms of the current filter's shaderChain and effectFilter from index;
	 * FilterPresets.lerp or lerpCurve derives each value from its two endpoint arguments.
	 * rebuildFilterPipeline calls it with 10. rebuildFilterPipeline builds both objects for every
	 * name handled here, and the !! calls rely on that; an unknown name changes nothing.
	 */
	fun applyFilterParameters(index: Int) {
		when (currentFilter) {
			"vhs" -> {
				// Each uniform name must match one that the vhs shader chain or effect filter
				// declares in rebuildFilterPipeline.
				shaderChain!!.updateUniform("PARTICLE_COUNT", FilterPresets.lerpCurve(3f, 50f, index))
				shaderChain!!.updateUniform("HORIZONTAL_LINES", FilterPresets.lerpCurve(0f, 5f, index))
				shaderChain!!.updateUniform("DOTS_COUNT", FilterPresets.lerpCurve(0f, 30f, index))
				shaderChain!!.updateUniform("LINE_ZONE", FilterPresets.lerpCurve(0.1f, 1f, index))
				shaderChain!!.updateUniform("BOTTOM_FOCUS", FilterPresets.lerpCurve(0.9f, 0.35f, index))
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 150f, index))
				shaderChain!!.updateUniform("redStripesAmount", FilterPresets.lerp(0.03f, 0.3f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 30f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.1f, index))
				effectFilter!!.updateUniform("saturationAmount", FilterPresets.lerp(1f, -0f, index))
				effectFilter!!.updateUniform("contrastAmount", FilterPresets.lerp(1.2f, 1.4f, index))
				effectFilter!!.updateUniform("saturationMin", FilterPresets.lerpCurve(0.8f, -0.1f, index))
				effectFilter!!.updateUniform("saturationMax", FilterPresets.lerpCurve(1f, 0.4f, index))
			}

			"vision" -> {
				shaderChain!!.updateUniform("PARTICLE_COUNT", FilterPresets.lerpCurve(3f, 0f, index))
				shaderChain!!.updateUniform("HORIZONTAL_LINES", FilterPresets.lerpCurve(0f, 1f, index))
				shaderChain!!.updateUniform("DOTS_COUNT", FilterPresets.lerpCurve(0f, 40f, index))
				shaderChain!!.updateUniform("LINE_ZONE", FilterPresets.lerpCurve(0.1f, 1f, index))
				shaderChain!!.updateUniform("BOTTOM_FOCUS", FilterPresets.lerpCurve(0.9f, 0.35f, index))
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 150f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 5f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.005f, index))
				effectFilter!!.updateUniform("saturationMin", FilterPresets.lerp(0.8f, 3f, index))
				effectFilter!!.updateUniform("saturationMax", FilterPresets.lerp(1f, 4f, index))
			}

			"nighttime_a" -> {
				shaderChain!!.updateUniform("PARTICLE_COUNT", FilterPresets.lerpCurve(3f, 0f, index))
				shaderChain!!.updateUniform("HORIZONTAL_LINES", FilterPresets.lerpCurve(0f, 1f, index))
				shaderChain!!.updateUniform("DOTS_COUNT", FilterPresets.lerpCurve(0f, 40f, index))
				shaderChain!!.updateUniform("LINE_ZONE", FilterPresets.lerpCurve(0.1f, 1f, index))
				shaderChain!!.updateUniform("BOTTOM_FOCUS", FilterPresets.lerpCurve(0.9f, 0.35f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 10f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.03f, index))
			}

			"nightvision_a" -> {
				shaderChain!!.updateUniform("PARTICLE_COUNT", FilterPresets.lerpCurve(3f, 0f, index))
				shaderChain!!.updateUniform("HORIZONTAL_LINES", FilterPresets.lerpCurve(0f, 1f, index))
				shaderChain!!.updateUniform("DOTS_COUNT", FilterPresets.lerpCurve(0f, 40f, index))
				shaderChain!!.updateUniform("LINE_ZONE", FilterPresets.lerpCurve(0.1f, 1f, index))
				shaderChain!!.updateUniform("BOTTOM_FOCUS", FilterPresets.lerpCurve(0.9f, 0.35f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 10f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.03f, index))
			}

			"sharpvision" -> {
				shaderChain!!.updateUniform("PARTICLE_COUNT", FilterPresets.lerpCurve(3f, 20f, index))
				shaderChain!!.updateUniform("HORIZONTAL_LINES", FilterPresets.lerpCurve(0f, 3f, index))
				shaderChain!!.updateUniform("DOTS_COUNT", FilterPresets.lerpCurve(0f, 20f, index))
				shaderChain!!.updateUniform("LINE_ZONE", FilterPresets.lerpCurve(0.1f, 1f, index))
				shaderChain!!.updateUniform("BOTTOM_FOCUS", FilterPresets.lerpCurve(0.9f, 0.35f, index))
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 150f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 40f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.1f, index))
				effectFilter!!.updateUniform("sharpnessAmount", FilterPresets.lerp(7f, 20f, index))
				effectFilter!!.updateUniform("saturationMin", FilterPresets.lerp(0.8f, 1.1f, index))
				effectFilter!!.updateUniform("saturationMax", FilterPresets.lerp(1f, 10f, index))
			}

			"generation" -> {
				shaderChain!!.updateUniform("PARTICLE_COUNT", FilterPresets.lerp(3f, 50f, index))
				shaderChain!!.updateUniform("HORIZONTAL_LINES", FilterPresets.lerp(0f, 10f, index))
				shaderChain!!.updateUniform("DOTS_COUNT", FilterPresets.lerpCurve(0f, 30f, index))
				shaderChain!!.updateUniform("LINE_ZONE", FilterPresets.lerpCurve(0.1f, 1f, index))
				shaderChain!!.updateUniform("BOTTOM_FOCUS", FilterPresets.lerp(0.9f, 0.35f, index))
				shaderChain!!.updateUniform("generationAmount", FilterPresets.lerp(0f, 60f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 40f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.05f, index))
				effectFilter!!.updateUniform("contrastMin", FilterPresets.lerp(0.9f, 1f, index))
				effectFilter!!.updateUniform("contrastMax", FilterPresets.lerp(0.93f, 3f, index))
				effectFilter!!.updateUniform("saturationMin", FilterPresets.lerpCurve(1f, 0.4f, index))
				effectFilter!!.updateUniform("saturationMax", FilterPresets.lerpCurve(0.6f, -0.6f, index))

				effectFilter!!.updateUniform("RING_INTENSITY", FilterPresets.lerp(10f, 60.5f, index))
				effectFilter!!.updateUniform("RING_QUANTITY", FilterPresets.lerp(1f, 2f, index))
				effectFilter!!.updateUniform("RING_DISTANCE", FilterPresets.lerp(15f, 15f, index))
			}

			"generation_loss" -> {
				// generation_loss sends its ring uniforms to the shader chain, which declares
				// RING_INTENSITY, RING_QUANTITY and RING_DISTANCE in rebuildFilterPipeline.
				shaderChain!!.updateUniform("generationAmount", FilterPresets.lerp(0f, 20f, index))
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 200f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 20f, index))
				effectFilter!!.updateUniform("contrastMin", FilterPresets.lerp(0.9f, 1f, index))
				effectFilter!!.updateUniform("contrastMax", FilterPresets.lerp(0.93f, 2f, index))
				effectFilter!!.updateUniform("saturationMin", FilterPresets.lerp(1f, -1f, index))
				effectFilter!!.updateUniform("saturationMax", FilterPresets.lerp(0.6f, 20.6f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.06f, index))
				effectFilter!!.updateUniform("chromaticOffset", FilterPresets.lerp(0.001f, 0.0015f, index))

				shaderChain!!.updateUniform("RING_INTENSITY", FilterPresets.lerp(10f, 400.5f, index))
				shaderChain!!.updateUniform("RING_QUANTITY", FilterPresets.lerp(1f, 6f, index))
				shaderChain!!.updateUniform("RING_DISTANCE", FilterPresets.lerp(15f, 15f, index))
			}

			"clean" -> {
				shaderChain!!.updateUniform("DOTS_COUNT", FilterPresets.lerpCurve(3f, 30f, index))
				shaderChain!!.updateUniform("LINE_ZONE", FilterPresets.lerpCurve(0.1f, 1f, index))
				shaderChain!!.updateUniform("BOTTOM_FOCUS", FilterPresets.lerp(0.9f, 0.35f, index))
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 50f, index))
				shaderChain!!.updateUniform("redStripesAmount", FilterPresets.lerp(0.03f, 0.1f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 30f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.1f, index))
				effectFilter!!.updateUniform("saturationMin", FilterPresets.lerp(1f, -1f, index))
				effectFilter!!.updateUniform("saturationMax", FilterPresets.lerp(0.6f, 20.6f, index))
			}

			"boostr", "boostg", "boostb" -> {
				// The three boost variants share one parameter set; their shaders differ only in
				// which colour channel is shifted the other way.
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 200f, index))
				shaderChain!!.updateUniform("boostLevel", FilterPresets.lerpCurve(5f, 30f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 20f, index))
				effectFilter!!.updateUniform("saturationMin", FilterPresets.lerp(1f, -1f, index))
				effectFilter!!.updateUniform("saturationMax", FilterPresets.lerp(0.6f, 3.6f, index))
			}

			"tv" -> {
				shaderChain!!.updateUniform("tvAmount", FilterPresets.lerp(0f, 20f, index))
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 150f, index))

				effectFilter!!.updateUniform("saturationAmount", FilterPresets.lerp(2f, -0.3f, index))
				effectFilter!!.updateUniform("sharpnessAmount", FilterPresets.lerp(2.6f, 30.4f, index))
				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 30f, index))

				effectFilter!!.updateUniform("RING_INTENSITY", FilterPresets.lerp(10f, 40.5f, index))
				effectFilter!!.updateUniform("RING_QUANTITY", FilterPresets.lerp(1f, 2f, index))
				effectFilter!!.updateUniform("RING_DISTANCE", FilterPresets.lerp(15f, 15f, index))
			}

			"skyline" -> {

				shaderChain!!.updateUniform("lutIntensity", FilterPresets.lerpCurve(40f, 100f, index))
				shaderChain!!.updateUniform("PARTICLE_COUNT", FilterPresets.lerp(0f, 30f, index))
				shaderChain!!.updateUniform("HORIZONTAL_LINES", FilterPresets.lerp(-0.5f, 3f, index))
				shaderChain!!.updateUniform("DOTS_COUNT", FilterPresets.lerpCurve(0f, 20f, index))
				shaderChain!!.updateUniform("skylineAmount", FilterPresets.lerp(0f, 45f, index))
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 150f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 16f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.04f, index))
				effectFilter!!.updateUniform("saturationMin", FilterPresets.lerp(0.8f, 0.3f, index))
				effectFilter!!.updateUniform("saturationMax", FilterPresets.lerp(1f, 4.4f, index))

				effectFilter!!.updateUniform("RING_INTENSITY", FilterPresets.lerp(10f, 40.5f, index))
				effectFilter!!.updateUniform("RING_QUANTITY", FilterPresets.lerp(1f, 2f, index))
				effectFilter!!.updateUniform("RING_DISTANCE", FilterPresets.lerp(15f, 15f, index))
			}

			"metal" -> {
				shaderChain!!.updateUniform("lutIntensity", FilterPresets.lerpCurve(0f, 100f, index))
			}

			"blank" -> {
				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(5f, 40f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.01f, 0.1f, index))
			}

			"broke" -> {
				shaderChain!!.updateUniform("amount", FilterPresets.lerp(0f, 28f, index))
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 150f, index))

				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 30f, index))
				effectFilter!!.updateUniform("sharpnessAmount", FilterPresets.lerp(1.6f, 7.4f, index))
				effectFilter!!.updateUniform("saturationAmount", FilterPresets.lerp(1f, 3.3f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.02f, index))
			}

			"freevhs" -> {
				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 15f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.02f, index))
			}

			"colorwarp" -> {
				shaderChain!!.updateUniform("jitterSpeed", FilterPresets.lerp(0f, 50f, index))
				shaderChain!!.updateUniform("colorWarpDistance", FilterPresets.lerpCurve(0.002f, 0.1f, index))
				shaderChain!!.updateUniform("redStripesAmount", FilterPresets.lerp(0.03f, 0.15f, index))

				effectFilter!!.updateUniform("saturationAmount", FilterPresets.lerp(0.9f, 4f, index))
				effectFilter!!.updateUniform("shakeAmount", FilterPresets.lerp(1f, 20f, index))
				effectFilter!!.updateUniform("distortionAmount", FilterPresets.lerp(0.003f, 0.06f, index))

				shaderChain!!.updateUniform("stripesAmount", FilterPresets.lerp(0f, 0.1f, index))
			}
		}
	}

	/**
	 * Detaches and releases the current filters and reconnects the pipeline's source straight to
	 * its end points. It then builds a new shader chain and effect filter for currentFilter and
	 * adds them, with the OSD overlay between them when enabled. The pipeline, its filter list and
	 * its end-point list are each locked while being rewired.
	 */
	fun rebuildFilterPipeline() {
		val pipeline = filterPipeline!!
		// Remove the current filters and connect the source directly to the outputs
		synchronized(pipeline) {
			// When the pipeline has no source or no filters, nothing is detached, but the new
			// filters are still added below.
			synchronized(pipeline.filters) {
				if (pipeline.startNode != null && !pipeline.filters.isEmpty()) {
					// A single filter is both the first and the last link, so the source and every
					// end point are unhooked from that one filter.
					if (pipeline.filters.size == 1) {
						val first = pipeline.filters[0]
						pipeline.startNode!!.removeTarget(first)
						synchronized(pipeline.endPoints) {
							val endPoints = pipeline.endPoints
							val size = endPoints.size
							var i = 0
							while (i < size) {
								val target = endPoints[i]
								i++
								first.removeTarget(target)
								pipeline.startNode!!.addTarget(target)
							}
						}
					} else {
						// With several filters, the source is cut from the first and each end
						// point from the last; links between the filters are not touched here.
						val first = pipeline.filters[0]
						val last = pipeline.filters[pipeline.filters.size - 1]
						pipeline.startNode!!.removeTarget(first)
						synchronized(pipeline.endPoints) {
							val endPoints = pipeline.endPoints
							val size = endPoints.size
							var i = 0
							while (i < size) {
								val target = endPoints[i]
								i++
								last.removeTarget(target)
								pipeline.startNode!!.addTarget(target)
							}
						}
					}
					// Each old filter is released, then the list is emptied, so the additions
					// below start from a plain source-to-outputs graph.
					val filters = pipeline.filters
					val size = filters.size
					var i = 0
					while (i < size) {
						val filter = filters[i]
						i++
						pipeline.releaseFilter(filter)
					}
					pipeline.filters.clear()
					synchronized(pipeline.listeners) {
						val iterator = pipeline.listeners.iterator()
						if (iterator.hasNext()) {
							if (iterator.next() == null) {
								throw NullPointerException()
							}
							throw ClassCastException()
						}
					}
				}
			}
		}

		// Maps currentFilter to a shader chain assembled step by step and finished with build(); a
		// name with no case gives null.
		val chain: ShaderChain? = when (currentFilter) {
			"skyline" -> ShaderChain(this).apply {
				// Uniforms, helper functions and shader code are registered on the chain in the
				// order shown.
				addBaseUniforms()
				addUniform("skylineAmount", 10.0f)
				shaderCode.append("\$E\$CbuIIYXhsb2Ftk4sXXEp6+EXmb8BQYEjCyX5jcA/c+h5c2aJ4PnBH7WOtXFaOjD8gk34KNcYiqhAdOnceBkoOu2o4IhoGDz/okLUT8XWZ5AJeDugTeS0Lyl+dGks3RYBS+ENrb3prkm7T6YDyh2rSt/6duvg+pLZOuaaeBkCL58nQ5fN3h6f1ifpQ7JJG6XlTlzr3jQmtNkJV1OEU3ADmM+ocSMhLYI6U+CCz8kfs9u8RMyX+5/PmBjDRVYYBCLNWzYASPW7w7MDpEsVEyNJVfMJeMANRyp09NYDYrlqihUGaA58E/hh8gTjQZuCDqmNhcvml1uY0r46C/2UP0LLHNgm7rdSDm9UuB8ZVYi/tRKBKCfjocmnGulqx8BGf3QaCdupgc7XmBKDh/k0Qov5eIUhkeE5AwWiWxrs0jxtLR8JP3vbIFpCSGm9xpo/+6i3dsIb+xOII3FC92HAy9ciEFVkshcHAIxHuN0Ggiua7W4zJfTxM/wZznDwbDwrWbDfBk6lwFnAJ6V8Hl7jF8ya7PylfaccL1DISracquyxAIPN8jZO8HVm9yQk2KG5VYg0xR3LorNt1fyYOvpfy/8WlQYdosYMGjeZ9G1FLoB7SJBdXNDOcxKc3BGsB8A5H0vjcbadWV17X61fPQk5S55H3AG8DPK/LBBrSC4TgPK8Zo4AZjsZSkff72vVSnn8BAw5MLxa90Bu1H7hJb2o7kQ3EpFU1Ip+mNqmG/R1P24Jkkhk2RRBiqHxe/EvIhrtIljLvbVMYdkoZnpAdZRCCagBL+ffIUOpkp1yvN6YEqSR5bTnpcbcJmdjmYeVzAf+I0livH2XPB9DFufjoa0OYmkmPC3zo79c/gMd4jflTPsNPD2egi1cpQciFDJjuPjo32Cr")
				addJitter()
				loadLut("luts/skyline_a.png")
				applyLut()
				addUniform("skylineAmount", 10.0f)
				addUniform("DOTS_COUNT", 0.0f)
				addUniform("PARTICLE_COUNT", 0.0f)
				addUniform("HORIZONTAL_LINES", 0.0f)
				addUniform("LINE_ZONE", 1.0f)
				addUniform("BOTTOM_FOCUS", 0.0f)
				addFunction(
					"v2random",
					"\$E\$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0="
				)
				addFunction(
					"skyline_fun",
					"\$E\$0t6hVpfSrgmhfH8aTqRnmTGUoHserFmwefGiea3log49ykmTSNrMcRN6w0EdMI9WP3AHj0iGBmM67fyfZblBpHPYIMbTeFvyJAi8Ho76LfhcYK7UXlTKAL8o1CPQsPuIpJfuLr0oEOC46aGpkC9skK4DqZpdjGIGv6AM3U/oJPXoPwQCIlY3I06+oOWGNQf+I+oXYrTm1GzWLQvWM0q2r6zyOrrJciyVKYlP4h9laxFEHvzKDjd/4TXnJQSsrwH4PFetY3XVfia7bu4I7uYlX2bn8huT0FYkPAISCwngSv7lSX6Cw2+LhAHlUBWBbvU9tonId55NB3Woisz+HH2Rf+uXsB7sRPt0dqDdSrtQn5WiCzv2L7+U5fHRnGwr+LHF"
				)
				addFunction(
					"hash11",
					"\$E\$7hJEKoUJDXtU4tKxBlmDMKh/JT0nLIx35jUJnJYb17rSCFnwExowj46kCWNisFaT2y9zFf0BY71L5FbsTZQJWq7y6yUx8vJ/C3son0OuCHnNcuiTI1Sg7XRElCwpmPso"
				)
				addFunction(
					"hash12",
					"\$E\$ciEE11KfzJmn/Ua4F6PcgDmScbInlnGdo0SkvcHrEEGMNUs4rT4ZaE4m7ziTFLOK3aU/8RTQsIt/30u5afbo2fQ1v5k7DetucrSsTGyMpA5L2e10r7Bt+f33n6Fbc9TFUcyae8kPhXnoQEc07tJeVbV7Sn/+Jl1B8N6xBKGfKULNzgI7H5hASfTUevZaIwtg"
				)
				addFunction(
					"snow",
					"\$E\$Do5VMxrXvOAU44bMa37KdpgjfbbhIXtVwAHEs/x7O0TOwcs9DQo7jlFFt73zhyftX9hWJft131bYbVXOzY3ZdelhjYnvT1jgc26yYhdr8uZaD/i5Tm9n7zD9MhyJzCkswapPlYxi8LOrO0RJjvuwSgrFt6UiiSV2UDN6VS7Zg1Z+MyozDom7kT0/lFNUKUYvxT3iSXMrUGTYprAtTiE8Gg7swM+64IBwz0HwnH8MddGnv0xdXBSRhbz6mQ/72p0iXWt826YcsxylYFle3WlUC6f9ZMJZ7UwOqXHlwfcVWmkgWx8BH3Ebl8Pu2SsHLDksIKFNcLAI7NqS1akPGr70iOCZWHCFuzV7ZP50XHgUiem9gNargkM3xHHeYZbhFlGMSKMzkolZFw7dAQgXuHnVuNTBSGjOtkRnuOEkIJoAXUqicTIVpBcDU1iPPx6eCe1CrQgRJWjGAuLAbPtCyiISMrGWJ1N2rVD/znCG5+ZUf0wtAW1wu2RVkQydqC9YSam0f+sj00ffElH+RpumFpKvkZY+wfl7wrQqSc35MpLZSX++1QKnlXypB6DHt8NtmedCylHUhqVjEQlavTSMkGmgf2j0zXRbgI1zg1OWXUlzdeZkDJ432MVRnBZLOkP1xgbr4TbrrLWtEyE6MATvtGMW5b6NyyZDBisWbfS8aWojBBy2167/gRZ3G1cL/82P5RsGI4d/l4TVXxVlTxr9aHqgpBy8fR8IO1OTUzphdFUR4p2YMDjusJ8PU+gpw3G+q/wOeTpCb5KAKu38W7exS08yveY/D0b809c4Qcp3F4WZjZvCu1e3qowRJyteXhb9hbGDhuItYt6pTx+nQR4pxXFipW9QTzHXwrTVdipv4NaHkNV+D9qf1LvZZu72176tXWaP5Bu21CVDIKR+LrbhBlf42iRD6MN4IR1TI/ZR3pGLkgOIXtY8icvu293S5yFNl3eeUGrvk15iQ0B347J2FNTYe1sx4WBlTaDhtgQqSlJPyPbd8VZoFdjwlgtH764QDjsg9ZTqBtcz5JywNOWRpO5eqXVX5L6+J051oMtbMp+gwRIwofgb4JStxvR+tbzqWtLGLk1k32xZ4hZtZUNVVJzCMEFwV0Z211ihz8G4fnWtCsUcZDSs/qoZH+XlW/jL/CA5eeYQUV9vcxt4R0pZOirXQP+2h4DmsC7Qt4Q1eY89N9XY9NEyj62+8at1a4mtqCyJ8RGk7vcosbluMzFu+/SkC44zUISIeZi/EArOpq7jZDOeAZ/bDL+RCAlFW2Yy/2qwhLira/WlVAbdmwqceQW7+55u9Y03DZkQ0voJgG9bIvLuAQrdTr4tiUxlSwtSYLwH4wZ2PWRRG2pbgkR5+/CH5Rs3kCcWmoUo3wdy+8+PS+yLByiFQbI6HZBTvE1awbI5O6RbFU6TvYrVihIdO+XfzuyVp+BWQ+WdMpa9PdCgFxW+J0DZWA1LKUxr75eS80/uhYuLC5UUiTw1+R87ZChISmc3Nz+chsI7CAp/xAqyOE++EZi9AxNNKgwtlDByAE6XE36nBeM6k4BBW6xvNE117apvsKy3FCtTl3Th+s/O8lST50lHIQ6rXWxi0ii0UZIZD0h906YwUGlEpqNGYXEPKVx0j3plFXVs4wn3TKMGVoj+qnyKnM02NtokxaCfNFsyR2PiaV3wdCxgYFR9joHLEmnIfER1C/K5+k6jXASpbWUvdU6kNynEaS8JMGSVsuLXRSHyXbKiQtE2GCmLkYuSH+HJ9jK8oShGAMuiJVFPW0aEUapeudFoIOvwEZkTdQlGRbJUAcre4Mm9cc77QAndGCafIG2YU9xrUOaFngOV5yUebWEcLqk8GF0bNRfly9Hb7O2MUpXoL/aud0Xx+uTYiIeNuhKLnn6oPy/3F/5Ndbd31OLGKhWI9C0ZrDvFS4Mp8f0lJW0/eRFvYe2dFAKfkZDbSTvi+SuvlluWbaD1wCM29N1CFU3vpDuXQUIXuM/D8LWhVekwX/WhhQoW0FRCJNovF7nP2zNyThHlPC3vEToCFxbqofiZaCQOHdKlMb56Pk00Wd+RUWPpkgb9WkeG081U5fVuKj0OmeTbrYDqwqdiI+M4+lUytiAqkPar6P45P39akbZ40m+W113pf0RvHOgl5Djz5zFZZCMzbk0VECr4ap66pfjtJl5K3nndy9Gcs4qAl3vuabZr7/uIG/pp515IVE+ZgA+AKVXdIcgf5RKGk+tUA8sCSTYI3CnCvbYHp7HnpW8nyTGoo43WAiDjfF3zkLKIY2Dnburp4fJrG4TinxAVdCknGo7Z+UPZleqmC8/yukXMnFED4wSyIAjl/VAv0yEtLJMrFlHat95MesHQRQtWoT65MeQePEtFB0YJlHW5xJZkuuJTjR4vrVlnXsbZODBWS/wCmQkHbGYFv+fqvLjUCMZ/n2gcyGEzURS5xfKJfQj8N0kTJG6gUJA4Qn6HwDz+1FUjVFzlk5lGoTH1U/aPAKlJK5SYpIBpUrb1qQmRaS0rIrkwjVv+hV6oONHqai0wuv0allIEEJ8TxL78U/HUgOI6l1DJ9onf2cMzxfGj5SHFi+/25d/bYTfT4LlZi42d5KS9dX027Glo5BAK/zO6Tj8M80QXtfoLlPvU4MHiVf+/teZiuNYySrXym2v0KjSFREoC3PR/VbeVeQaPQbHzeDAfqtLbCl90r7RZP+xeV2vrb/EOs6NwGR5tGnT5XEhD6TtObI3ZPNFXCX+FRmhwdzL4RfJwI5PzESGtk8dIpL8FFGSmh8YGQyC8T2LF35aDdvrN1hq/mShZiEXM1r0ZzGNjkLagXYHjsVeEQ08WDpxQ5Vio1htLpOwtCKzusVwaq0oqJGATtpksdD484KYbFHvjROT5xU+c+XPjaMzb1dpm+OfX0FBHfzidkymnGzQVf8743W/aeUlLEjgxo37Rav9RnzobYLdEc3AjtDfaaVuoVzkRSo0rH+JHMuiNJhRxAoNwNa3oqm84Ja04ytYYBx7LgpIEb0wSq6tnmrPvYu8thZScspIcDcY5d8xKtg1xaefPceYA3abbxgkTmjSagziT6heTD2nfcL/1JjTIEzBW5vz5nAdXlwY4TNGiBZXc2Wu5QZtCpIkxnWm9IQSTigIZNNG7ygQlMcxcFdgXbJCINBnY3vA9YD/aC0BMiDj/LkaxVGexih9XPV5aKs7TGG5ZhwDhfspGk1G9WqBv1ADDnOCYnCsswUtwkm3LKQqMo5cjQ0tDAZCC/dxPA54IMA5SNPrMncTpDmMJlvpvwMlz6637oCGRxm8ZxcyjMH0Dcj8JhPq463Y/zyXoL+39hncJ/iQo7A5CTaP3ltjk6S487Uz/cumgd+SQujCCSKiOQnzoJAd5/QEwhxPoKN9/bsqNFCk3RO9SVimGdx0KOJO2vQFulqe3yWf6eGh+ffTdKCaBAKf+wlUGGYlQb4bi6Exff/1D/prZGJo3YzB9rFmmvXuXJbnMhCm777bi7ICODZkm9BAQhe1LL864OG87/r6FgTGsQ/61h9vnrFcGrk+2dvAlgniiRTfdottJPFVXCbq9JWvKwK4D2vf7VODIH6EB94RNJtCd34I0dzSm2Zh86i5WZicTSPdVJKACDF/bYf3wrdD7n5i1eMnuR5MQeF81NTDY05Q3+zhfCnlTTEHj1NkAj4CVkZUEVmuymU1YM17tHtQbDrxBSq4upkwcH8W3MNixMjsbKXkxfjbhyYuk9Vtopy4GYuGgytaLm9/ud3fOuD3eeyRN/UqQZpmMb3dLVXL4MkDGukNn7dzbELk73Bkva77U97FenLfUd/DyVambe2c4EEO8ZlQ1MjN/2my+QqMJp+ddnhmXCOLJAmuGqPtuYrGOWC7+9cIxWw+jj6b2292br0xOQxsg9jbWNA+7ijBzAGo5hvwu/fVqtGL/i0RGQryAiEKJyrMostbVzfo+qQ+w7Fx+GGLOMSbFipGUx7sbtKfYUj67nfdulBF8tJDN6z1iHMS2+UpnvVj80sAASpd9rdwUIjQ58R1Ohr4lG1kqTVxHcekUZ7N/nUzsUkzcSuhhYAMw8IqTvW94t2gwMs5o0R/VCW9fhITVkI/IdjJtaB3MB+sbmn8tWNq7Bfbsnup+t2y4qL9vgWvVHC4tk+6B7jpJ0CA3ab9qxdMK0voeqKZgZeuA9eiS0LEP3ckJJg0WMC73DwSk3RqCyMRDq6cCygHGQED5z2HsPAoaXLbCS33XRbNPhnqbHt7934z5D6VMJlbgE7PXsAemqp34VDXU/n/oLTM8+NuJ8Z9LnGd55NqbOE56NBWZ+se+32emqUz3Kz92ggeQ6aJ0pRJPc+HAiirRIR76FtHpcAOG5n7oC6zhLA/lgXElsomtWK9p6a/xCDp5oSWP5ECU3JTcHFh4yiaRKDrbUB+P8cJPTEWgjgmlkIbaraeIuTvKvfLNHsq0UM+SzpMStG5Npl4fA+q++6zZDpm8CrmNmW3NdkKEjWQ3ISnpDa3YJpqPYaeD6cIuAYIXQChubR95FPB2OuytQJ+9wwRATg5irQy3XMuDvWV3WeTXwPquYQKzTVtdUJnoZNcuNXX7dZZgYPMuHHeD9ZQB9FqyDtOkJHQkrPSshXzf1JiCkCG8pOJasn0n/aLfrOWJE+lWR7qSG6n/U9eHVgbs0pRDT5e9VaAwYqECCBpiklRghJ43NUyxroIwOG1z5Y2fEimR/pK+ZFQ6Gb9tOsZKB/XVXWOuf+QxQeWNS+HblpU88MBa+IJ6Mnfrok3ZyoTRIX6UUG5Tl0S6z58cFg6F7Jh98cqDh/Euaq8HpdD+hF+Ntb2T2VhJ+n1PdAGM2hpxamEpdnDrohiz8P5sEACtdJanqxY13kJ589v4q7SxHNZOJU5C+QB/4ZrpJFJYjvfOMDlOkfW2AjqDbK9jUcnlF1hsUSfc6Bylfdw2H+UQjSpg"
				)
				shaderCode.append("\$E\$8kigPFUP2maErvqiK27an8SuxjJfByb5X63cmYCNk9xjk26KfUtFE2jwrwK6lDv+N0VmoF9qnMzPPLH4KOqwtLp060TADThOfmiHZyFEJ1RpSWRvGZs4O4JE9fZX/ZHB8LTbDISCwTvp1AkTJ9NjLMDPqdlhYKznrKNJTWegtNzWRGhFRu6Liz5tu9EapwkB3m1m5LmViHUunel6gWfnag5/jdjHWCKp6KLAbcnexIoxgUWLcEwyxg5nVAhIUNb77L6NkqAEnlBNRFhvDQvecDXLi/m1Rr5kcCpgqacVpaO0YUKiX8gZidneuLhqdD80j2Fxxc4eW5DPw1xgDvRkqkKW+p4YUKptboKRy+F1KzKsjJBNvjOvLc6nrn/SHFV5U9skEevfPP5My7XrvayRhi42JRJSPvE8OesB3aPYtyEG5xAuLhSbpq9QUpj6Gy65oKAv4lCrFlO36IQ+kZKaq4tQJiEdb79aDJ8kCFmq8OOTgTpSHLgMSgvQ5g4CQgjzNRSpqqLDLN/xIybOQQl4WN6Xg1mvrJ6DTjEHKZdG9UbrUVNfCp57laPLJlQwRqQFHoPDn6p7eb1YtBtMa2Du3HUTUdUv/Jni2Fn7PSSyV47wAZWKHzffpdqz5mkY7TIFLPht+xomOX3pAInrJ6DlU0m1bl4mZTXaV5lwmBk9KYgrJvpsrNX2LF/vAmAPfceWawTGaqIx2vQ75J//eWST9o0DmrlB5PyuDNnsTtWPSiEc5uuqtrrTE7boe9GvuGL3YxzsCPLxd/U3TGzChbLjwXAXiIEDD482GKBnE64O8RIITMUm0EB/zkJyl0t8fUGx9yLhrW3oFoAMpekWBjp7+aN70gdEUAa7wF7otP3HoWBsGhcX0K4ZpvlN0wPkBrnxQYEJR/5RfJWKCyxKKVBbDJNzEE72k+c+KRST/RJpODH121Q0O7pa+PaG/UhL6KuHD0kjNjsCkT5fjkFOLe+mGFTcWchQ9R2JkTv+TetfeXQLg7qDll3d2XlV/3Oo2wqowZ5zXOBgt1vH6XJJeHTY9GOHfAYhhOGA+muXWTFX9vIvxetV47slqECKS3bbdjSA4HCEIcbzJLPkhVcMwgxL+NsMi7tEGO96bmR+9wFEBEOO1QAfuKYkq5aA9+WKHGG5FBD2/mfvv50i57JzQfS9oOxqgY48FVrP1SVKhdZONSeaHxIT5Pxjcyemw95HMA23Dz8nUZa/Ya8LgWoMWa5RsWUE+VdJklw9LPEMl23FLIMDgE9dQeprgOMv6pQCIDdTYRS9RVwZ6g7yhITZwvM4neZUIWjYMzmkY7B1gylFjNn8q/0ADC5eEYXTNooCg81E8/WTON7fsPTUEhVhBp67Z7RJpmWWZWM+5VWSN0n/h5SwplIwlFJppOOOmkJTvb6U1IbtV/reDWHRbb0k4SF0c6VZd7WzhC67f7qbo8m3MIyK7XDt2fq6civR2OcyJqSf68lBtX7zHYxRAqucEB4g1UjwQKGodpSndCoElfPZ8UQr2J3IOZb6FQ9ReA7hgsK7l+w3m3cUP17aCy7/WreMZaoXZzTWp0hH147oGm0q9uSFbI4jde5ExSxo/TlwmcmvNy+1fiO5hWg8xfUflDj5JmC9L3o2Q9aniMg4hWdxCciQTh1kVSN1lniyrHyg8Wp+qYTwT+zeN8ganv1U2PMivkOncV8s8NVWTFpfYLyRO6AimJpNCWculcs8vp1tQGL4sOqyDtnqnS34RjQqCQB7Q5GypGaTG+v+2cornZFmeKA5uBatj/XO8B9tNlVHMEblRMlCBVFyoZqxOJSVB7HksXYVhIuO7UGrpmHe8q2puB8HncIAguLWD+SfSUPFyHNtHFEmc8n68kWo9jOFNJoaBd5bhR5+RasroKlEw8ppI+l5lik3x+OHxrGEOOBHeUhqRdngKk/DYMrruXbHdKYqsJZivE1bnGwhpIlMRAsCkYYOlrsKI66+8qdXxKMJehePpiTYMwWpGu3ZfPgKAg55BUCaweIUzqMufnBvGj4pJUsKKsvdecpLV4T2f85wLSmZDOEJiXSFnZ0uRxhNx9STQTwuO1o4RnysU9j6J2SyklLvVZMrZZd5rGql4MffQ6lKJWdpORqCDuwPpHJ8NrNLrqI8p4nQU+5VVv+r5n4exCtiq4515BDQ8p1NaRYdMeW6E8b7PEtq5gJfgwmF35B3CCzXZvGzEoDj3s0U5cbSW/L67j8zdcCHKzdJDN9Fwo787P48gK7zMYW9K5aMe5F/3iJ8JUCOJ74cAHUJ5T3AyVSyk8wLJTiL+WU/zSRb9ctXIpOfkthexVZfOHHbAAcSJpKzSd762/p3dzB5eBN7bPqVYnj0wkd4a6j7Gf5C3dTrJ2LX9JAAiDRA5GcQiSv1MLiPY6U4jTMtP8OU9axyki+cLikCOXgeXlKtil6fm3w4NSlAWvu86SJTTZtLQczPPhC5f+WBwKb8YGxBJMbjRXJMTGOPw+estrmKdO07qTPyKDIYmUSPC8ZKCM7y0fGmTsMSYyx9uleAxi8S2+CWerDlNQqxRvZrOcr2Jl3LSvNsFBRFLvPOZ8NibnxNpoxNYed3PKNUMAJghMXfb8MvMHxgoQ78tEjqEvbNytfOHeqcB1Nr0RNLFkjedhpz+eeQpf9YLO69Vwa0skFscTMf5LQ=")
				// finishColor comes before build here as in the other chains; tv appends more code
				// after it, and blank never calls it.
				finishColor()
				build()
			}

			"sharpvision" -> ShaderChain(this).apply {
				addJitter()
				addVision()
				addGrain(0.05f)
				addNoiseLines(6.0f, 6.0f, 1.0f, 0.2f, 0.6f)
				finishColor()
				build()
			}

			"boostb" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				addUniform("boostLevel", 2.0f)
				addFunction(
					"v2random",
					"\$E\$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0="
				)
				// For each of boostLevel taps, samples blue shifted left and red and green shifted
				// right by i*0.003 plus v2random times 0.01. The colour is then the base plus its
				// difference from the tap average. applyFilterParameters replaces the declared
				// boostLevel of 2.
				shaderCode.append("vec3 baseBoost = texture2D(inputImageTexture, uv).rgb;\nvec3 boostCol = vec3(0.0);\nfor (float i=0.; i<boostLevel; i++){\nboostCol.b += texture2D(inputImageTexture, uv - vec2(i*0.003+v2random(vec2(iTime*10., 1.))*0.01, 0.)).b;\nboostCol.rg += texture2D(inputImageTexture, uv + vec2(i*0.003+v2random(vec2(iTime*10., 1.))*0.01, 0.)).rg;\n}\ncolor = baseBoost-(boostCol/boostLevel);\ncolor = baseBoost+color;\n")
				addNoiseLines(6.0f, 6.0f, 1.0f, 0.2f, 0.6f)
				finishColor()
				build()
			}

			"boostg" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				addUniform("boostLevel", 2.0f)
				addFunction(
					"v2random",
					"\$E\$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0="
				)
				// Same scheme as boostb, with green as the channel shifted left.
				shaderCode.append("vec3 baseBoost = texture2D(inputImageTexture, uv).rgb;\nvec3 boostCol = vec3(0.0);\nfor (float i=0.; i<boostLevel; i++){\nboostCol.g += texture2D(inputImageTexture, uv - vec2(i*0.003+v2random(vec2(iTime*10., 1.))*0.01, 0.)).g;\nboostCol.rb += texture2D(inputImageTexture, uv + vec2(i*0.003+v2random(vec2(iTime*10., 1.))*0.01, 0.)).rb;\n}\ncolor = baseBoost-(boostCol/boostLevel);\ncolor = baseBoost+color;\n")
				addNoiseLines(6.0f, 6.0f, 1.0f, 0.2f, 0.6f)
				finishColor()
				build()
			}

			"boostr" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				addUniform("boostLevel", 2.0f)
				addFunction(
					"v2random",
					"\$E\$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0="
				)
				// Same scheme as boostb, with red as the channel shifted left.
				shaderCode.append("vec3 baseBoost = texture2D(inputImageTexture, uv).rgb;\nvec3 boostCol = vec3(0.0);\nfor (float i=0.; i<boostLevel; i++){\nboostCol.r += texture2D(inputImageTexture, uv - vec2(i*0.003+v2random(vec2(iTime*10., 1.))*0.01, 0.)).r;\nboostCol.gb += texture2D(inputImageTexture, uv + vec2(i*0.003+v2random(vec2(iTime*10., 1.))*0.01, 0.)).gb;\n}\ncolor = baseBoost-(boostCol/boostLevel);\ncolor = baseBoost+color;\n")
				addNoiseLines(6.0f, 6.0f, 1.0f, 0.2f, 0.6f)
				finishColor()
				build()
			}

			"nighttime_a" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				loadLut("luts/night_time_a.png")
				applyLut()
				addNoiseLines(6.0f, 0.0f, 0.0f, 1.0f, 0.1f)
				finishColor()
				build()
			}

			"vision" -> ShaderChain(this).apply {
				addJitter()
				addVision()
				addGrain(0.06f)
				addNoiseLines(6.0f, 6.0f, 1.0f, 0.1f, 0.6f)
				finishColor()
				build()
			}

			"freevhs" -> ShaderChain(this).apply {
				addJitter()
				loadLut("luts/cottage_16.png")
				applyLut()
				addGrain(0.06f)
				finishColor()
				build()
			}

			"tv" -> ShaderChain(this).apply {
				addBaseUniforms()
				addUniform("tvAmount", 0.1f)
				shaderCode.append("\$E\$/DtyAvZh15yDmmKqdlyKFRuHLECRJYQdB+Kdsx8tf2E/rYYwQAapWuS7B5pdMVkbt7XQkchrlqQMvZwghGP9eO/pkF6Bc2K1wHYcD/FKKrynArflmK31AfvhlLkEqIGooB4CjU2FJmZJTsImoS/MxFSMWDLABytLuZazQwxY3MNk2fDpJpqU1W52UGgdc4LMhHwvhXA0WMWRF/+KxYgLS83k+qzNkY7OeZp1OksMptbvKMcJIpdXuR+Gr6t69k+JfAGR0wFIPf+WPjUyXq1L7ub1e7bIEr+bIJNAKLwvRjjSJSq5bVCJk9+XlmNT6C0g/w1MHneTBvfqJuHKte+AKg==")
				addJitter()
				loadLut("luts/tv.png")
				applyLut()
				addGrain(0.06f)
				finishColor()
				shaderCode.append("\$E\$Dk+/CnNB31UwykNgDhmOJlznkhDPR8NiqKyXfy8owI+o022ohtcZ1YhFSt8IZ5p4u8RfdKOU3s+Ctrv60Eafd3A36hgA2xd24PIbXTl744w21CQAYIea9RmDeth0kCZxVeeJUnlsw7f5oX7Q90Wq3WU5z+G0SkQA90vlEzrUQZGvaExFsi4OWV9Px6pOMIk7yj5Q7HOLfziwAtOXc/7vXHrwQFrdFUYh5MquNRf8n1Q=")
				build()
			}

			"vhs" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				loadLut("luts/vhs_a.png")
				applyLut()
				addGrain(0.06f)
				addNoiseLines(6.0f, 6.0f, 1.0f, 0.2f, 0.6f)
				finishColor()
				build()
			}

			"blank" -> ShaderChain(this).apply {
				addBaseUniforms()
				// blank discards the camera image and paints black under the noise lines, without
				// calling finishColor.
				shaderCode.append("color = vec3(0.0, 0.0, 0.0);")
				addNoiseLines(30.0f, 30.0f, 4.0f, 1.0f, 0.1f)
				build()
			}

			"broke" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				addUniform("amount", 10.0f)
				addFunction(
					"broke_fun",
					"\$E\$pKMi1a0lOTtvI6D5WctIeJ78u0cQbpn6UuwOEBzwerahJVtad7nyRmBJOaq2kQ712rPIGPSRxxjIi+ULO91tkGwXC47FWoEk4r4WP+NYaHdm20UpuNrSX1aF3p7mwIbTvnz8PlnZeI0rs5+mfio/V+JR3Q4ySS1USuMXkMtSofCPZL7KF9h33D34EEXnBGV1ffC4XrgDa3rvr3PUlLFYTwrgxzllbAP26h922rrtm+bcYrOgmJa4SySgD2y7b5Z+NM1g2anLLxPS2KHgyV/sh/5uZLAjW7T5vdsoalnKO5U1tzQMWUP2rrJ9bzzmF2PwI2l4f3TgN2Jaibu4jpt+TMhCaNdeRrbVUCBEwkQYKtral+4Aks3ggc2Zgkf2m9fGYRrDBwucsIxPwf9IWFx2vKqWMOMhOrwO/RUiILUNaUGE9UpDwDxXsjJX40uKjECQhoodkAWQ87Hm0vcJYOclpqjeU14hxvwUrkvz7R75c0uyqqQSJmuuqpzU6XsF7k3k1QKK3zce5cp1sLVteD1q/KJBcjSp5WCpq3tvi1thez55RaZ6j+ICXwEjudnIzqjDOdWYKxe9YrZ4pO7ztffPm66mW33m/Jkkmp6Yu9kBC9KCgAeg9Su1+Gv9VOSH5uWw7uKiVpoMycqQ0vNsfnfaeVOgrz6HfqFrXmdn88vPe601Lf33vzviTsCVB0acBuCGLl2NoJxr2qTKoGDeysyNkaH7rK/hrelWMUd870DuXZQOoeXmPVUPmdySS3Hwh+FhbaodRdKdTUmqwnevHNVTlS5fDgDZXZ26nbt5dY5OBefzEaAAgb3ZTbifwRqH4AUgDrX5HL2IAI0Zq9QnMt3sjFIH6Fpk5Zeq78VGxqD3fchZESi5OaZjTby7B11qZ1tKCcyVrL7sfCRVpPKDAcPC9cup5ji28AJ3ippEnBPcnvr3QXPXEXwof8J3LvHKMqZ9IVrbBJtzYIZqtQbLdhh3IwEPfaaz5dUSN/6RI51bwkPzJ7xMERW19Vigwgyadrjog4T8LgSnbF9BrtVUsubrm8sOWBzbFybGQJB93CoxpSHeFHdBGIRYnsvzfJuzQ1Rue6NRHEsawqlqZrvqDbmqWir0qGlOPHWSne5Q8t6L8XDNbK/zqT4WEPiiFt5tpCIkeM6hiZNXzMSgn2K/g/eKkGwLFlCYHjS3QNGhhT6i820WTt0dwC5GHvCGujjJNZ/gFUbRSP4H8hWSiddf1DgAuZyNZk4ytIRDn/h2g6rwSBK/xHvzvumw2oFzYQPBUSjFSRcrc6NhXWjWXV2F5+hgPnwxQVdMenqiVspfJkP9Nm4VCHSv4XHcQAoDVmX2yZJCFZBa2TVJNozRpJ/XXbvI5BFcx8N40LLhlRYqXCDeEaJa/v9VH69V0n0p/ohp8iAWtQ99GHXXZuH72aWA/jSh/1VpZTBdtDuKqs8J0y1zPZMkdSbBb4DF5I3NpTfk5Rbj9vls2zvwTnTFzk0WaFzluclTNexAcid/NoN1hqF9bSAXxRKPfcARG846IX1Dx+yCbR2RqHtPVLcWYFe3ezxU/ysFv/y3/MR2B3te5HRxB/b2jdIkoeSiYmJHEbe72d69KLFhR5kr40kP1Ooo0upPK8eURF0zQ/iODQ3J1SLWK1C2l8PzhY9KSMJOgOBTeWJ8K62pPdw1zl2AY0r9rMwWE7RnI341e7THh6kJzU1uHVosGyLJKJH8m1U3jQvRc0n6dEs9IFp+1bn8RxE2qEXZMA98mAaiPa125P3vheScmGZoW0E9w75jAfb1x1CWPJJ+8Mk37xpI77WNemqu3aC8vw=="
				)
				shaderCode.append("\$E\$Ap52cvgeUOi37+GvOVI/wKz+cliWDsjTMkuffPhUTDp2bHG8OTrSv2tXLhmLhdjh438y857rn5Zt51FFj2vX+R2r07y2M08IJZY30eoeKUi/8aD7b4UCKMZ2CRFVZrZHDfBpoQv7oYlukheziz/AYQXZOOdFo7RKJw7IqmMYyBCBQ0XvyICYgM/W5h+cj9/JbHlQXxLPKZYwHs/XX7yQ11lFVyiGhWYIAmMSMaa8ekTtgWt9xgwRoHxHY7vFXNAzdFS+dLuo04Uw8qNVeYPLEn4JqFPqwNbtEnQ28qLl6SQAyvNTT2PK5pCCsE93o7A/L9pL0qzRcFacKOTZMMgmgR7cZuk4t5Qvw2JIu3I23xh6d/ShF6pHyiIkj11a0aweKgumCC0E75RNYVTJz+6igAUdY5v34ImusGDF9AtphtxjBkxdFQR3xRBQKpiOH97yVnLC+w5oJF+1mRUVOc7kvF9UZ73fh+RpI8QTcI5eT0ZakPvDmR39us4a2Xg4KmQQNPpCJPT5bRIMKxZqdCOWklqvvCVyxDvePq2E/KAKTr28RzjMlUr4hVhjW3ZJ6AXoSVNBBhY/p5dgW2JT73RcyxE45VZ+7jK/gMKBbT9VUjjYiNkofmumTQ+ZcgstSaj/IYnVsGRF8GQL6wqPg5MpKP6hBpr9chqVBkU5bN4Pt+DTCh+6Glf0XsX98Lui6Np2EmPIdE+ZS+ylJJiYXaeqHWocgmEWcVilfyVCEW2MQ8HTkM4nwyMNKe9QZxf02PkqNf96ZAfLZfsL2RSi5Y4iPQYwqE5K3banO1Eh81tcPjAGwh0yDxQS1coj4SGdMgoiVlYVWrufsaUwAAFoLSrYSKZmbCKb5yQ2JG9bbPFmOJrwVkOqsQ5VDDflM1LPri6ud1KnFmPVLXHh9jif4OPWrDac2bMAG0ugxH74ltGHRxjBxfCIbixI2AVeeNkMiweG9JIbG9SI3yF4PvxhTwOvPpBdFhPIyxsfWKqYr3T3irYKX9XXsKAMOvZjl5fnXiNS4oT+ZBju1xP9ItCm/eVYZUX3AebUfVWOWWLYcVD4mzmU2GHOoRoGxSuzCFcR44pMOJY5w8pcaCb9B4QLR8nhkzaRL3141gRGojSFpfoRWpNCPGFkaA/LNNrJJZDzGGh44c2hde81mCZoQ4dvlY7q43m2utpjdghoo858UOUlQwJ/Ivsvbj6gszavaQonTLJkZj7gMPvxj2QDVgVeSyHVP6q3b0AbFqYUbqVQODelEpieQw+0/MnkzrAaO1ZFq7QMRyP89Uaz8jSsfpjHbeiK9oeI3jfK4pWDgZCMpqly4xwachuXdNfjAGZYWlADzFnP4Fio+I7T9Khp5CN6sMf9Y4nAd7+2ZdR+aUzhv31ZWZSVNwM7STndh7ryjCO2VfOqlNlIVyDBR1/pAvRaBiiwmLFi99Wrtekpdy5Ba1Y5JPbo3M9w8oU474b1Ko4DNrPVSRlEiLZyGGnvcGDYb5TQmFt9fyljr3+5agRVhAQCzGEJjjYxq7FqVS7Kq0EhdCxmB2sf/b3Yvo0+zUZSu6wD+apxp3CEC/z2lc0eMovWcqJRCo5Nm1XFmUaFYpL60LA1wVDG7VghuuwttAbCvtrYwAmTGVtpRDaqz79J4DehK8INjW27vUIp14GLT8BxjozN")
				finishColor()
				build()
			}

			"clean" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				addNoiseLines(6.0f, 0.0f, 0.0f, 1.0f, 0.1f)
				addGrain(0.06f)
				finishColor()
				build()
			}

			"metal" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				loadLut("luts/i.png")
				applyLut()
				finishColor()
				build()
			}

			"generation" -> ShaderChain(this).apply {
				addJitter()
				loadLut("luts/vhs_b.png")
				applyLut()
				addFunction(
					"v2random",
					"\$E\$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0="
				)
				addUniform("generationAmount", 20.1f)
				shaderCode.append("\$E\$mhEYQFEqERHHpvU7NYv8u4+oj/HDZj+UDOxtZk1u8PIB+oJ4QMmrz4ynA7FTz40XLfiKe65328XrtvqN7yulPFaY/n3aqSfDfyOx5Nd/Ov9NKv/KBW672PzgzIoFoYh4aCQQUKHIWUbaNCjI1xarGLs96uGu211CdVXLQGGXrsMuJfFgA+caIFcYldYUFdSPaQJcwcicReGAKU7vokKQaKd/JEqQVvSI0yjkR2Z+A2S5GsAl4Dd+XtXALAQ/uzxPLfWTKm1912H7wVuRqhkjXrNSl+IJJORK23yJS3Xwb/oSX4aComWW7jOTaMrl89/WZJutxRUCE2KLufoh8pnyb4LvPtMl7xqX4nppEJt/4LrA2mUQTMy6PzciIsXar8cQBNT8dT3r0JQ39q4ArFlWS/pAFjltN7QfzGb2cBdtgEjRE/X2eAOVYsrfQI4ynqZ4GdGAvZJ4mS1Uc4UppirG+ah2uBPCGTe9086kuRRGWxyL48c/otD8G9+BgmAsdEC2TKRL8XS89t8gtYxXAfg9JeInWv9fJII/Xn1RZBUNg1j7CDBXxblgc9KQ5/mDyAFXOeXMhv9cEp/EFKwCzECQRoZhXjAxWq1hDhQ+IvzH7IOcU7RArITr9hlnuR3K+NkbtpDt/j/FAaPOf8lG/5AiZ74fusNcYYsmmFI6PFnixQrb9d0jS2PQRJQJWO3s89hDmqJtmxUtJWvW4Wtp5NSm0xgGcjn0/SMiQXATr29t5UHH1EESSH/Ue2QkRILxUIZGbMwgiGnOJwhmyD7GYKlgaBQwm4tDnnwi8USF9THHrr8NN+Z6oPXPGDuSgqHVT1RZVm9kTlA/heQ5Dx4hZji38f/LDXDLYKDzXLwo9e+RBmzZXJY2T7umnadiM2PzqE2f")
				addNoiseLines(6.0f, 20.0f, 6.0f, 0.5f, 0.8f)
				finishColor()
				build()
			}

			"generation_loss" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				applyLut()
				addFunction(
					"v2random",
					"\$E\$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0="
				)
				addUniform("generationAmount", 20.1f)
				shaderCode.append("\$E\$mhEYQFEqERHHpvU7NYv8u4+oj/HDZj+UDOxtZk1u8PIB+oJ4QMmrz4ynA7FTz40XLfiKe65328XrtvqN7yulPFaY/n3aqSfDfyOx5Nd/Ov9NKv/KBW672PzgzIoFoYh4aCQQUKHIWUbaNCjI1xarGLs96uGu211CdVXLQGGXrsMuJfFgA+caIFcYldYUFdSPaQJcwcicReGAKU7vokKQaKd/JEqQVvSI0yjkR2Z+A2S5GsAl4Dd+XtXALAQ/uzxPLfWTKm1912H7wVuRqhkjXrNSl+IJJORK23yJS3Xwb/oSX4aComWW7jOTaMrl89/WZJutxRUCE2KLufoh8pnyb4LvPtMl7xqX4nppEJt/4LrA2mUQTMy6PzciIsXar8cQBNT8dT3r0JQ39q4ArFlWS/pAFjltN7QfzGb2cBdtgEjRE/X2eAOVYsrfQI4ynqZ4GdGAvZJ4mS1Uc4UppirG+ah2uBPCGTe9086kuRRGWxyL48c/otD8G9+BgmAsdEC2TKRL8XS89t8gtYxXAfg9JeInWv9fJII/Xn1RZBUNg1j7CDBXxblgc9KQ5/mDyAFXOeXMhv9cEp/EFKwCzECQRoZhXjAxWq1hDhQ+IvzH7IOcU7RArITr9hlnuR3K+NkbtpDt/j/FAaPOf8lG/5AiZ74fusNcYYsmmFI6PFnixQrb9d0jS2PQRJQJWO3s89hDmqJtmxUtJWvW4Wtp5NSm0xgGcjn0/SMiQXATr29t5UHH1EESSH/Ue2QkRILxUIZGbMwgiGnOJwhmyD7GYKlgaBQwm4tDnnwi8USF9THHrr8NN+Z6oPXPGDuSgqHVT1RZVm9kTlA/heQ5Dx4hZji38f/LDXDLYKDzXLwo9e+RBmzZXJY2T7umnadiM2PzqE2f")
				addUniform("RING_INTENSITY", 3.0f)
				addUniform("RING_QUANTITY", 6.0f)
				addUniform("RING_DISTANCE", 15.0f)
				// RING_TAPS goes straight into the three parallel uniform lists as an int, because
				// addUniform is only called with Float values in this class. The contains check
				// keeps the name from appearing twice and keeps the three lists aligned by index.
				if (!uniformNames.contains("RING_TAPS")) {
					uniformNames.add("RING_TAPS")
					uniformValues.add(40)
					uniformTypes.add("int")
				}
				// getLuma weights RGB by 0.299, 0.587 and 0.114, the Rec. 601 luma coefficients.
				addFunction(
					"luma",
					"float getLuma(vec2 uv) {\nvec3 c = texture2D(inputImageTexture, uv).rgb;\nreturn dot(c, vec3(0.299, 0.587, 0.114));\n}"
				)
				addFunction(
					"v2random",
					"\$E\$O0WMRVQFfDp48diC3n0s+3f96IWLLeY1jwagU7nIX3PuxVhIIAMoXezp1DHHpoCt5fNLxCki9TNUqOKaGwUSKwoR/8iDbmqUzWGAX7zObHBT62g0NT/gfZ9RXmlsF3xl7zhGs7tqWp2R35G9ilC2Drz7Qle9XhADhsKpdBj+YEK69JZDu6dAfxU29Ahu2qWLbZZKOqa1onBgYSL1il8qV6pzmdHscXTkLBQ5HuDVwh4kB2QLT2VUnZ1RvYCR56/MmLLEqOWuHe/K+SlMGgwQIVS+tZ1cH5f2CqpjLgTuQ5Zb5myOkKlDK/ZLgf5pgZpDoUBP1+UMlMlY2lXUgMqMY+ULokhoiOiRQ6OpIYd0SLRHj/UrE/blpyodT6PpXyz6NTo9TiwWVAXR28vvJRZKKQdHF2hhOAkr4k0eSHaG4BB2t42nCiQGHlSEyL1EoOT4EoP8bQvpqTD+83S+7+iDJAavybEnWbaAcdeOPeWz5ofm1op27b/GGsuCAXMNuRzAf9PbYufsVg58oh4DQfa1bx3qNmiYSAOinx+D9VC2VBb4BDbG5iRt+NRBiq5tkR4Rpl2+3pE67RDKaKIHcprxmA9Q+KB8S7CkvpF0g4IjiM0="
				)
				shaderCode.append("\$E\$g6W+z2N8AA6bq10HIddnXVHbAG1Jsa59JSw+wDEwgDkBdjsQ4RuBz9Qbyyl9IlCTHPWwljTfy6tSw1qBsA5hLaP4LSP97qOT9GjkeNjArBRpDzpaOZT5chpdrCXt8QzYawOhYOYzOZlMJw2KmZwlCBRX/TgQBwGJOAqHtDB0uCmsUkGDulsO+Q21rR/LzLW3qM2w0GObEmpsfsD+1r/kYNZs19qTKekvbPV/U5wtkOqS+OOaoEqWuqOtwHWZZQaMmBjdZ5WVfRDVjZEiPVYhObXSI4hKhwh5f7l+eXiMGMgdjz3T8sjJWdN6PzSaA5lBKyA7xM8hIfIb86H9V9VDYOmVfjogB3QtOwGhkaZNEzMyi0Y7FXAm5GEwGZ+vSOlYddhoGBbCuu4kO5MMvNm0eq7BoBKKutqlbfYunAedjuShRC3ri6o7HWOyElOcufVR9OLqXyvz6FZHg2i4DEB4Hh2XHzx6GBnTk24R/OgKafTpHoCBrJlCBHyyGCsBH5nC34wh+eHz1DYP7FFkr8VdKmIV5ZsJp7zpDthI3N7M/TvpM0rQhaXwnghczdQ6dYjnAgFo625FqUOWWiPY0sBfEMnJAiE/g7EmIGmp1ZropIJgK+wjmq4BYsTQuoF0BLyZLc4UUZZL5i1+Or/93fQkGpAzIC5MWOALeGJy2debjz+F1u23bo2qikCG0Mt/t7/lcE1YliuAiu9Clw4OrichzPto4XES5nYGWoiUvUEStvUz2q2ySxrN14Pt/cmZp3APVCbFWWwcUJ2ru3VmcddnTk7RwmU90PYn8mBLCRUOAbrCgUlHqcGLvMNqAMF/GNOdOzqRhSPQ/lcWMvofdHhK7+L8cwPgc2HdrqO//LhF+lATIy93mJyRyUvVVpw9P5ZezMoesFNp/yhNoHw1VcszlKbtMsGrtREFylnaBXO6S8Ky0LvNK6QWp/Jsxawz6V/enN5Oo77r+2G1lCUvsQwEZSA2HKZAdw84Bkf40Crbh0R3v1iQNas9qXscO9ZeiiiLWE4UY/vi+rmIrq1YT5uWHwsR+P1uWyJtJVfBGkt1hTvjNffNIYcSQIfzISMkrARaH4uALcn6U6AJN74sJupqTlkR17+z8AL9LN4vf45T+BUBguEgIrHmY3kHqeR4zyyniTWw94fGFBTfb1EXnypJMYfZQje+St+VbTxtB78j/Etfvl0XP69RQkjtPtKJ//B99wcnYmua7+6XIJiac/8qatbGqYS81EF9pB3AyWgyyOcRi7am3thPzBQoGb0rPD9+fYMP/SCTgpWWzjpUuL4mogugmDWstVG6W3m2AlH91sXMek/RiIfZ9p1OFW15rMAZg31zKTn9E76dR5a9e8kLEahJFTQky2+PsIhwpKZ7GmQPslzphFM02SinkVUSuHE3/kfU7zI0DH8QrR6+B4FXhOxZ4KlvYL7M1sQALVGFCgxqoCiTPKNPuJ7LgL50jtv82nTUiiUu8ybmQos7vs9sujYVywuxbM+32KYep7tUz5Li23frrc3yldkgl/4NZ4IvU/jIHCkzp0tMzh49c2h6Y92WNn+Bliv25WsYtEqkOjrgWm+Ae+Q5z8n8sMwzZcJgiXw/5nP92hjhUaPld1JYXiGCNk1UdTnveVKDO+ytFuw=")
				loadLut("luts/vhs_b.png")
				finishColor()
				build()
			}

			"nightvision_a" -> ShaderChain(this).apply {
				addBaseUniforms()
				addJitter()
				loadLut("luts/nightvision_a.png")
				applyLut()
				addNoiseLines(6.0f, 0.0f, 0.0f, 1.0f, 0.1f)
				finishColor()
				build()
			}

			"colorwarp" -> ShaderChain(this).apply {
				addBaseUniforms()
				addUniform("stripesAmount", 0.0f)
				shaderCode.append("\$E\$7FpG6OZLVStZ6+AU6X3auhJgxQxhKJH9Jh37IxVz28J5GtgBCgQEfX3BakC0xj75WopKZ8VdITxx3Ge4/Ym8Ur+Vm1RoGE/3QTBT9FqKKN1V3K6Yl+Nk8gqqDxVuR4Pa")
				addJitter()
				addUniform("colorWarpDistance", 0.03f)
				shaderCode.append("\$E\$R6uTqjl5dybxuJiop+7ymO7dpJeT2xtNXvGPkISQgcK3MUY6tG/Tz9oxgCEf8jlwy3UjX70yJfZR7U5X2ZypAAGUX84Wc9i6aSeUv+1mj8W6Efx5XLRQjEYMmiBI6+8z5C5+VHJVr5jkWx/qDM84n2V2r/MtrnzbiRu3bT+0R+irJngInna9//vFI6VQl+xTzGdem5ELK7YxLPzkCUhsIx60QNiZBPTCWTBtp3BtaBPvfH/5JAVOgB78DRUdnX/zSpCzHYDIEqVpS8Ux1Ko3P6iHWL/9X6avSDBKUsWs468eehupyOdtM/CRLbERK2HgnAvhjeEMm0nA5Gt+u7hrBDX7uCh4zBSBdIzgWO5t/jp/2zeXf5agPJ4acrSxQOXslUhs+bt5BTZcNn2pwf7I2zQxnHQBc9An5YS6fn7YahmZmb1/53md79mhLGXC8iTj6iw9EmiKqOloFuien6j8in0S+oFED/XJDtIsrAjw86E=")
				finishColor()
				loadLut("luts/vhs_a.png")
				applyLut()
				addGrain(0.06f)
				build()
			}

			else -> null
		}
		// Stored before the effect filter is built; applyFilterParameters reads both fields.
		shaderChain = chain

		// Maps currentFilter to an effect filter; its names match the shader chain's cases, and an
		// unknown name gives null.
		val effect: EffectFilter? = when (currentFilter) {
			"skyline" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addSharpness(10.0f)
				addSaturationRange(SizeF(1.0f, 0.9f))
				build()
			}

			"sharpvision" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addSharpness(10.0f)
				addSaturation(1.0f)
				addSaturationRange(SizeF(1.0f, 0.9f))
				build()
			}

			"boostb", "boostg", "boostr" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addSharpness(10.0f)
				addContrastRange(SizeF(0.9f, 0.93f), 0.0f)
				addSaturationRange(SizeF(1.0f, 3.0f))
				build()
			}

			"nighttime_a" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.003f)
				addBase()
				addSharpness(10.0f)
				build()
			}

			"vision" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addSaturation(1.0f)
				addSaturationRange(SizeF(1.0f, 0.9f))
				build()
			}

			"freevhs" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addChromaticOffset(0.001f)
				addSharpness(6.0f)
				addSaturation(0.85f)
				build()
			}

			"tv" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addSharpness(10.0f)
				addSaturation(0.75f)
				addContrast(1.6f)
				build()
			}

			"vhs" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.003f)
				addBase()
				addChromaticOffset(0.0015f)
				addSharpness(10.0f)
				addSaturation(1.0f)
				addSaturationRange(SizeF(1.0f, 0.9f))
				build()
			}

			"blank" -> EffectFilter(this).apply {
				addShake(4.0f)
				addDistortion(0.009f)
				addBase()
				addChromaticOffset(0.001f)
				addSharpness(10.0f)
				addSaturation(0.75f)
				addContrast(0.9f)
				build()
			}

			"broke" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addSharpness(10.0f)
				addSaturation(0.75f)
				addContrast(1.6f)
				build()
			}

			"clean" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addUniform("sharpnessSize", 1.0f)
				addUniform("sharpnessAmount", -2.5f)
				shaderCode.append("\$E\$wuYAH2S9xSD9m1ePeQuH2ajY5078JJlMJjID96ENSrv0VoxCFA05RmabjPSTQ0eQvK/YxAeNKMxZZX9v1TUVyTwp+qIRLDCw6lyl5fPf1JHm7mQYavAGpBFVCrYq9i4jMRPqvnzZ7LFcE8h66nyaRDrPVI5rRW2L4Gduo1mjsSLnLkTWw69pMvV07pEjSfaGNXtKkHVChpLtaXzdzMTdgv+3zrJA4bkGIgOfyR58NG4snmuu4Eg3DshxsSynbzZjuwF9oEQKS8xjAiTac1+hWn1Y9IMIalTTqd+K5cpiRmQfgjmlmp4//vSPgILMBhwnuJ4Ip0yaXXeAZFKueUsQAvj4XLAa14Z8cdnWC0Yn8I2zHGOgTl5nsraN+JQiGPuqaxP9UTtq9RNPou28iAxAbaIZWlnzUnnUQEd5M/upElDASUTQZOxKXY/OWLMu8+tF+RsWqanBVPJSJhwz+h+fuNrld7x413XV3xdzgIXV+yz04SlVO6Kxkk7omLKIeA8PArpy14cBwpfwBruljknmoB3TSJ9/p1aDJyw0rz1YxjfH/bX8x/Fh3VX1efOD/trh+RWChGM4NXKBf2B7/7HXx0vhDycNn2RbGxfe5ohGVsI2VQx3EKJ5PLP/oEETiEYPManEaPTJ/j/LxdRA9UHamcxJT00HiaGDy8zdl3BVcIPfHL6AbReTd7ZitZF2GgzJ3DFpgXHP4sSZjXgWLgPlOYYeb1pip7TYWgw/DcGSZGbhtZSfwy/HZpygDxylyNkeE6MRrtdILT4YFgllOfbjl4NPIKiEI/LFeSimDHp07uU=")
				addContrastRange(SizeF(0.9f, 0.93f), 4.0f)
				addSaturationRange(SizeF(1.0f, 0.9f))
				build()
			}

			"metal" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addSharpness(4.0f)
				addSaturation(0.75f)
				addContrast(0.9f)
				build()
			}

			"generation" -> EffectFilter(this).apply {
				addShake(3.0f)
				addDistortion(0.009f)
				addBase()
				addChromaticOffset(0.001f)
				addSharpness(10.0f)
				addContrastRange(SizeF(0.9f, 0.93f), 4.0f)
				addSaturationRange(SizeF(1.0f, 0.9f))
				build()
			}

			"generation_loss" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addChromaticOffset(0.01f)
				addContrastRange(SizeF(0.9f, 0.93f), 4.0f)
				addSaturationRange(SizeF(1.0f, 0.9f))
				build()
			}

			"nightvision_a" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addSharpness(10.0f)
				addSaturation(1.0f)
				addContrast(1.0f)
				build()
			}

			"colorwarp" -> EffectFilter(this).apply {
				addShake(1.0f)
				addDistortion(0.002f)
				addBase()
				addSharpness(10.0f)
				addSaturation(0.9f)
				addContrast(1.6f)
				build()
			}

			else -> null
		}
		effectFilter = effect

		// The calls run in this order: shader chain, then the OSD overlay when shown, then the
		// effect filter.
		filterPipeline!!.addFilter(shaderChain)

		// The OSD block reads outputSize with !!, so a size must already be set whenever show_osd
		// is on.
		if (showOsd) {
			filterPipeline!!.addFilter(osdOverlay)
			// The overlay receives the custom date only when changeYear is set, and null
			// otherwise.
			val date = if (changeYear) customDate else null
			val osd = osdOverlay
			val width = outputSize!!.width.toFloat()
			val height = outputSize!!.height.toFloat()
			// The overlay is told the source is imported media whenever an imported session is
			// active.
			val imported = sessionStarted
			osd.frameWidth = width
			osd.frameHeight = height
			osd.importedMedia = imported
			osd.dateText = date
			// Fit the overlay into its base size keeping the frame's aspect ratio
			val base = osd.baseSize
			// Fits the overlay to baseSize along its longer side: a 480x270 frame gets width
			// baseSize and height baseSize*0.5625, and a 270x480 frame the reverse.
			if (width > height) {
				osd.scaledWidth = base
				osd.scaledHeight = base * (height / width)
			} else {
				osd.scaledHeight = base
				osd.scaledWidth = base * (width / height)
			}
			Log.e("OSD Resize", "resize data bm: before: w " + width + " h " + height + " >> after: w " + osd.scaledWidth + " h " + osd.scaledHeight)
			// The system broadcasts TIME_TICK once a minute, so the overlay's receiver is invoked
			// every minute while it stays registered.
			val receiver = osd.timeTickReceiver
			val filter = IntentFilter("android.intent.action.TIME_TICK")
			osd.context.registerReceiver(receiver, filter)
			osd.redraw()
		}
		filterPipeline!!.addFilter(effectFilter)
		// Every rebuild starts the parameters at index 10, whatever index was in use before.
		applyFilterParameters(10)
		// Re-evaluates the unlock panel for the filter just built.
		refreshFilterAccess()
		// Only non-video sources, the camera and still images, get this explicit render request.
		if (!isVideoSource) {
			previewView.requestRender()
		}
	}

	/**
	 * Rebuilds the filter chain and re-checks access. It then caches the pipeline's
	 * IntensityFilter source and its VideoRecorder end point and sets the recording listener. The
	 * pipeline must have a VideoRecorder among its end points, or the final !! throws.
	 */
	fun attachFilterListeners() {
		rebuildFilterPipeline()
		refreshFilterAccess()
		val pipeline = filterPipeline!!
		val source = pipeline.startNode
		// When the source is some other type, the previous intensityFilter is kept.
		if (source is IntensityFilter) {
			intensityFilter = source
		}

		// If several end points are VideoRecorders, the last one found is kept.
		val endPoints = pipeline.endPoints
		val size = endPoints.size
		var i = 0
		while (i < size) {
			val target = endPoints[i]
			i++
			if (target is VideoRecorder) {
				videoRecorder = target
			}
		}

		// Each call attaches a fresh MediaListener, replacing any earlier one.
		videoRecorder!!.recordingListener = MediaListener(this)
	}
}
