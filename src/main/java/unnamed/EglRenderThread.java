/*
 * Runs an EGL render loop on its own thread. run waits on lock for a surface setup request or a
 * queued frame, builds the display, context and window surface through initEgl, then renders each
 * dequeued frame with FrameRenderer, gives it a rising presentation time and swaps buffers. Frames
 * wait in an eight-slot ring of parallel arrays read from readIndex, with pendingCount entries
 * queued, while hasPending, pendingSurface and initialContext carry a setup request. run reads and
 * writes the queue, the request and the released and busy flags only while holding lock. When the
 * loop ends, leftover requests and EGL are released.
 */
package unnamed;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;

public final class EglRenderThread implements Runnable {
    /**
     * Monitor guarding the frame queue, the setup request and the released and busy flags; run
     * sleeps on it when idle.
     */
    public final Object lock;
    /**
     * Run when a render step throws, just before the loop exits; volatile because run reads it
     * without holding lock.
     */
    public volatile AdsRunnable failureListener;

    /**
     * Checked at the top of each loop pass; once true, run stops and tears everything down.
     */
    public boolean released;

    public EGLContext initialContext;
    /**
     * Set together with initialContext and pendingSurface to ask run to rebuild EGL on its next
     * pass; run clears it when it takes the request.
     */
    public boolean hasPending;
    public EGLContext eglContext;
    public Object pendingSurface;
    /**
     * Ring slot of the oldest queued frame; it advances modulo the array length, which is 8.
     */
    public int readIndex;
    public int pendingCount;
    /**
     * True while a dequeued frame is being rendered; cleared with notifyAll once the pass ends.
     */
    public boolean busy;

    public ParameterStore eglState;
    public ActionModeRequest windowSurface;
    public FrameRenderer frameRenderer;

    public Object pendingTarget;
    /**
     * Frame drawn when a queued slot has no override; a negative value means nothing is rendered.
     */
    public int frameId;
    /**
     * Per-slot override frame ids; a value of 0 or more replaces frameId for that frame only.
     */
    public int[] overrideFrameIds;
    public long[] timestamps;
    public boolean[] presentationRelative;
    public ActionModeRequest[] surfaces;
    /**
     * First relative timestamp seen, or -1 until one arrives; later relative stamps are offset
     * from it.
     */
    public long baseTimestamp;
    /**
     * Last presentation time sent, kept so that each next one is strictly larger.
     */
    public long lastTimestamp;
    public EglRenderThread() {
        this.lock = new Object();
        this.frameId = -1;
        this.overrideFrameIds = new int[8];
        this.timestamps = new long[8];
        this.presentationRelative = new boolean[8];
        this.surfaces = new ActionModeRequest[8];
        this.baseTimestamp = -1L;
        this.lastTimestamp = -1L;
    }

    /**
     * Replaces any existing EGL setup with a new display, an OpenGL ES 2 context sharing
     * sharedContext, a window surface for surfaceTarget and a new FrameRenderer. Each failure is
     * reported through ModelFactory.throwRuntimeMessage or ErrorHelper.failWith, and setup stops
     * there.
     */
    public final void initEgl(EGLContext sharedContext, Object surfaceTarget) {
        releaseEgl();

        ParameterStore state = new ParameterStore();
        state.context = EGL14.EGL_NO_CONTEXT;
        state.display = EGL14.EGL_NO_DISPLAY;
        state.fallbackContext = EGL14.EGL_NO_CONTEXT;
        if (state.display != EGL14.EGL_NO_DISPLAY) {
            ModelFactory.throwRuntimeMessage("EGL already set up");
            return;
        }
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        state.display = display;
        if (display == EGL14.EGL_NO_DISPLAY) {
            ModelFactory.throwRuntimeMessage("eglGetDisplay failed");
            return;
        }

        int[] version = new int[2];
        if (!EGL14.eglInitialize((EGLDisplay) state.display, version, 0, version, 1)) {
            state.display = null;
            ModelFactory.throwRuntimeMessage("eglInitialize failed");
            return;
        }

        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }

        if ((EGLContext) state.context == EGL14.EGL_NO_CONTEXT) {
            // If no config is found with true, the search is retried with false before giving up.
            state.config = state.chooseConfig(true);
            if (state.config == null) {
                state.config = state.chooseConfig(false);
            }

            EGLConfig config = (EGLConfig) state.config;
            if (config == null) {
                EGL14.eglTerminate((EGLDisplay) state.display);
                ModelFactory.throwRuntimeMessage("chooseConfig failed");
                return;
            }

            // Requests client version 2, that is an OpenGL ES 2 context; the attribute list ends
            // with EGL_NONE.
            int[] contextAttributes = new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};

            EGLContext createdContext = EGL14.eglCreateContext((EGLDisplay) state.display,
                    config, sharedContext, contextAttributes, 0);
            // eglCreateContext failure is detected through the error state; the display is
            // terminated before the error is reported.
            int eglError = EGL14.eglGetError();
            if (eglError != EGL14.EGL_SUCCESS) {
                EGL14.eglTerminate((EGLDisplay) state.display);
                ErrorHelper.failWith(Integer.toHexString(eglError), "eglCreateContext: EGL error: 0x");
                return;
            }

