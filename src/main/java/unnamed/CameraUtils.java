/*
 * Camera2 helpers that pick a camera, a lens with its zoom, a recording size and a frame rate from
 * CameraManager characteristics. getLensInfo and getCameraStreamInfo read characteristics once per
 * camera id and keep the results in static caches, under the same class lock that guards
 * excludedCameraIds. findUsableCamera and chooseLens rank lenses from those cached LensInfo
 * values. chooseVideoSize and getSupportedFrameRates start from the cached stream info and share
 * one rule: a rate fits a size when the rate times that size's minimum frame duration is at most
 * 1.01 seconds. getFrameRate ties both to the "camera_framerate" preference, which parseFrameRate
 * and saveFrameRate read and write as "lower,upper".
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import com.syvofen.tapee.TapeeApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

public abstract class CameraUtils {
    private static final String TAG = "CameraUtils";
    /**
     * Maps a camera id to its CameraStreamInfo; getCameraStreamInfo adds an entry only when it
     * read both frame ranges and sizes, so an incomplete read is retried on the next call.
     */
    public static final HashMap cameraStreamInfoCache = new HashMap();
    /**
     * Maps a camera id to its LensInfo; ids whose characteristics could not be read are never
     * stored, so getLensInfo retries them.
     */
    public static final HashMap lensInfoCache = new HashMap();
    public static Boolean cachedSupported = null;
    public static Boolean cachedAvailable = null;
    /**
     * Camera ids that findUsableCamera and chooseLens skip; both read it inside synchronized
     * (CameraUtils.class), the same lock the synchronized static methods hold.
     */
    public static final HashSet excludedCameraIds = new HashSet();

    /**
     * Returns the first backward-compatible camera for the first facing in prefer that has one,
     * writing that facing into facingOut[0] when the array is non-empty. It returns null when
     * there is no CameraManager, no match, or any error.
     */
    public static String findUsableCamera(Context context, int[] facingOut) {
        CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cm == null) return null;
        // Facing values tried in order: back, front, external
        int[] prefer = {1, 0, 2};
        try {
            String[] ids = cm.getCameraIdList();
            for (int facing : prefer) {
                for (String id : ids) {
                    boolean excluded;
                    synchronized (CameraUtils.class) {
                        excluded = excludedCameraIds.contains(id);
                    }
                    if (excluded) continue;
                    // getLensInfo is cached, so looping over all ids once per facing reads each
                    // camera's characteristics only once.
                    LensInfo info = getLensInfo(cm, id);
                    if (info != null) {
                        // A lens with no reported facing (-1) counts as back-facing, so it can be
                        // chosen in the first pass.
                        int f = info.facing >= 0 ? info.facing : 1;
                        if (info.backwardCompatible && f == facing) {
                            if (facingOut.length > 0) facingOut[0] = facing;
                            return id;
                        }
                    }
                }
            }
            return null;
        } catch (Throwable t) {
            android.util.Log.e(TAG, "anyUsableCamera failed: " + t);
            return null;
        }
    }

    /**
     * Multiplies as long so large sizes cannot overflow int; for example 50000 x 50000 is 2.5e9,
     * above Integer.MAX_VALUE.
     */
    public static long getArea(android.util.Size s) {
        return ((long) s.getWidth()) * ((long) s.getHeight());
    }

    public static synchronized CameraStreamInfo getCameraStreamInfo(Context context, String cameraId) {
        CameraStreamInfo cached;
        CameraCharacteristics chars;
        StreamConfigurationMap map;
        android.util.Size[] reported;
        // A null id yields empty info that is not cached.
        if (cameraId == null) {
            return new CameraStreamInfo(new ArrayList(), new android.util.Size[0], new long[0]);
        }

        cached = (CameraStreamInfo) cameraStreamInfoCache.get(cameraId);
        if (cached != null) return cached;

        ArrayList<android.util.Range<Integer>> fps = new ArrayList<>();
        android.util.Size[] sizes = new android.util.Size[0];
        long[] durs = new long[0];
        try {
            CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (cm != null) {
                chars = cm.getCameraCharacteristics(cameraId);
                android.util.Range<Integer>[] ranges = chars.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                if (ranges != null) {
                    for (android.util.Range<Integer> r : ranges) {
                        if (r != null) {
                            fps.add(r);
                        }
                    }
                }
                map = (StreamConfigurationMap) chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                reported = map != null ? map.getOutputSizes(SurfaceTexture.class) : null;

                if (reported != null) {
                    // durs runs parallel to sizes: durs[i] is the minimum frame duration in
                    // nanoseconds for sizes[i], and 0 when that lookup fails, which callers treat
                    // as no limit.
                    durs = new long[reported.length];
                    for (int i = 0; i < reported.length; i++) {
                        try {
                            durs[i] = map.getOutputMinFrameDuration(SurfaceTexture.class, reported[i]);
                        } catch (Throwable td) {
                            durs[i] = 0;
                        }
                    }
                    sizes = reported;
                }
            }
        } catch (Throwable t) {
            android.util.Log.e(TAG, "Camera " + cameraId + " not readable: " + t.getMessage());
        }
        // If reading failed part way, the partial result is still returned but only a complete one
        // is cached.
        CameraStreamInfo result = new CameraStreamInfo(fps, sizes, durs);
        if (!fps.isEmpty()) {
            if (sizes.length > 0) {
                cameraStreamInfoCache.put(cameraId, result);
            }
        }
        return result;
    }

    /**
     * Chooses a recording size from three passes: a 16:9 size at least as large as maxOptimalSize
     * with the best frame rate, then the largest 16:9 size, then the size whose area is closest to
     * the requested one. maxOptimalSize itself comes back only when no usable size exists.
     */
    public static android.util.Size chooseVideoSize(Context context, String cameraId, android.util.Size maxOptimalSize) {
        CameraStreamInfo info = getCameraStreamInfo(context, cameraId);
        android.util.Size[] sizes = info.sizes;

        // No sizes reported: fall back early
        if (sizes.length == 0) {
            android.util.Log.e(TAG, "No output sizes available for SurfaceTexture");
            return maxOptimalSize;
        }


        // Rates arrive sorted highest first, so the inner loop stops at the highest rate the size
        // can sustain.
        ArrayList<Integer> frameRates = filterFrameRates(info.frameRanges);
        int bestIndex = -1;
        int maxFps = -1;


        for (int i = 0; i < sizes.length; i++) {
            android.util.Size s = sizes[i];
            if (s != null) {
                // 16:9 aspect ratio (Height * 16 == Width * 9)
                if (s.getHeight() * 16 == s.getWidth() * 9) {
                    // Must be at least as large as the requested size
                    if (s.getWidth() >= maxOptimalSize.getWidth() && s.getHeight() >= maxOptimalSize.getHeight()) {

                        // Example: a duration of 33,333,333 ns rejects 60 (60 x 33,333,333 =
                        // 1,999,999,980 > 1,010,000,000) and accepts 30 (999,999,990), so fps
                        // becomes 30; if no rate fits, fps stays 0.
                        long duration = info.minFrameDurations[i];
                        int fps = 0;

                        for (int f : frameRates) {
                            // A non-positive duration is treated as no limit,
                            // so the preferred frame rate is accepted.
                            if (duration <= 0 || f * duration <= 1010000000L) {
                                fps = f;
                                break;
                            }
                        }

                        // Priority: Highest FPS first.
                        // If FPS is tied, lower resolution wins.
                        if (fps > maxFps || (fps == maxFps && getArea(s) < getArea(sizes[bestIndex]))) {
                            // The first candidate always wins because maxFps starts at -1 and fps
                            // is at least 0, so the short-circuit never evaluates sizes[-1].
                            bestIndex = i;
                            maxFps = fps;
                        }
                    }
                }
            }
        }

        if (bestIndex >= 0) return sizes[bestIndex];


        // Reached only when no 16:9 size covers the request in both dimensions, so this keeps the
        // largest-area 16:9 size, which is smaller than requested in at least one dimension.
        android.util.Size lowResMatch = null;
        for (android.util.Size s : sizes) {
            if (s != null && (s.getHeight() * 16 == s.getWidth() * 9)) {
                if (lowResMatch == null || getArea(s) > getArea(lowResMatch)) {
                    lowResMatch = s;
                }
            }
        }
        if (lowResMatch != null) return lowResMatch;

        // Absolute fallback: closest total area
        long targetArea = getArea(maxOptimalSize);
        long minDiff = Long.MAX_VALUE;
        android.util.Size closest = null;

        for (android.util.Size s : sizes) {
            if (s != null) {
                long diff = Math.abs(getArea(s) - targetArea);
                // A strict comparison keeps the earlier size when two are equally close.
                if (diff < minDiff) {
                    minDiff = diff;
                    closest = s;
                }
            }
        }

        return closest != null ? closest : maxOptimalSize;
    }

    /**
     * Picks a lens facing back (facing 1) or front (facing 0) for the requested field of view in
     * degrees, returning its id with the zoom to apply. Lenses with unknown or external facing, or
     * without backward compatibility, are ignored.
     */
    public static LensSelection chooseLens(Context context, boolean preferBack, float fovOptimal) {
        CameraManager cm = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        if (cm == null) return null;

        String bestMain = null;
        float bestMainFov = 0.0f;
        float bestMainZoom = 1.0f;
        String firstMain = null;
        float firstMainFov = 0.0f;
        float firstMainZoom = 1.0f;
        String widestMain = null;
        float widestMainFov = 0.0f;
        float widestMainZoom = 1.0f;

        try {
            String[] ids = cm.getCameraIdList();
            for (String id : ids) {
                synchronized (CameraUtils.class) {
                    if (excludedCameraIds.contains(id)) continue;
                }

                LensInfo info = getLensInfo(cm, id);
                if (info == null) continue;

                int f = info.facing;
                boolean correctFacing = preferBack ? f == 1 : f == 0;

                if (correctFacing && info.backwardCompatible) {
                    float minZoom = info.minZoom;
                    float fov = info.fieldOfView;

                    // Three candidates are tracked: the first matching lens in id order, the one
                    // with the widest field of view, and the narrowest one still at least
                    // fovOptimal wide.
                    if (firstMain == null) {
                        firstMain = id;
                        firstMainFov = fov;
                        firstMainZoom = minZoom;
                    }

                    // The strict comparison against a start of 0 means a lens whose field of view
                    // could not be computed (0) never becomes widestMain.
                    if (fov > widestMainFov) {
                        widestMainFov = fov;
                        widestMain = id;
                        widestMainZoom = minZoom;
                    }


                    if (fov >= fovOptimal) {
                        if (bestMain == null || fov < bestMainFov) {
                            bestMain = id;
                            bestMainFov = fov;
                            bestMainZoom = minZoom;
                        }
                    }
                }
            }

            if (firstMain == null) return null;

            // widestMain stays null only when every matching lens reported a field of view of 0;
            // the first lens is then used at zoom 1.0 rather than its minimum zoom.
            if (fovOptimal <= 0 || widestMain == null) {
                return new LensSelection(firstMain, 1.0f);
            }

            // The first lens wins whenever it is wide enough, even if another lens is closer to
            // fovOptimal. Example: with fovOptimal 70 and lenses A 65, B 100, C 80 in that order,
            // A is too narrow, so C (80, the narrowest above 70) is chosen and zoomed in.
            if (firstMainFov >= fovOptimal) {
                float zoom = computeZoom(firstMainFov, firstMainZoom, fovOptimal);
                return new LensSelection(firstMain, zoom);
            }

            if (bestMain != null) {
                float zoom = computeZoom(bestMainFov, bestMainZoom, fovOptimal);
                return new LensSelection(bestMain, zoom);
            }

            // No lens reaches fovOptimal, so the widest one is used at its minimum zoom to get as
            // close as possible.
            return new LensSelection(widestMain, widestMainZoom);

        } catch (Throwable t) {
            android.util.Log.e(TAG, "chooseLens failed: " + t);
            return null;
        }
    }



    /**
     * A null array counts as not containing the value.
     */
    public static boolean containsValue(int[] arr, int value) {
        if (arr != null) {
            for (int n : arr) {
                if (n == value) return true;
            }
        }
        return false;
    }

    /**
     * Returns distinct frame rates in (0, 60], highest first. Fixed ranges such as [30,30] are
     * used when any exist; otherwise the upper bound of every range is used. Example: [15,30],
     * [30,30], [60,60] gives [60, 30], and [7,30], [30,60] alone also gives [60, 30].
     */
    public static ArrayList<Integer> filterFrameRates(ArrayList<android.util.Range<Integer>> ranges) {
        ArrayList<Integer> result = new ArrayList<>();
        for (android.util.Range<Integer> range : ranges) {
            int upper = ((Integer) range.getUpper()).intValue();
            if (((Integer) range.getLower()).intValue() == upper && upper > 0 && upper <= 60 && !result.contains(Integer.valueOf(upper))) {
                result.add(Integer.valueOf(upper));
            }
        }
        if (result.isEmpty()) {
            for (android.util.Range<Integer> range : ranges) {
                int upper = ((Integer) range.getUpper()).intValue();
                if (upper > 0 && upper <= 60 && !result.contains(Integer.valueOf(upper))) {
                    result.add(Integer.valueOf(upper));
                }
            }
        }
        Collections.sort(result, Collections.reverseOrder());
        return result;
    }

    /**
     * Finds the first back-facing camera without the caches and without skipping
     * excludedCameraIds, and falls back to the first listed id. It returns null for an empty list,
     * a missing CameraManager or any error.
     */
    public static String getBackCameraId(Context context) {
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

            if (cameraManager == null) {
                return null;
            }

            String[] cameraIds = cameraManager.getCameraIdList();

            if (cameraIds.length == 0) {
                return null;
            }

            for (String cameraId : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING);

                if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    return cameraId;
                }
            }

            // Fallback al primo ID se non troviamo la camera posteriore
            return cameraIds[0];

        } catch (Throwable t) {
            android.util.Log.e(TAG, "Error getting back camera ID: " + t.getMessage());
            return null;
        }
    }

    /**
     * Turns each rate n into "n,n", the format parseFrameRate reads; [60, 30] becomes {"60,60",
     * "30,30"}.
     */
    public static String[] toStringArray(ArrayList<Integer> values) {
        int len = values.size();

        String[] result = new String[len];

        for (int i = 0; i < len; i++) {
            result[i] = values.get(i) + "," + values.get(i);
        }

        return result;
    }


    /**
     * Returns the rates the size chooseVideoSize would pick can sustain, using the same
     * 1.01-second rule.
     */
    public static ArrayList<Integer> getSupportedFrameRates(Context context, String cameraId, android.util.Size requestedResolution) {
        CameraStreamInfo info = getCameraStreamInfo(context, cameraId);
        ArrayList<Integer> availableFrameRates = filterFrameRates(info.frameRanges);

        if (availableFrameRates.isEmpty()) {
            return availableFrameRates;
        }

        android.util.Size targetSize = chooseVideoSize(context, cameraId, requestedResolution);
        long minFrameDuration = 0;

        // If the chosen size is not among the reported sizes, as when chooseVideoSize fell back to
        // requestedResolution, minFrameDuration stays 0 and every rate is kept.
        for (int i = 0; i < info.sizes.length; i++) {
            if (targetSize.equals(info.sizes[i])) {
                minFrameDuration = info.minFrameDurations[i];
                break;
            }
        }

        ArrayList<Integer> filteredFrameRates = new ArrayList<>();
        for (int frameRate : availableFrameRates) {
            if (minFrameDuration <= 0 || frameRate * minFrameDuration <= 1010000000L) {
                filteredFrameRates.add(frameRate);
            }
        }
        if (filteredFrameRates.isEmpty()) {
            // When no rate fits, the result is filled from the unfiltered list through
            // ListUtils.pick.
            filteredFrameRates.add((Integer) ListUtils.pick(1, availableFrameRates));
        }
        return filteredFrameRates;
    }

    /**
     * Returns the frame rate to record at, starting from the saved "camera_framerate" preference
     * and correcting it against the rates the camera supports.
     */
    public static Range getFrameRate(Context context, String cameraId, android.util.Size requestedResolution, boolean saveToPrefs) {
        String savedStr = ((SharedPreferences) TapeeApp.settings.prefs).getString("camera_framerate", null);
        Range parsedRange = null;

        if (savedStr != null) {
            parsedRange = parseFrameRate(savedStr);
        }

        // parseFrameRate never returns null, so this branch runs only when nothing was saved; its
        // pick, the supported rate closest to 60, is always saved whatever saveToPrefs says. A
        // (30,30) fallback for a camera with no rates is not saved.
        if (parsedRange == null) {
            ArrayList<Integer> supportedFrameRates = getSupportedFrameRates(context, cameraId, requestedResolution);
            Range bestFrameRate = closestFrameRate(60, supportedFrameRates);

            if (bestFrameRate == null) {
                return new Range(30, 30);
            }

            saveFrameRate(bestFrameRate);
            android.util.Log.d(TAG, "Initialized default framerate: " + bestFrameRate);
            return bestFrameRate;
        }

        // A malformed saved string has already become (30,30) and is validated here like any other
        // value.
        ArrayList<Integer> supportedFrameRates = getSupportedFrameRates(context, cameraId, requestedResolution);

        if (!supportedFrameRates.isEmpty()) {
            // A saved range that is not fixed, or names an unsupported rate, is replaced by the
            // supported rate closest to its upper bound. Example: "24,30" with supported [60, 30]
            // becomes (30,30). With no supported rates the saved value is returned unchecked.
            if (!((Integer) parsedRange.getLower()).equals(parsedRange.getUpper()) || !supportedFrameRates.contains(parsedRange.getUpper())) {
                Range closestFrameRate = closestFrameRate(((Integer) parsedRange.getUpper()).intValue(), supportedFrameRates);

                if (saveToPrefs) {
                    saveFrameRate(closestFrameRate);
                }
                return closestFrameRate;
            }
        }

        return parsedRange;
    }

    /**
     * Reads facing, minimum zoom, backward compatibility and field of view for one camera. It
     * returns null, and caches nothing, when the characteristics cannot be read.
     */
    public static synchronized LensInfo getLensInfo(android.hardware.camera2.CameraManager cm, String id) {
        LensInfo cached = (LensInfo) lensInfoCache.get(id);
        if (cached != null) {
            return cached;
        }

        LensInfo lensInfo;

        try {
            android.hardware.camera2.CameraCharacteristics chars = cm.getCameraCharacteristics(id);

            // Read the direction the lens is facing
            Integer minimum = (Integer) chars.get(android.hardware.camera2.CameraCharacteristics.LENS_FACING);

            // Read the minimum zoom level
            float minZoom = getMinZoom(chars);

            // Check if it reports the backward-compatible capability
            int[] caps = (int[]) chars.get(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
            // A camera reporting no capability list at all is treated as backward compatible.
            boolean okMode = true;
            if (caps != null) {
                okMode = false;
                for (int c : caps) {
                    if (c == 0) {
                        okMode = true;
                        break;
                    }
                }
            }

            // Save the data into our LensInfo structure
            int facing = minimum == null ? -1 : minimum.intValue();
            float fov = computeFieldOfView(chars, minZoom);
            lensInfo = new LensInfo(okMode, facing, minZoom, fov);
        } catch (Throwable t) {
            // The camera wouldn't load, so we log it and return null without caching it
            android.util.Log.w("CamLens", "camera " + id + " illeggibile, saltata: " + t);
            return null;
        }

        lensInfoCache.put(id, lensInfo);
        return lensInfo;
    }

    /**
     * Returns the lower bound of CONTROL_ZOOM_RATIO_RANGE on API 30 and above only when it lies
     * strictly between 0 and 1 and the upper bound exceeds 1, otherwise 1.0. Example: [0.6, 10]
     * gives 0.6 and [1.0, 8] gives 1.0.
     */
    public static float getMinZoom(CameraCharacteristics chars) {
        if (Build.VERSION.SDK_INT >= 30) {
            Range<Float> zoomRange = chars.get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            if (zoomRange != null && zoomRange.getUpper() > 1.0f && zoomRange.getLower() > 0.0f && zoomRange.getLower() < 1.0f) {
                return zoomRange.getLower();
            }
        }
        return 1.0f;
    }

    /**
     * Returns the rate nearest targetFps as a fixed range, or null for an empty list. Ties keep
     * the earlier element, so with the descending lists from filterFrameRates a target of 45
     * against [60, 30] gives (60,60).
     */
    public static Range closestFrameRate(int targetFps, ArrayList<Integer> frameRates) {
        if (frameRates.isEmpty()) {
            return null;
        }

        int closest = frameRates.get(0);

        // Loop manually. If the current frame rate is closer to the
        // target than our 'closest' variable, update it!
        for (int fps : frameRates) {
            if (Math.abs(fps - targetFps) < Math.abs(closest - targetFps)) {
                closest = fps;
            }
        }

        return new Range(closest, closest);
    }

    /**
     * Never returns null: a string that does not split into exactly two parts, a null string, an
     * unparsable number or a lower bound above the upper, which Range rejects, all give (30,30).
     */
    public static Range parseFrameRate(String frameRateStr) {
        try {
            String[] split = frameRateStr.split(",");
            if (split.length == 2) {
                return new Range(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
            }
        } catch (Throwable t) {
            android.util.Log.e(TAG, "Error parsing framerate: " + frameRateStr, t);
        }

        return new Range(30, 30);
    }

    /**
     * Writes "lower,upper" with apply(), so the preference is stored asynchronously.
     */
    public static void saveFrameRate(Range frameRateRange) {
        String prefValue = frameRateRange.getLower() + "," + frameRateRange.getUpper();
        ((SharedPreferences) TapeeApp.settings.prefs).edit().putString("camera_framerate", prefValue).apply();
    }



    /**
     * Returns the horizontal field of view in degrees as 2·atan(width / (2·focal)), or 0 when it
     * cannot be computed.
     */
    public static float computeFieldOfView(android.hardware.camera2.CameraCharacteristics chars, float minZoom) {

        // Without focal lengths and the physical sensor size no
        // field of view angle can be computed, so 0 is returned.
        float[] focalLengths = chars.get(android.hardware.camera2.CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS);
        SizeF physicalSize = chars.get(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);

        if (focalLengths == null || focalLengths.length == 0 || physicalSize == null) {
            // Return 0 instead of guessing
            return 0.0f;
        }

        float sensorWidth = physicalSize.getWidth();
        Rect activeArray = chars.get(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        android.util.Size pixelArray = chars.get(android.hardware.camera2.CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);

        // Adjust width for cropped sensors
        if (activeArray != null && pixelArray != null && pixelArray.getWidth() > 0) {
            // Scales the physical width by the share of the pixel array that is active, so a
            // cropped sensor gives a narrower angle.
            sensorWidth *= activeArray.width() / ((float) pixelArray.getWidth());
        }

        if (sensorWidth <= 0.0f) {
            return 0.0f;
        }

        float fov = 0.0f;
        float bestDiff = 3.4028235E38f; // Maximum float value

        // Pick the focal length whose FOV is closest to 70 degrees
        for (float f : focalLengths) {
            if (f > 0.0f) {
                // Example: a 6.4 mm wide sensor with a 4.0 mm focal length gives 2·atan(0.8) ≈
                // 77.3 degrees.
                float currentFov = (float) (Math.toDegrees(Math.atan(sensorWidth / (2.0d * f))) * 2.0d);
                float diff = Math.abs(currentFov - 70.0f);

                if (diff < bestDiff) {
                    bestDiff = diff;
                    fov = currentFov;
                }
            }
        }

        // Reject angles outside the open range (0, 180) degrees
        if (fov <= 0.0f || fov >= 180.0f) {
            return 0.0f;
        }

        // Widen the FOV for lenses whose minimum zoom is below 1x, capped at 179 degrees
        if (minZoom >= 1.0f) {
            return fov;
        }
        // Example: 77.3 degrees with minZoom 0.5 gives tan(38.66°) = 0.8, divided by 0.5 = 1.6,
        // and 2·atan(1.6) ≈ 116 degrees.
        return (float) Math.min(Math.toDegrees(Math.atan(Math.tan(Math.toRadians(fov / 2.0d)) / minZoom)) * 2.0d, 179.0d);
    }


    /**
     * Returns the zoom that narrows a lens of fovMain at zoomMain to fovOptimal, scaling zoomMain
     * by tan(fovMain/2) / tan(fovOptimal/2). It returns zoomMain unchanged when either angle is
     * non-positive or the lens is not wider than the target.
     */
    public static float computeZoom(float fovMain, float zoomMain, float fovOptimal) {
        if (fovOptimal <= 0.0f || fovMain <= 0.0f || fovOptimal >= fovMain) {
            return zoomMain;
        }
        float zoom = (float) ((zoomMain * Math.tan(Math.toRadians(fovMain / 2.0d))) / Math.tan(Math.toRadians(fovOptimal / 2.0d)));
        // Clamped between zoomMain and 3. Example: fovMain 80, zoomMain 1 and fovOptimal 70 give
        // 0.8391 / 0.7002 ≈ 1.20.
        return Math.max(zoomMain, Math.min(zoom, 3.0f));
    }
}
