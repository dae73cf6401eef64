/*
 * Drives the main camera screen under Robolectric: opening the back or front camera into the
 * filter pipeline, choosing an output size, zoom, torch, drag-to-adjust, filter cycling, the
 * video/photo mode and leaving imported media. Each test sets up a fresh MainActivity on
 * TestDevice's cameras and acts through Finger gestures on its views. Results are read from the
 * static pipeline and camera id in MainActivity.Companion and from the default shared preferences.
 * The pipeline's start node, exposed by camera(), is the IntensityFilter that holds the camera
 * device and capture settings.
 */
package com.syvofen.tapee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.hardware.camera2.CaptureRequest;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Size;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import callbacks.UiTask;
import effects.IntensityFilter;
import filters.FilterPresets;
import render.FilterPipeline;
import render.RenderNode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void openTheMainScreen() {
        TestDevice.addCameras(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts the pipeline's start node, so it only works while the pipeline is fed by the live
     * camera; zoom, torch and intensity are read from this node and the capture requests it
     * builds.
     */
    private IntensityFilter camera() {
        return (IntensityFilter) MainActivity.Companion.getFilterPipeline().startNode;
    }

    @Test
    public void resumeOpensTheBackCameraIntoAFilteredPreview() {
        FilterPipeline pipeline = MainActivity.Companion.getFilterPipeline();
        // "0" is TestDevice's back camera, the one with a flash.
        assertEquals("0", MainActivity.Companion.getCameraId());
        assertSame(activity.getCameraDevice(), camera().camera);
        // Of TestDevice's four output sizes (1280x720, 800x600, 640x480, 320x240), the screen
        // settles on 640x480.
        assertEquals(new Size(640, 480), activity.getOutputSize());
        assertEquals(1.27f, camera().intensity, 1e-4f);
        // The video recorder is one of the pipeline's end points, so recording receives the
        // filtered frames.
        assertTrue(pipeline.endPoints.contains(activity.getVideoRecorder()));
        assertEquals(View.VISIBLE, activity.flashButton.getVisibility());
    }

    @Test
    public void withoutASizeOfTheTargetsAspectTheClosestAreaIsChosen() {
        Size[] wide = {new Size(1280, 720), new Size(320, 180), new Size(640, 360)};
        // None of the 16:9 sizes matches the 4:3 target 480x360 (area 172800), so area decides:
        // 640x360 is 230400, 57600 off, while 320x180 is 57600, 115200 off, and 1280x720 is
        // further still.
        assertEquals(new Size(640, 360), MainActivity.chooseOptimalSize(wide, 480, 360));
    }

    @Test
    public void switchCameraOpensTheFrontCamera() {
        Finger.tap(activity.switchButton);

        // The front camera "1" has no flash, so the flash button is hidden; the camera node now
        // holds the new device.
        assertEquals("1", MainActivity.Companion.getCameraId());
        assertSame(activity.getCameraDevice(), camera().camera);
        assertEquals(View.GONE, activity.flashButton.getVisibility());
    }

    @Test
    public void zoomFollowsTheHeldButtonsWithinTheCameraRange() throws Exception {
        Finger.hold(activity.zoomInButton, 500);
        // Half a second held gives some zoom above 1, and the crop region sent to the camera
        // shrinks below the 4000-pixel active array width.
        float zoomed = camera().zoom;
        assertTrue(zoomed > 1f);
        assertTrue(camera().buildRequest().get(CaptureRequest.SCALER_CROP_REGION).width() < 4000);

        // A long hold saturates at TestDevice's maximum digital zoom of 4, and the long zoom-out
        // hold comes back to exactly 1.
        Finger.hold(activity.zoomInButton, 10_000);
        assertEquals(4f, camera().zoom, 1e-4f);
        Finger.hold(activity.zoomOutButton, 10_000);
        assertEquals(1f, camera().zoom, 1e-4f);
    }

    @Test
    public void flashButtonTurnsTheTorchOnAndOff() throws Exception {
        Finger.tap(activity.flashButton);
        // Each tap toggles the flash mode in the request the camera node builds: torch, then off.
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, (int) camera().buildRequest().get(CaptureRequest.FLASH_MODE));

        Finger.tap(activity.flashButton);
        assertEquals(CaptureRequest.FLASH_MODE_OFF, (int) camera().buildRequest().get(CaptureRequest.FLASH_MODE));
    }

    @Test
    public void draggingThePreviewChangesTheEffectAmountAndEndsTheFirstLaunchHint() {
        // The first-launch hint shows because no "firstStart" key is stored yet.
        assertEquals(View.VISIBLE, activity.hintPanel.getVisibility());

        // A drag of -100 raises both the effect amount and the camera node's intensity, and ends
        // the hint by storing "firstStart".
        Finger.drag(MainActivity.previewView, -100);

        assertTrue(activity.getEffectAmount() > 15f);
        assertTrue(camera().intensity > 1.27f);
        assertEquals(View.GONE, activity.hintPanel.getVisibility());
        assertTrue(prefs().contains("firstStart"));

        // A very large drag the other way clamps the intensity at its floor of 1.
        Finger.drag(MainActivity.previewView, 10_000);
        assertEquals(1f, camera().intensity, 1e-4f);
    }

    @Test
    public void nextFilterStoresItAndRebuildsThePipeline() {
        // Kept to check that the next filter builds a new chain object rather than reusing it.
        Object chain = activity.getShaderChain();

        Finger.tap(activity.nextFilterButton);

        assertEquals(FilterPresets.FILTER_NAMES[1], activity.getCurrentFilter());
        // "last_filter" stores the filter's index in FILTER_NAMES, here 1, not its id.
        assertEquals(1, prefs().getInt("last_filter", -1));
        assertNotSame(chain, activity.getShaderChain());
        assertTrue(MainActivity.Companion.getFilterPipeline().filters.contains(activity.getShaderChain()));
    }

    @Test
    public void everyFilterBuildsItsChainDisplayAndEffectIntoThePipeline() {
        for (String id : FilterPresets.FILTER_NAMES) {
            activity.setCurrentFilter(id);
            // Switching the filter and attaching its listeners rebuilds the pipeline. Its filters
            // must then be the chain, the OSD overlay and the effect, in that order with nulls
            // skipped, and at least two must be present.
            activity.attachFilterListeners();

            List<RenderNode> expected = new ArrayList<>();
            for (RenderNode node : new RenderNode[]{activity.getShaderChain(), activity.osdOverlay, activity.getEffectFilter()}) {
                if (node != null) expected.add(node);
            }
            FilterPipeline pipeline = MainActivity.Companion.getFilterPipeline();
            assertEquals(id, expected, pipeline.filters);
            assertTrue(id, expected.size() > 1);
            // Rendering each rebuilt pipeline checks that every filter set can draw without
            // throwing.
            pipeline.render();
        }
    }

    @Test
    public void modeButtonSwitchesBetweenVideoAndPhoto() {
        // The first tap turns video mode off and gives the button the portrait_button background;
        // a second tap turns it back on.
        Finger.tap(activity.orientationButton);
        assertFalse(activity.isVideo());
        assertEquals(R.drawable.portrait_button, shadowOf(activity.orientationButton.getBackground()).getCreatedFromResId());

        Finger.tap(activity.orientationButton);
        assertTrue(activity.isVideo());
    }

    @Test
    public void backLeavesImportedMediaForTheLiveCamera() {
        activity.setSessionStarted(true);
        // A started session plus UiTask 0 on the UI thread put the screen in its imported-media
        // layout, where the switch button is hidden.
        activity.runOnUiThread(new UiTask(activity, 0));
        assertEquals(View.GONE, activity.switchButton.getVisibility());

        // Back ends the session, hides itself, shows the switch button again and reopens the
        // camera into the pipeline's start node.
        Finger.tap(activity.backButton);

        assertFalse(activity.getSessionStarted());
        assertEquals(View.GONE, activity.backButton.getVisibility());
        assertEquals(View.VISIBLE, activity.switchButton.getVisibility());
        assertSame(activity.getCameraDevice(), camera().camera);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }
}
