/*
 * Renders a node into an offscreen texture attached to a framebuffer, then passes the texture it
 * just wrote to every registered downstream target. When more than one buffer is in use, it
 * rotates through a ring of them so that earlier frames can still be read. draw() first applies
 * any larger size asked for through requestBufferCount, then advances currentIndex, binds that
 * slot's framebuffer, calls drawContent and hands the result on. getTextureAt turns a history head
 * into a ring texture using currentIndex, filledCount and the renderingPrevious flag, which is set
 * only while drawContent runs. Every GLES20 call needs a current GL context on the calling thread.
 */
package render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.util.Log;

import java.nio.IntBuffer;
import java.util.ArrayList;

public abstract class RenderNode extends RenderTarget {
    // 🔹 ring-buffer "semantico"
    public final ArrayList targets = new ArrayList();
    /**
     * A value above 1 puts every method into ring mode through isMultiBuffered; draw() raises it
     * to requestedCount.
     */
    public int bufferCount = 1;                        // numero di buffer allocati
    /**
     * Read once per frame in draw(); requestBufferCount only ever raises it.
     */
    public volatile int requestedCount = 1;           // quanti buffer vogliamo
    // 🔹 indici/etichette del ring
    public int currentIndex = -1;                      // indice scrivibile corrente (rotazione crescente)

    // 🔹 storico (per teste negative/future)
    public int filledCount = 0;                        // quanti buffer sono già stati scritti almeno una volta

    // 🔹 quando true: stiamo disegnando il buffer scrivibile -> head 0 = "prev frame"; head 1 = currentIndex-1
    public boolean renderingPrevious = false;

    // FBO + texture sorgente (render target corrente + input opzionale)
    public int[] framebuffers;
    /**
     * In ring mode these one-element arrays only alias the current ring slot, which is why
     * releaseBuffers deletes the ring arrays and just nulls these.
     */
    public int[] textures;

    // 🔹 ring-buffer: una texture/framebuffer per ogni etichetta
    public int[] textureRing;     // size = bufferCount
    /**
     * Parallel arrays: slot i of each is created as one pair by createColorAttachment inside
     * reallocate.
     */
    public int[] framebufferRing; // size = bufferCount

    /**
     * Only VideoRecorder subclasses sample with nearest filtering; all others use linear.
     */
    public boolean usesNearestFilter() {
        return this instanceof recording.VideoRecorder;
    }

    /** puoi override */
    public boolean useAlpha() {
        // Returning true makes createColorAttachment allocate RGBA storage instead of RGB.
        return false;
    }

    // se true, il ring non avanza (riscrive sulla label corrente)
    public volatile boolean reverse = false;

