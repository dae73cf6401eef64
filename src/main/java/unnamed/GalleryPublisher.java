package unnamed;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Takes a finished recording and surfaces it in the system gallery
 * (DCIM/Tapee), then optionally deletes the internal copy.
 */
public abstract class GalleryPublisher {

    /**
     * Single worker thread, so submitted tasks run one at a time in submission order.
     */
    public static final java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final String albumPath = Util.appendAndBuild(new StringBuilder(), Environment.DIRECTORY_DCIM, "/Tapee");
    /**
     * Every failure path returns this one shared instance rather than a new one.
     */
    public static final BooleanHolder emptyResult = new BooleanHolder(false);

    /** Null-safe integer parse that falls back to the given value. */
    public static int parseIntOrDefault(int fallback, String raw) {
        // Surrounding whitespace is trimmed, so " 42" gives 42. Null, non-numeric text, or a value
        // past int range gives the fallback.
        if (raw == null) return fallback;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    // legacy path scan timeout, milliseconds
    private static final int SCAN_TIMEOUT_MS = 3000;

    /**
     * Publishes a finished recording to the system gallery under DCIM/Tapee.
     *
     * <p>On API &ge; 29 the file is inserted via MediaStore with
     * {@code IS_PENDING=1}, copied in, then flagged visible.
     * On older APIs the file is copied under
     * {@code Environment.getExternalStoragePublicDirectory(DCIM)/Tapee} and
     * scanned via {@link MediaScannerConnection}.</p>
     *
     * <p>After a successful publish the source file is deleted only
     * when {@code deleteAfterPublish} is true.</p>
     *
     * @return the result of the publish; its flag is set when the file reached the gallery
     */
    public static BooleanHolder publishToGallery(Context context, File source, boolean deleteAfterPublish) {
        // Missing and zero-length files are rejected before any copy, so an empty recording never
        // reaches the gallery. The log and analytics name which of the two it was.
        if (!source.exists() || source.length() == 0) {
            String why = !source.exists() ? "missing" : "empty";
            Log.e("scanForGallery", Util.builderOf("Output ", why, ", skip: ").append(source.getAbsolutePath()).toString());
            AnalyticsLogger.logCameraIssue("Record output " + why);
            return emptyResult;
        }

        // Only a lowercase ".mp4" suffix counts as video. Every other name is published as a PNG
        // image.
        boolean isVideo = source.getName().endsWith(".mp4");
        BooleanHolder published = emptyResult;
        try {
            String mimeType = isVideo ? "video/mp4" : "image/png";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                published = publishViaMediaStore(context, source, mimeType, isVideo);
            } else {
                published = publishLegacy(context, source, mimeType);
            }
        } catch (RuntimeException e) {
            // Runtime failures in either path leave published as the failure result, so the source
            // file is kept.
            Logger2.logError("MediaStorage", "Pubblicazione in galleria fallita", e);
        }

        // The source is deleted only after the gallery copy succeeded. The delete result is not
        // checked, so a leftover file does not change the return value.
        if (published.success && deleteAfterPublish) {
            source.delete();
        }
        return published;
    }

    public static BooleanHolder publishViaMediaStore(Context context, File source, String mimeType, boolean isVideo) {
        Uri mediaCollection = isVideo
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, source.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Tapee");
        // IS_PENDING=1 hides the row from other apps until the copy below finishes and the flag is
        // cleared.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(mediaCollection, values);
        if (uri == null) {
            Log.e("scanForGallery", "MediaStore insert fallito, skip");
            AnalyticsLogger.logCameraIssue("MediaStore insert failed");
            return emptyResult;
        }

        boolean copied = false;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // openOutputStream may return null. In that case copied stays false and the inserted
            // row is removed.
            if (out != null) {
                copyFile(source, out);
                copied = true;
            }
        } catch (IOException | RuntimeException e) {
            Logger2.logError("MediaStorage", "Copia nel MediaStore fallita", e);
        }

        if (!copied) {
            // roll back the half-created pending row so it doesn't linger in the gallery
            resolver.delete(uri, null, null);
            AnalyticsLogger.logCameraIssue("MediaStore copy failed");
            return emptyResult;
        }