            state.context = createdContext;
        }

        int[] queriedVersion = new int[1];
        EGL14.eglQueryContext((EGLDisplay) state.display, (EGLContext) state.context,
                EGL14.EGL_CONTEXT_CLIENT_VERSION, queriedVersion, 0);
        state.ensureCurrent();

        this.eglState = state;

        // The surface is bound to the new state and made current before FrameRenderer is built, so
        // the renderer is created with this surface current.
        ActionModeRequest surface = new ActionModeRequest(state, surfaceTarget);
        surface.makeCurrent();
        this.windowSurface = surface;

        surface.makeCurrent();
        this.frameRenderer = new FrameRenderer();

    }

    /**
     * Tears down in order: renderer, window surface, contexts, then display. Each part is nulled
     * or reset, so a second call does nothing.
     */
    public final void releaseEgl() {
        Renderer renderer = this.frameRenderer;
        if (renderer != null) {
            renderer.release();
            this.frameRenderer = null;
        }

        ActionModeRequest surface = this.windowSurface;
        if (surface != null) {
            ParameterStore state = (ParameterStore) surface.state;
            state.ensureCurrent();
            if (surface.surface != EGL14.EGL_NO_SURFACE) {
                // Unbinds the surface from the thread before destroying it.
                EGL14.eglMakeCurrent((EGLDisplay) state.display,
                        EGL14.EGL_NO_SURFACE,
                        EGL14.EGL_NO_SURFACE,
                        EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface((EGLDisplay) state.display, (EGLSurface) surface.surface);
            }
            surface.surface = EGL14.EGL_NO_SURFACE;
            this.windowSurface = null;
        }

        ParameterStore state = this.eglState;
        if (state != null) {
            EGLDisplay display = (EGLDisplay) state.display;
            if (display != EGL14.EGL_NO_DISPLAY) {
                // A failed destroy is only logged; teardown goes on, so the display is still
                // terminated.
                if (!EGL14.eglDestroyContext((EGLDisplay) state.display,
                        (EGLContext) state.context)) {
                    Log.e("destroyContext", "display:" + ((EGLDisplay) state.display) + " context: " + ((EGLContext) state.context));
                    Log.e("EGLEnvironment", "eglDestroyContex:" + EGL14.eglGetError());
                }
                state.context = EGL14.EGL_NO_CONTEXT;

                if ((EGLContext) state.fallbackContext != EGL14.EGL_NO_CONTEXT) {
                    if (!EGL14.eglDestroyContext((EGLDisplay) state.display,
                            (EGLContext) state.fallbackContext)) {
                        Log.e("destroyContext", "display:" + ((EGLDisplay) state.display) + " context: " + ((EGLContext) state.fallbackContext));
                        Log.e("EGLEnvironment", "eglDestroyContex:" + EGL14.eglGetError());
                    }
                    state.fallbackContext = EGL14.EGL_NO_CONTEXT;
                }

                EGL14.eglTerminate((EGLDisplay) state.display);
                EGL14.eglReleaseThread();
            }

            state.display = EGL14.EGL_NO_DISPLAY;
            state.context = EGL14.EGL_NO_CONTEXT;
            this.eglState = null;
        }
    }
    /**
     * Resets the queue and flags and wakes waiters, then loops: take a setup request and at most
     * one frame under lock, do the EGL work outside it, and sleep when idle. It leaves the loop
     * when released is set, when waiting is interrupted, or after a failed step, and each break
     * leads to the cleanup block.
     */
    @Override
    public final void run() {
        EGLContext sharedContext;
        Object surfaceTarget;

        synchronized (this.lock) {
            this.released = false;
            this.hasPending = false;
            this.readIndex = 0;
            this.pendingCount = 0;
            this.busy = false;
            this.lock.notifyAll();
            sharedContext = null;
            surfaceTarget = null;
        }

        while (true) {
            boolean needsFrame;
            boolean hasFrame;
            int frameId;
            long timestamp;
            boolean relative;
            ActionModeRequest pendingRequest;

            synchronized (this.lock) {
                if (this.released) {
                    break;
                }
                // A setup request is taken only once: its flag and surface are cleared while still
                // under lock.
                needsFrame = this.hasPending;
                if (needsFrame) {
                    this.hasPending = false;
                    sharedContext = this.initialContext;
                    surfaceTarget = this.pendingSurface;
                    this.pendingSurface = null;
                }

                // Take the next queued frame, if any.
                hasFrame = this.pendingCount > 0;
                frameId = this.frameId;
                if (hasFrame) {
                    // Dequeues from the ring: reads the slot, clears its surface reference so the
                    // cleanup loop cannot release it a second time, advances readIndex and marks
                    // busy.
                    int index = this.readIndex;
                    int overrideId = this.overrideFrameIds[index];
                    if (overrideId >= 0) {
                        frameId = overrideId;
                    }
                    timestamp = this.timestamps[index];
                    relative = this.presentationRelative[index];
                    pendingRequest = this.surfaces[index];
                    this.surfaces[index] = null;
                    // With 8 slots, index 7 wraps to 0.
                    this.readIndex = (index + 1) % this.timestamps.length;
                    this.pendingCount--;
                    this.busy = true;
                } else {
                    timestamp = -1L;
                    relative = false;
                    pendingRequest = null;
                }
            }

                boolean setupFailed;

                try {
                    if (needsFrame) {
                        // surfaceTarget is dropped after use so a later pass does not reuse it.
                        initEgl(sharedContext, surfaceTarget);
                        surfaceTarget = null;
                    }

                    // A frame is skipped when EGL is not set up or frameId is negative, but its
                    // slot is still consumed.
                    boolean shouldRender = hasFrame && this.eglState != null && frameId >= 0;

                    if (shouldRender) {
                        this.windowSurface.makeCurrent();

                        if (pendingRequest != null) {
                            try {
                                pendingRequest.draw();
                            } finally {
                                pendingRequest = null;
                            }
                        }

                        this.frameRenderer.currentFrame = frameId;
                        this.frameRenderer.render();

                        long presentationTime = timestamp;

                        // Negative stamps mean now. Relative stamps are offset from the first
                        // relative one, so 5_000_000_000 then 5_016_000_000 become 0 and
                        // 16_000_000.
                        if (presentationTime < 0L) {
                            presentationTime = System.nanoTime();
                        } else if (relative) {
                            if (this.baseTimestamp < 0L) {
                                this.baseTimestamp = presentationTime;
                            }

                            presentationTime -= this.baseTimestamp;
                        }

                        // Keeps times strictly rising: a stamp not above the last is moved
                        // 1_000_000 ns past it, so two equal stamps 0 and 0 become 0 and
                        // 1_000_000.
                        if (presentationTime <= this.lastTimestamp) {
                            presentationTime = this.lastTimestamp + 1000000L;
                        }

                        this.lastTimestamp = presentationTime;

                        // The presentation time is set on the surface before eglSwapBuffers queues
                        // the frame.
                        EGLExt.eglPresentationTimeANDROID((EGLDisplay) this.eglState.display,
                                (EGLSurface) this.windowSurface.surface, presentationTime);

                        boolean swapSucceeded = EGL14.eglSwapBuffers((EGLDisplay) ((ParameterStore) this.windowSurface.state).display,
                                (EGLSurface) this.windowSurface.surface);
                        if (!swapSucceeded) {
                            // Reading the error clears it; a failed swap is otherwise ignored and
                            // the loop goes on.
                            EGL14.eglGetError();
                        }


                    }
                    setupFailed = false;
                } catch (Throwable t) {
                    Log.e("RenderHandler", "render loop failed", t);
                    setupFailed = true;
                }

                // A request still held here was never drawn, for example when initEgl threw first,
                // so it is released here; once draw starts, the finally above has already cleared
                // it.
                if (pendingRequest != null) {
                    pendingRequest.release();
                }

                // Only a pass that dequeued a frame clears busy and wakes threads waiting for it
                // to finish.
                if (hasFrame) {
                    synchronized (this.lock) {
                        this.busy = false;
                        this.lock.notifyAll();
                    }
                }

                if (!setupFailed) {
                    if (!hasFrame) {
                        synchronized (this.lock) {
                            // Sleep until new work arrives or the thread is released.
                            if (!this.released && this.pendingCount == 0 && !this.hasPending) {
                                try {
                                    // The condition is checked in the same lock block as the wait,
                                    // so work posted between passes is not missed.
                                    this.lock.wait();
                                } catch (InterruptedException e) {
                                    // An interrupt ends the loop and goes to cleanup.
                                    break;
                                }
                            }
                        }
                    }
                } else {

                    // The listener is read once into a local; a throwing listener is logged, and
                    // the loop ends either way.
                    AdsRunnable listener = this.failureListener;
                    if (listener != null) {
                        try {
                            listener.run();
                        } catch (Throwable t) {
                            Log.e("RenderHandler", "failure listener", t);
                        }
                    }
                    break;
                }

        }

        // Marks released, frees every request left in the ring and tears down EGL, all under lock,
        // then wakes all waiters so they see the released state.
        synchronized (this.lock) {
            this.released = true;
            this.busy = false;
            int cleanupIndex = 0;

            while (cleanupIndex < this.surfaces.length) {
                ActionModeRequest activeRequest = this.surfaces[cleanupIndex];
                if (activeRequest != null) {
                    activeRequest.release();
                    this.surfaces[cleanupIndex] = null;
                }
                ++cleanupIndex;
            }

            this.readIndex = 0;
            this.pendingCount = 0;

            try {
                // A teardown error is logged, so notifyAll below still runs.
                releaseEgl();
            } catch (Throwable t) {
                Log.e("RenderHandler", "release failed", t);
            }

            this.lock.notifyAll();
        }
    }


}
