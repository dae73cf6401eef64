/*
 * Drives MainActivity's media paths under Robolectric: recording and publishing a clip, stopping
 * on pause, saving a photo, importing from a test content provider, refusing failed imports,
 * exporting an imported video, and the date overlay. Each test starts from the launched main
 * screen with TestDevice's cameras. encoderOutput writes a few header bytes at a recording's
 * output path before the recording stops. assertPublished then checks the first MediaStore insert
 * and update that the resolver recorded, and later advances the main looper's clock between steps.
 */
package com.syvofen.tapee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import image.ImageFilterBuilder;
import osd.OsdOverlay;
import recording.VideoRecorder;
import video.VideoFilter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityMediaTest {

    /** The gallery's media, typed by the name's ending. */
    public static class Media extends ContentProvider {
        /**
         * Returning true reports that the provider loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) {
            String name = uri.getLastPathSegment();
            // Any name ending in neither .png nor .mp4, such as notes.txt, is typed text/plain,
            // which the import test expects to be refused.
            return name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "text/plain";
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openTheMainScreen() {
        // Registers Media under the media.test authority, so the content URIs used below resolve
        // to it for type lookups.
        Robolectric.setupContentProvider(Media.class, "media.test");
        TestDevice.addCameras(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs whatever the activity posted during setup before each test begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private VideoRecorder recorder() {
        return activity.getVideoRecorder();
    }

    private void later() {
        // Lets 700 ms of main-looper time pass, running whatever falls due; tests call it between
        // steps, for example before a second shutter tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /** What the encoder would have written, which Robolectric's codecs don't. */
    private void encoderOutput(String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Gives the file the start of an MP4 header: a four-byte box size of 24 followed by
            // the ftyp tag.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
    }

    private ShadowContentResolver resolver() {
        return shadowOf(activity.getContentResolver());
    }

    /** The file went into collection under DCIM/Tapee, and was made visible there. */
    private void assertPublished(Uri collection, String mimeType) {
        // Only the first insert and the first update are examined, so each test must publish
        // exactly one file before calling this.
        ContentValues inserted = resolver().getInsertStatements().get(0).getContentValues();
        assertEquals(collection, resolver().getInsertStatements().get(0).getUri());
        assertEquals(mimeType, inserted.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("DCIM/Tapee", inserted.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // IS_PENDING set back to 0 is the update that makes the entry visible in the gallery.
        assertEquals(0, (int) resolver().getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
    }

    @Test
    public void shutterRecordsAClipAndASecondPressPublishesIt() throws IOException {
        // In video mode, the first tap starts recording into a new .mp4 under the external cache
        // directory and shows the overlay.
        Finger.tap(activity.shutterButton);

        String path = activity.getOutputPath();
        assertTrue(path.startsWith(activity.getExternalCacheDir().getPath()) && path.endsWith(".mp4"));
        assertTrue(recorder().isRecording());
        assertEquals(path, recorder().outputPath);
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        encoderOutput(path);

        later();
        // The second tap stops the recording, hides the overlay and publishes the clip.
        Finger.tap(activity.shutterButton);

        assertFalse(recorder().isRecording());
        assertEquals(View.GONE, activity.overlayView.getVisibility());
        assertPublished(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        assertEquals("Video saved to the gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingTheScreenStopsTheRecording() {
        Finger.tap(activity.shutterButton);
        assertTrue(recorder().isRecording());

        // Pausing alone, without destroying the activity, is expected to stop the recording.
        controller.pause();

        assertFalse(recorder().isRecording());
    }

    @Test
    public void photoModeSavesTheFilteredFrameAsAJpeg() {
        // Tapping orientationButton puts the screen into photo mode, as the .jpg path checked
        // below shows. The shutter then hands the frame listener to the recorder instead of
        // recording.
        Finger.tap(activity.orientationButton);
        later();
        Finger.tap(activity.shutterButton);

        assertTrue(activity.getOutputPath().endsWith(".jpg"));
        assertSame(activity.getFrameListener(), recorder().frameCallback);
        assertFalse(recorder().isRecording());
        // the GL thread hands the next filtered frame to the callback
        recorder().frameCallback.onFrame(Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
        // The bitmap is saved and published via the main looper, so it is idled before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();

        assertPublished(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        assertEquals("Photo saved to the gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importOpensThePickerAndLoadsThePickedImage() {
        Finger.tap(activity.importButton);

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The result below is delivered by matching this picker intent and its request code.
        assertEquals(560, picker.requestCode);
        assertTrue(activity.getSessionStarted());

        Uri image = Uri.parse("content://media.test/photo.png");
        // One byte is enough for the resolver to return a stream, and the Media provider types the
        // URI as image/png.
        resolver().registerInputStream(image, new ByteArrayInputStream(new byte[]{1}));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        shadowOf(Looper.getMainLooper()).idle();

        // A picked image replaces the camera start node. isVideoSource being false and the visible
        // back button mark the imported-image session.
        assertTrue(MainActivity.Companion.getFilterPipeline().startNode.getClass().getName().startsWith("unnamed.CropScaleTexture"));
        assertFalse(activity.isVideoSource());
        assertEquals(View.VISIBLE, activity.backButton.getVisibility());
    }

    @Test
    public void aPickThatCannotBeLoadedReturnsToTheCamera() {
        Uri locked = Uri.parse("content://media.test/locked.mp4");
        DataSource source = DataSource.toDataSource(activity, locked);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // locked has readable size metadata, but the player throws when opening it; broken.mp4 has
        // no metadata at all.
        ShadowMediaPlayer.addException(source, new IOException("unreadable"));
        // A video without readable size, one the player can't open, another type, no URI.
        for (Intent data : new Intent[]{new Intent().setData(Uri.parse("content://media.test/broken.mp4")),
                new Intent().setData(locked), new Intent().setData(Uri.parse("content://media.test/notes.txt")), new Intent()}) {
            // Reset so that the toast checked belongs to this round only.
            ShadowToast.reset();
            Finger.tap(activity.importButton);
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals("Failed to load media", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.getSessionStarted());
            // After each failure, the pipeline's start node is again the camera's IntensityFilter,
            // holding the activity's camera device.
            assertSame(activity.getCameraDevice(), ((effects.IntensityFilter) MainActivity.Companion.getFilterPipeline().startNode).camera);
            // Lets time pass before the next round's tap.
            later();
        }

        Finger.tap(activity.importButton);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick carrying no data starts no session.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.getSessionStarted());
    }

    @Test
    public void exportRecordsTheImportedVideoUntilItEnds() throws IOException {
        Uri video = Uri.parse("content://media.test/clip.mp4");
        DataSource source = DataSource.toDataSource(activity, video);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        // With rotation 90, the 1920 by 1080 video is treated as 1080 by 1920. The expected output
        // of 270 by 480 keeps that shape at a quarter of each side.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        // The clip lasts 3000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(3000, 0));
        Finger.tap(activity.importButton);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(video));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new android.util.Size(270, 480), activity.getOutputSize());
        VideoFilter filter = (VideoFilter) MainActivity.Companion.getFilterPipeline().startNode;

        later();
        Finger.tap(activity.shutterButton);
        // With a video source, the shutter starts an export: exportPending is set and recording
        // begins.
        assertTrue(activity.getExportPending());
        assertTrue(recorder().isRecording());
        encoderOutput(recorder().outputPath);

        // Calls the completion listener as the player would at the clip's end; the activity is
        // expected to stop recording and publish the file.
        filter.completionListener.onCompletion(filter.mediaPlayer);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(recorder().isRecording());
        assertPublished(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        assertEquals("Video saved to the gallery", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDisplayJoinsRecordingsWhenShownWithTheStoredDate() {
        // With change_year on, the stored custom_date is expected to become the overlay's date
        // text once preferences are reloaded.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean("change_year", true).putString("custom_date", "05.03.1984").commit();
        activity.loadPreferences();
        activity.attachFilterListeners();
        assertTrue(MainActivity.Companion.getFilterPipeline().filters.contains(activity.osdOverlay));
        assertEquals("05.03.1984", activity.osdOverlay.dateText);

        // Turning show_osd off should remove the overlay from the filters. Both loadPreferences
        // and attachFilterListeners are called again so the change applies.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("show_osd", false).commit();
        activity.loadPreferences();
        activity.attachFilterListeners();
        assertFalse(MainActivity.Companion.getFilterPipeline().filters.contains(activity.osdOverlay));
    }
}
