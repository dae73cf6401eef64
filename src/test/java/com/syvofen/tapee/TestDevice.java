/*
 * Registers two fake cameras with Robolectric's CameraManager shadow: id "0" faces back and has a
 * flash, and id "1" faces front without one. Both share a 4x maximum digital zoom, a 4000x3000
 * active array and four output sizes, so the tests' zoom, crop and size checks rest on these
 * values. addCameras must run before the main screen is set up, since resuming it opens a camera.
 */
package com.syvofen.tapee;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;

import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/** The device that the start run and the tests give the app: a back camera with a flash, and a front one. */
public final class TestDevice {

    private TestDevice() {
    }

    /**
     * These ids are the strings the app later reports as its camera id.
     */
    public static void addCameras(Context context) {
        CameraManager manager = context.getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, true));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, false));
    }

    private static CameraCharacteristics camera(int facing, boolean flash) {
        // The characteristics start empty; only the keys set below exist for the app to read.
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash);
        // The tests' zoom limit of 4 and their crop width below 4000 come from these two values.
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        // One 16:9 size and three 4:3 ones, of which the main screen picks 640x480.
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(new Size(1280, 720)).addOutputSize(new Size(800, 600))
                .addOutputSize(new Size(640, 480)).addOutputSize(new Size(320, 240)).build());
        return characteristics;
    }
}
