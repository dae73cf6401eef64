package effects;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import java.util.Collections;

import cn.ezandroid.lib.ezfilter.core.environment.TextureFitView;
import render.ExternalTextureNode;
import render.FilterBuilder;
import render.RenderNode;

/**
 * The start node of the live camera: the opened camera streams at size into this node's texture,
 * drawn with its colour saturation multiplied by intensity (1 leaves it as is).
 */
public class IntensityFilter extends ExternalTextureNode {
    /** Builds a pipeline with the camera as its start node. */
    public static class Builder extends FilterBuilder {
        public final CameraDevice camera;
        public final Size size;

        public Builder(CameraDevice camera, Size size) {
            this.camera = camera;
            this.size = size;
            width = size.getWidth();
            height = size.getHeight();
        }

        @Override
        public RenderNode createStartNode(TextureFitView view) {
            return new IntensityFilter(camera, size);
        }
    }

    public volatile float intensity = 1f;
    public final CameraDevice camera;
    public final Size size;
    public CameraCaptureSession session;
    public int intensityLocation;

    public IntensityFilter(CameraDevice camera, Size size) {
        this.camera = camera;
        this.size = size;
        fragmentShader = EXTERNAL_FRAGMENT_SHADER
                .replace("uniform mat4 u_Matrix;\n", "uniform mat4 u_Matrix;\nuniform float intensity;\n")
                .replace("  gl_FragColor = texture2D(u_Texture, (u_Matrix * vec4(v_TexCoord, 0.0, 1.0)).xy);\n",
                        "  vec4 color = texture2D(u_Texture, (u_Matrix * vec4(v_TexCoord, 0.0, 1.0)).xy);\n"
                                + "  float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
                                + "  gl_FragColor = vec4(clamp(mix(vec3(luma), color.rgb, intensity), 0.0, 1.0), color.a);\n");
    }

    @Override
    public void onSurfaceReady(SurfaceTexture surfaceTexture, Surface surface) {
        surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        try {
            camera.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession captureSession) {
                    session = captureSession;
                    try {
                        CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                        request.addTarget(surface);
                        captureSession.setRepeatingRequest(request.build(), null, null);
                    } catch (CameraAccessException | IllegalStateException e) {
                        Log.e("IntensityFilter", "Camera preview failed", e);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession captureSession) {
                    Log.e("IntensityFilter", "Camera session not configured");
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e("IntensityFilter", "Camera session failed", e);
        }
    }

    @Override
    public void fetchUniformLocations() {
        super.fetchUniformLocations();
        intensityLocation = GLES20.glGetUniformLocation(program, "intensity");
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniform1f(intensityLocation, intensity);
    }

    @Override
    public void onDestroy() {
        CameraCaptureSession captureSession = session;
        session = null;
        if (captureSession != null) captureSession.close();
        super.onDestroy();
    }
}
