/*
 * Stand-in for the GL filter library's view environment (cn.ezandroid, not served by any
 * registry): the GL thread behind TextureFitView and SurfaceFitView. It owns an EGL context and a
 * window surface on the view's surface, and draws the view's pipeline into it on request.
 */
package cn.ezandroid.lib.ezfilter.core.environment;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import render.FilterPipeline;
import render.RenderTarget;
import unnamed.AspectSizer;
import unnamed.ScaleMode;

public final class FitViewRenderer {
    /** The pipeline's end point that draws onto the view. */
    public final RenderTarget screen = new RenderTarget();
    public final AspectSizer sizer = new AspectSizer();
    public volatile FilterPipeline pipeline;
    private HandlerThread thread;
    private Handler handler;
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;
    private EGLContext context = EGL14.EGL_NO_CONTEXT;
    private EGLSurface surface = EGL14.EGL_NO_SURFACE;
    private boolean renderPending;

    public FitViewRenderer() {
        sizer.scaleMode = ScaleMode.FIT_CENTER;
        sizer.aspectRatio = 1f;
    }

    public void setPipeline(FilterPipeline pipeline, float aspectRatio) {
        FilterPipeline old = this.pipeline;
        if (old != null) post(old::destroy);
        if (aspectRatio > 0) sizer.aspectRatio = aspectRatio;
        pipeline.addEndPoint(screen);
        this.pipeline = pipeline;
    }

    /** The view's surface is ready: a Surface, SurfaceHolder or SurfaceTexture. */
    public synchronized void onSurfaceCreated(Object window, int width, int height) {
        if (thread == null) {
            thread = new HandlerThread("FitViewRenderer");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        handler.post(() -> {
            createEgl(window);
            screen.setRenderSize(width, height);
        });
        requestRender();
    }

    public void onSurfaceChanged(int width, int height) {
        post(() -> screen.setRenderSize(width, height));
        requestRender();
    }

    public synchronized void onSurfaceDestroyed() {
        if (thread == null) return;
        handler.post(() -> {
            FilterPipeline current = pipeline;
            if (current != null && context != EGL14.EGL_NO_CONTEXT) current.destroy();
            releaseEgl();
        });
        thread.quitSafely();
        thread = null;
        handler = null;
    }

    /** Draws one frame soon; requests made before it runs are merged into it. */
    public synchronized void requestRender() {
        if (handler == null || renderPending) return;
        renderPending = true;
        handler.post(this::render);
    }

    private synchronized void post(Runnable task) {
        if (handler != null) handler.post(task);
    }

    private void render() {
        synchronized (this) {
            renderPending = false;
        }
        FilterPipeline current = pipeline;
        if (current == null || surface == EGL14.EGL_NO_SURFACE) return;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        current.render();
        EGL14.eglSwapBuffers(display, surface);
    }

    private void createEgl(Object window) {
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) return;
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) return;
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        if (context == null) {
            context = EGL14.EGL_NO_CONTEXT;
            return;
        }
        surface = EGL14.eglCreateWindowSurface(display, configs[0], window, new int[]{EGL14.EGL_NONE}, 0);
        if (surface == null) {
            surface = EGL14.EGL_NO_SURFACE;
            return;
        }
        EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    private void releaseEgl() {
        if (display == EGL14.EGL_NO_DISPLAY) return;
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        if (surface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, surface);
        if (context != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, context);
        EGL14.eglTerminate(display);
        surface = EGL14.EGL_NO_SURFACE;
        context = EGL14.EGL_NO_CONTEXT;
        display = EGL14.EGL_NO_DISPLAY;
    }
}
