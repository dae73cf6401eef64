/*
 * Runs one of several deferred jobs chosen by the type code, reading target, index and argument
 * differently in each case. Types 0 and 1 deliver activity results to a result registry, 2
 * forwards an item event to a listener, 3 passes a bottom sheet behavior to a paywall host, 4
 * builds LUT-filtered thumbnails for a list of presets, and 5 and 6 load media thumbnails and
 * metadata away from the UI thread and post them back. Any other code goes to a static
 * initialization callback helper. Each case casts the fields to the types it expects, so the type
 * code must match how the task was built.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syvofen.tapee.MainActivity;
import com.dornetia.sdk.paywall.view.InWindowPaywallHost;
import com.unity3d.ads.InitializationListener;
import com.unity3d.services.core.properties.SdkProperties;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public final class RunnableTask implements Runnable {
    /**
     * Selects the branch of run; the same fields hold different kinds of values in each branch.
     */
    public final int type;
    public final Object target;
    public final int index;
    public final Object argument;

    public RunnableTask(Object target, int index, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.index = index;
        this.argument = argument;
    }

    /**
     * Stores the same four fields as the other constructor; only the parameter order differs, so
     * callers can pass the index before or after the argument.
     */
    public RunnableTask(Object target, Object argument, int index, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.index = index;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                {
                    ResultRegistry registry = (ResultDispatcher) this.target;
                    int requestCode = this.index;
                    Serializable result = ((ResultHolder) this.argument).value;
                    // An unknown request code has no key, and the result is dropped without any
                    // effect.
                    String key = (String) registry.keyByRequestCode.get(requestCode);
                    if (key != null) {
                        CallbackRecord record = (CallbackRecord) registry.callbacksByKey.get(key);
                        // A record with no callback means nothing is listening right now.
                        if (record == null || record.callback == null) {
                            // no live callback: keep the result until one is registered
                            registry.pendingResults.remove(key);
                            registry.parsedResults.put(key, result);
                        } else {
                            ResultCallback callback = record.callback;
                            // remove returns true only while the key is still marked launched, so
                            // each launch delivers to the callback at most once and a repeated
                            // dispatch for the key is ignored.
                            if (registry.launchedKeys.remove(key)) {
                                callback.onActivityResult(result);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    ResultRegistry registry = (ResultDispatcher) this.target;
                    int requestCode = this.index;
                    IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.argument;
                    // Reports the failed IntentSender launch as a result with code 0 whose intent
                    // carries the exception, so the failure travels through the normal result
                    // path.
                    registry.dispatchResult(requestCode, 0,
                            new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                            .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception));
                    return;
                }
            case 2:
                {
                    ItemUpdateHolder holder = (ItemUpdateHolder) this.target;
                    int position = this.index;
                    Object payload = this.argument;
                    // Position and payload are passed unchanged to the holder's listener.
                    holder.listener.onEvent(position, payload);
                    return;
                }
            case 3:
                // Delegates to the host's static helper with the behavior from argument and the
                // index.
                InWindowPaywallHost.v((InWindowPaywallHost) this.target, (BottomSheetBehavior) this.argument, this.index);
                return;
            case 4:
                {
                    FilterState state = (FilterState) this.target;
                    int requestIndex = this.index;
                    Bitmap source = (Bitmap) this.argument;
                    AssetManager assets = state.context.getAssets();
                    // Scratch buffer for one 512x512 LUT (262144 = 512 * 512 pixels), overwritten
                    // for each preset that loads.
                    int[] lutPixels = new int[262144];
                    LutEntry[] presets = LutCatalog.presets;
                    // Walks the first 30 presets in order, so the catalog must hold at least 30
                    // entries.
                    for (int i = 0; i < 30; i++) {
                        LutEntry entry = presets[i];
                        // stop once generation was cancelled or a newer request started
                        if (!state.interpolating || requestIndex != state.position) {
                            break;
                        }
                        // Presets already cached or already marked failed are skipped, so a rerun
                        // only fills in the missing ones.
                        if (!state.cache.containsKey((String) entry.name) && !state.failed.contains((String) entry.name)) {
                            int width = source.getWidth();
                            int height = source.getHeight();
                            int pixelCount = width * height;
                            // Each preset gets a fresh copy of the source pixels because the
                            // filter below overwrites them in place.
                            int[] pixels = new int[pixelCount];
                            source.getPixels(pixels, 0, width, 0, 0, width, height);
                            String name = (String) entry.name;
                            Bitmap bitmap;
                            // The none preset loads no LUT and yields an unfiltered copy of the
                            // source.
                            if (entry != LutCatalog.none) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // Turning off density scaling keeps the decoded LUT at its stored
                                // size, so the 512x512 check can pass.
                                options.inScaled = false;
                                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                                Bitmap lut = null;
                                InputStream stream = null;
                                boolean lutLoaded = false;
                                try {
                                    stream = assets.open("luts/" + (String) entry.name + ".png");
                                    lut = BitmapFactory.decodeStream(stream, null, options);
                                    // A decode failure or any other size leaves lutLoaded false,
                                    // and the preset is recorded as failed below.
                                    if (lut != null && lut.getWidth() == 512 && lut.getHeight() == 512) {
                                        lut.getPixels(lutPixels, 0, 512, 0, 0, 512, 512);
                                        lutLoaded = true;
                                    } else {
                                        Log.e("LutThumbnails", "LUT '" + name + "' assente o non 512x512");
                                    }
                                } catch (IOException e) {
                                    Log.e("LutThumbnails", "LUT '" + name + "' non leggibile", e);
                                } catch (OutOfMemoryError e) {
                                    Log.e("LutThumbnails", "memoria esaurita decodificando il LUT '" + name + "'");
                                } finally {
                                    // The LUT pixels were already copied into lutPixels, so the
                                    // bitmap is recycled on every path; the stream close ignores
                                    // its own errors.
                                    if (lut != null) {
                                        lut.recycle();
                                    }
                                    if (stream != null) {
                                        try {
                                            stream.close();
                                        } catch (IOException e) {
                                            // ignored
                                        }
                                    }
                                }
                                if (lutLoaded) {
                                    // the 512x512 LUT holds 64 blue slices as an 8x8 grid of 64x64 tiles
                                    for (int p = 0; p < pixelCount; p++) {
                                        int color = pixels[p];
                                        // Blue selects a position among the 64 slices; the low and
                                        // high slices bracket it and fraction weights them. For
                                        // example, blue 128 gives 31.62, slices 31 and 32,
                                        // fraction 0.62; slice 31 lies in row 3, column 7 and
                                        // slice 32 in row 4, column 0.
                                        float blue = (color & 0xff) / 255.0F * 63.0F;
                                        float lowSlice = (float) Math.floor(blue);
                                        float highSlice = (float) Math.ceil(blue);
                                        float fraction = blue - lowSlice;
                                        float lowRow = (float) Math.floor(lowSlice / 8.0F);
                                        float highRow = (float) Math.floor(highSlice / 8.0F);
                                        // Red and green become offsets inside one tile:
                                        // 0.123046875 is 63/512, spanning a tile's 64 texels,
                                        // 0.125 is one tile's width, and 0.0009765625 is half a
                                        // texel of the 512-wide texture.
                                        float red = (color >> 16 & 0xff) / 255.0F * 0.123046875F;
                                        float green = (color >> 8 & 0xff) / 255.0F * 0.123046875F;
                                        int low = FilterState.sampleLut(lutPixels,
                                                (lowSlice - lowRow * 8.0F) * 0.125F + 0.0009765625F + red,
                                                lowRow * 0.125F + 0.0009765625F + green);
                                        int high = FilterState.sampleLut(lutPixels,
                                                (highSlice - highRow * 8.0F) * 0.125F + 0.0009765625F + red,
                                                highRow * 0.125F + 0.0009765625F + green);
                                        // Each channel is combined from the low and high slice
                                        // samples using fraction, and alpha is forced to opaque.
                                        int mixedRed = FilterState.lerp(fraction, low >> 16 & 0xff, high >> 16 & 0xff);
                                        int mixedGreen = FilterState.lerp(fraction, low >> 8 & 0xff, high >> 8 & 0xff);
                                        pixels[p] = FilterState.lerp(fraction, low & 0xff, high & 0xff)
                                                | (0xff000000 | mixedRed << 16 | mixedGreen << 8);
                                    }
                                    bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                                } else {
                                    bitmap = null;
                                }
                            } else {
                                bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                            }
                            // A null bitmap only comes from a LUT that failed to load; its name
                            // goes into failed so later runs skip it.
                            if (bitmap == null) {
                                state.failed.add((String) entry.name);
                            } else {
                                String entryName = (String) entry.name;
                                // Each finished thumbnail is posted to the handler at once, tagged
                                // with the request index and preset name.
                                state.handler.post(new LutThumbnailResult(state, requestIndex, entryName, bitmap));
                            }
                        }
                    }
                    // The completion notice is posted even when the loop stopped early because of
                    // cancellation.
                    state.handler.post(new LutThumbnailDone(state, 1));
                    return;
                }
            case 5:
                {
                    MainActivity activity = (MainActivity) this.target;
                    String path = (String) this.argument;
                    int requestIndex = this.index;
                    File file;
                    if (path != null) {
                        file = new File(path);
                    } else {
                        file = null;
                    }
                    // The thumbnail edge is 204 density-independent pixels in physical pixels; at
                    // density 2.0 that is 408.
                    Bitmap thumbnail = MediaUtils.loadThumbnail(file,
                            Math.round(activity.getResources().getDisplayMetrics().density * 204.0F));
                    MediaInfo info;
                    // A missing or empty file gives null info, but the thumbnail is still
                    // attempted and the update is still posted.
                    if (file != null && file.exists() && file.length() != 0L) {
                        long length = file.length();
                        // Only a case-sensitive .mp4 suffix marks a file as video.
                        boolean isVideo = file.getName().endsWith(".mp4");
                        try {
                            if (isVideo) {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                try {
                                    retriever.setDataSource(file.getAbsolutePath());
                                    // Missing or unparseable metadata falls back to 0 for each
                                    // field.
                                    int width = MediaUtils.parseIntOrDefault(0,
                                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                    int height = MediaUtils.parseIntOrDefault(0,
                                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                    long duration = MediaUtils.parseIntOrDefault(0,
                                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                    int rotation = MediaUtils.parseIntOrDefault(0,
                                            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                                    int shownHeight;
                                    // Rotation 0 or 180 keeps the stored dimensions; for example,
                                    // 1920x1080 with rotation 90 is reported as 1080x1920.
                                    if (rotation != 90 && rotation != 270) {
                                        shownHeight = height;
                                    } else {
                                        // portrait video: swap the stored dimensions
                                        shownHeight = width;
                                        width = height;
                                    }
                                    info = new MediaInfo(width, shownHeight, duration, length, true);
                                } finally {
                                    try {
                                        // The retriever is released even when reading the metadata
                                        // throws.
                                        retriever.release();
                                    } catch (IOException e) {
                                        // ignored
                                    }
                                }
                            } else {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // A bounds-only decode fills outWidth and outHeight without
                                // allocating pixels.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                                info = new MediaInfo(options.outWidth, options.outHeight, 0L, length, false);
                            }
                        } catch (Exception e) {
                            // On any failure the info keeps the real file length and the
                            // suffix-based video flag, with zero dimensions and duration.
                            Log.w("readInfo", "Scheda media non letta: " + e.getMessage());
                            info = new MediaInfo(0, 0, 0L, length, isVideo);
                        }
                    } else {
                        info = null;
                    }
                    MediaDetails details = file != null ? MediaUtils.readDetails(activity, file, false) : null;
                    // All results go back to the UI thread in one update, tagged with the request
                    // index and the original path.
                    activity.runOnUiThread(new MediaPreviewUpdate(activity, requestIndex, details, thumbnail, info, path));
                    return;
                }
            case 6:
                {
                    ExportPlayer player = (ExportPlayer) this.target;
                    String path = (String) this.argument;
                    int size = this.index;
                    // Here index carries the thumbnail size, not a position, and the path must not
                    // be null.
                    Bitmap bitmap = MediaUtils.loadThumbnail(new File(path), size);
                    // When no thumbnail could be made, nothing is posted.
                    if (bitmap != null) {
                        player.activity.runOnUiThread(new BitmapUpdate(5, player, path, bitmap));
                    }
                    return;
                }
            default:
                // Every other type code lands here, including negative ones, and the argument must
                // be a String.
                SdkProperties.d((InitializationListener) this.target, this.index, (String) this.argument);
                return;
        }
    }
}