    /**
     * Checks whichever framebuffer is bound. If an RGB attachment is incomplete, it reallocates
     * the texture bound to GL_TEXTURE_2D as RGBA and checks again, so the caller must still have
     * the color texture bound. Failures are only logged; nothing is thrown or returned.
     */
    public static void checkFramebufferComplete(int internalFormat, int texW, int texH) {
        int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE && internalFormat == GLES20.GL_RGB) {
            Log.w("FBORender", "FBO RGB incompleto (0x" + Integer.toHexString(status) + "): riprovo in RGBA");
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, texW, texH, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        }
        if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            Log.e("FBORender", "FBO incompleto: 0x" + Integer.toHexString(status) + " (" + texW + "x" + texH + ")");
        }
        // glGetError returns one error flag per call, so an out-of-memory error is reported only
        // if it is the flag returned here.
        int err = GLES20.glGetError();
        if (err == GLES20.GL_OUT_OF_MEMORY) {
            Log.e("FBORender", "GL_OUT_OF_MEMORY creando un FBO " + texW + "x" + texH);
        }
    }

    /** Crea un FBO con una texture colore. Ritorna {textureId, framebufferId}. */
    public final int[] createColorAttachment() {
        // Allocates storage of the node's current width and height, which is why onResize
        // reallocates every attachment. It leaves framebuffer 0 bound and the new texture bound to
        // unit 0.
        int[] tex = new int[1];
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);

        int filter = usesNearestFilter() ? GLES20.GL_NEAREST : GLES20.GL_LINEAR;
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        final int fmt = useAlpha() ? GLES20.GL_RGBA : GLES20.GL_RGB;
        // A null data pointer allocates storage without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, fmt, width, height, 0, fmt, GLES20.GL_UNSIGNED_BYTE, null);

        int[] fb = new int[1];
        GLES20.glGenFramebuffers(1, fb, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tex[0], 0);

        checkFramebufferComplete(fmt, width, height);

        // pulizia
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The clear above runs while the new framebuffer is still bound, so the texture starts
        // from the current clear color instead of undefined contents.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return new int[]{tex[0], fb[0]};
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // GL names are deleted after the superclass teardown; the arrays are nulled, so a later
        // draw() would rebuild them.
        releaseBuffers();
    }

    public final void releaseBuffers() {
        if (isMultiBuffered()) {
            if (framebufferRing != null) {
                GLES20.glDeleteFramebuffers(framebufferRing.length, framebufferRing, 0);
                framebufferRing = null;
            }
            if (textureRing != null) {
                GLES20.glDeleteTextures(textureRing.length, textureRing, 0);
                textureRing = null;
            }
        } else {
            // fallback mono-buffer
            if (framebuffers != null) GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            if (textures != null) GLES20.glDeleteTextures(1, textures, 0);
        }
        // Both aliases are nulled in either mode, so the next draw() sees textures == null and
        // reallocates.
        textures = null;
        framebuffers = null;
    }

    @Override
    public void onResize() {
        reallocate();
    }

    // 🔹 realloca il ring-buffer oppure il buffer singolo
    public final void reallocate() {
        if (isMultiBuffered()) {
            // pulizia precedente
            if (framebufferRing != null) {
                GLES20.glDeleteFramebuffers(framebufferRing.length, framebufferRing, 0);
                framebufferRing = null;
            }
            if (textureRing != null) {
                GLES20.glDeleteTextures(textureRing.length, textureRing, 0);
                textureRing = null;
            }

            // For example, a bufferCount of 3 yields three textures and three framebuffers, each
            // one cleared when it is created.
            textureRing = new int[bufferCount];
            framebufferRing = new int[bufferCount];

            for (int i = 0; i < bufferCount; i++) {
                int[] pair = createColorAttachment();
                textureRing[i] = pair[0];
                framebufferRing[i] = pair[1];
            }

            // stato ring
            currentIndex = -1;
            // With currentIndex at -1, the first draw() advances to slot 0. With filledCount at 0,
            // getTextureAt treats no slot as written yet.
            filledCount = 0;

            // scelta iniziale di label → render target corrente + input predefinito
            textures = new int[]{textureRing[0]};
            // These are fresh arrays, so the later writes into textures[0] in draw() change only
            // the aliases, never the ring arrays.
            framebuffers = new int[]{framebufferRing[0]}; // output corrente
        } else {
            // buffer singolo
            if (textures != null) { GLES20.glDeleteTextures(1, textures, 0); textures = null; }
            if (framebuffers != null) { GLES20.glDeleteFramebuffers(1, framebuffers, 0); framebuffers = null; }
            int[] pair = createColorAttachment();
            textures = new int[]{pair[0]};
            framebuffers = new int[]{pair[1]};
        }
    }

    /**
     * Fase 1 — render (alterna read/write e disegna in un FBO).
     */
    @Override
    public void draw() {

        // 0) se l’esterno ha chiesto più buffer, realloca
        int want = requestedCount;              // letto volatile una volta
        // The size only grows. For example, requesting 3 while bufferCount is 1 first releases the
        // single pair, still in single mode, then sets bufferCount to 3; the null check below then
        // rebuilds the node as a three-slot ring.
        if (want > bufferCount) {
            releaseBuffers();
            bufferCount = want;
            currentIndex = -1;                     // riparti dalla label 0
            filledCount  = 0;
        }

        // While width or height is 0 nothing is allocated and the whole frame is skipped.
        if (textures == null || (isMultiBuffered() && textureRing == null)) {
            if (width == 0 || height == 0) return;
            reallocate();
        }

        // 1) avanza il ring: scegli la label scrivibile “dopo il corrente”
        if (isMultiBuffered()) {
            // With 3 slots, currentIndex runs -1, 0, 1, 2, 0, so each frame overwrites the oldest
            // slot. In reverse mode the slot stays fixed (0 if nothing was written yet) and the
            // same texture is redrawn.
            if (!reverse) {
                currentIndex = (currentIndex + 1) % bufferCount; // label scrivibile
            } else {
                if (currentIndex < 0) currentIndex = 0;
            }
            // disegna sul buffer della label corrente
            textures[0]     = textureRing[currentIndex];
            // Pointing the aliases at the chosen slot makes readBitmap, the fallback in
            // getTextureAt and the hand-off below all use the texture just written.
            framebuffers[0] = framebufferRing[currentIndex];
        }

        // 2) bind e render
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The flag is true only during drawContent in forward ring mode, so getTextureAt skips the
        // slot being written. The finally block clears it even if drawContent throws.
        renderingPrevious = isMultiBuffered() && !reverse;
        try {
            drawContent();
        } finally {
            renderingPrevious = false;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // 3) incrementa lo storico SOLO se abbiamo disegnato sul RING e SOLO in multi-buffer
        if (isMultiBuffered() && !reverse) {
            // filledCount counts finished frames and saturates at bufferCount: with 3 slots it
            // reads 1, 2, 3, 3 and so on.
            if (filledCount < bufferCount) filledCount++;
        }

        // 4) fan-out input per i target a valle
        if (!targets.isEmpty() && textures != null && textures.length > 0) {
            // Each target receives this frame's texture together with this node as its source.
            synchronized (targets) {
                for (int i = 0, n = targets.size(); i < n; i++) {
                    RenderTarget target = (RenderTarget) targets.get(i);
                    if (target != null) {
                        // ❗ input = texture del buffer appena scritto
                        target.setInputTexture(textures[0], this);
                    }
                }
            }
        }
    }

    public final void requestBufferCount(int n) {
        // Asks for n+1 slots and never fewer than 2: n=0 gives 2 and n=3 gives 4. The lock makes
        // the compare and the raise a single step across callers, and draw() applies the new size
        // on its next call.
        int want = Math.max(2, n + 1);
        synchronized (this) {
            if (want > requestedCount) requestedCount = want;
        }
    }

    public final int getTextureAt(int head) {
        // Before the ring has a frame, or in single mode, every head returns textures[0], or 0
        // when nothing is allocated.
        if (!isMultiBuffered() || textureRing == null || currentIndex < 0) {
            return (textures != null && textures.length > 0) ? textures[0] : 0;
        }
        head = Math.max(0, head);
        // The head is clamped to the range 0 through bufferCount-1.
        head = Math.min(head, bufferCount - 1);

        // While drawing, the current slot holds nothing finished yet, so heads count back from the
        // previous frame. For example, with 4 slots, currentIndex 2 and filledCount 2, head 0
        // gives slot 1 and head 3 is capped at k=2, which gives slot 0.
        if (renderingPrevious) {
            if (filledCount == 0) {
                // On the very first frame no finished frame exists, so this returns the next slot,
                // which has only been cleared since allocation. For example, with 3 slots and
                // currentIndex 0, it returns slot 1.
                int plIdx = (currentIndex + 1) % bufferCount; // filler neutro
                return textureRing[plIdx];
            }
            int k = Math.max(1, Math.min(head, filledCount)); // head 0 → k=1
            int idx = (currentIndex - k);
            // The double modulo keeps negative indexes in range: currentIndex 0, k=1 and 3 slots
            // give -1, which becomes 2.
            idx = ((idx % bufferCount) + bufferCount) % bufferCount;
            return textureRing[idx];
        }

        // caso normale: head 0 = current
        int k = (head >= filledCount) ? Math.max(0, filledCount - 1) : head;
        int idx = currentIndex - k;
        idx = ((idx % bufferCount) + bufferCount) % bufferCount;
        return textureRing[idx];
    }

    public final boolean isMultiBuffered() {
        return bufferCount > 1;
    }

    public final void addTarget(RenderTarget r) {
        synchronized (targets) {
            // Null and duplicate targets are ignored, so a target is never handed the same frame
            // twice.
            if (!targets.contains(r) && r != null) targets.add(r);
        }
    }

    public final void removeTarget(RenderTarget r) {
        synchronized (targets) {
            targets.remove(r);
        }
    }

    public final void clearTargets() {
        synchronized (targets) {
            targets.clear();
        }
    }

    @Override
    public final String toString() {
        return super.toString() + " Targets:" + targets.size();
    }

    public void drawContent() {
        // By default it delegates to the superclass draw, which renders into whatever framebuffer
        // draw() has bound; subclasses override this to draw into the ring.
        super.draw();
    }

    public final Bitmap readBitmap() {
        // Returns null until buffers exist and the size is positive. Otherwise it reads the
        // framebuffer aliased by framebuffers[0], which is the slot written most recently.
        if (framebuffers == null || textures == null || width <= 0 || height <= 0) return null;

        final int w = width, h = height;
        final int[] pixels = new int[w * h];
        final IntBuffer buf = IntBuffer.wrap(pixels);
        buf.position(0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        // capovolge le righe (OpenGL legge dal basso verso l'alto)
        final int[] flip = new int[w * h];
        for (int y = 0; y < h; y++) {
            // Row y is copied to row h-1-y; with h=4, row 0 becomes row 3 and row 3 becomes row 0.
            System.arraycopy(pixels, y * w, flip, (h - 1 - y) * w, w);
        }

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(IntBuffer.wrap(flip));
        return bmp;
    }
}