        // Only IS_PENDING is sent in the update, so the name, type and path set at insert are left
        // as they are.
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        int updated = resolver.update(uri, values, null, null);
        // A finalize that matched no row is only reported. The publish still counts as successful
        // because the bytes were written.
        if (updated < 1) {
            AnalyticsLogger.logCameraIssue("MediaStore finalize returned 0");
        }
        return new BooleanHolder(true);
    }

    public static BooleanHolder publishLegacy(Context context, File source, String mimeType) {
        // pre-Q requires WRITE_EXTERNAL_STORAGE at runtime to write DCIM
        if (AppUtils.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.e("scanForGallery", "WRITE_EXTERNAL_STORAGE negato: impossibile pubblicare in galleria");
            AnalyticsLogger.logCameraIssue("Legacy publish denied");
            return emptyResult;
        }

        File targetDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Tapee");
        // An existing album directory is reused. A failed creation aborts before any file is
        // written.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            Log.e("scanForGallery", "mkdirs fallita: " + targetDir.getAbsolutePath());
            AnalyticsLogger.logCameraIssue("Legacy publish mkdirs failed");
            return emptyResult;
        }

        // The target keeps the source's file name, and FileOutputStream overwrites a file of that
        // name already in the album.
        File target = new File(targetDir, source.getName());
        try (OutputStream out = new java.io.FileOutputStream(target)) {
            copyFile(source, out);
        } catch (java.io.IOException e) {
            Logger2.logError("MediaStorage", "Copia in DCIM/Tapee fallita", e);
            // The partial copy is removed so a truncated file is not left in DCIM.
            target.delete();
            AnalyticsLogger.logCameraIssue("Legacy publish copy failed");
            return emptyResult;
        }

        // Ask the media scanner to index the copy and wait a bounded time for it.
        final java.util.concurrent.atomic.AtomicReference<Uri> scannedUri =
                new java.util.concurrent.atomic.AtomicReference<>();
        final CountDownLatch scanDone = new CountDownLatch(1);
        MediaScannerConnection.scanFile(
                context,
                new String[]{target.getAbsolutePath()},
                new String[]{mimeType},
                new MediaScanListener(scannedUri, scanDone)
        );
        try {
            // The wait ends on the listener's countdown or after 3000 ms. The return value does
            // not depend on which.
            scanDone.await(SCAN_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt();
        }

        Uri uri = scannedUri.get();
        return new BooleanHolder(true);
    }

    public static File getExternalDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getExternalCacheDir();
        }
        // Returns null both when no external dir is available and when it cannot be created. The
        // message is shown only on the main thread.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AppUtils.showMessage(context, "Failed to create directory", true);
            }
            return null;
        }
        return dir;
    }

    /** Copies a file into a stream. */
    public static void copyFile(File source, OutputStream out) throws IOException {
        // Only the input stream is closed here; the output stream stays owned by the caller.
        try (FileInputStream in = new FileInputStream(source)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }

    /**
     * Decodes a small thumbnail from a saved file without loading the whole
     * bitmap. For images it reads the bounds and decodes a down-sampled
     * bitmap; for videos it grabs a frame via
     * {@link android.media.MediaMetadataRetriever}.
     *
     * @param file the saved media file
     * @param maxDim the largest output dimension in pixels
     * @return the small bitmap, or null if it can't be decoded
     */
    public static Bitmap createThumbnail(File file, int maxDim) {
        if (file == null || !file.exists() || file.length() == 0) return null;
        try {
            // videos: grab a frame
            if (file.getName().endsWith(".mp4")) {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(file.getAbsolutePath());
                    // A negative time lets the retriever choose a representative frame instead of
                    // one at a fixed timestamp.
                    Bitmap frame = mmr.getFrameAtTime(-1);
                    return scaleBitmap(frame, maxDim);
                } finally {
                    try { mmr.release(); } catch (IOException ignored) {}
                }
            }
            // images: bounds-first decode to avoid loading the full bitmap
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The bounds pass only fills outWidth and outHeight; no pixels are allocated.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);

            // Example: a 4000x3000 image with maxDim 500 gives 4000/500 = 8, so about 500x375 is
            // decoded. The decoder rounds inSampleSize down to a power of two, and scaleBitmap
            // trims any remainder.
            int sample = Math.max(bounds.outWidth, bounds.outHeight) / Math.max(1, maxDim);
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = Math.max(1, sample);
            Bitmap scaled = BitmapFactory.decodeFile(file.getAbsolutePath(), decode);
            return scaleBitmap(scaled, maxDim);
        } catch (Exception | OutOfMemoryError e) {
            Log.w("createThumbnail", "Anteprima non generata: " + e.getMessage());
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap src, int maxDim) {
        if (src == null) return null;
        int longSide = Math.max(src.getWidth(), src.getHeight());
        // When the bitmap is already small enough, the same instance is returned, not a copy.
        if (longSide <= maxDim) return src;
        // Example: 1920x1080 with maxDim 480 gives ratio 0.25 and 480x270. Each side is clamped to
        // at least 1 px.
        float ratio = maxDim / (float) longSide;
        Bitmap scaled = Bitmap.createScaledBitmap(src,
                Math.max(1, Math.round(src.getWidth() * ratio)),
                Math.max(1, Math.round(src.getHeight() * ratio)),
                true);
        // The source is recycled only when a new bitmap was created, so the caller must not use
        // src afterwards.
        if (scaled != src) src.recycle();
        return scaled;
    }
}
