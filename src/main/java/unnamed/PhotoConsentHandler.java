/*
 * Two unrelated callbacks share four untyped fields and cast them differently, so an instance
 * works only on the path that matches how it was built. As a consent failure listener, it cancels
 * a pending ads runnable, logs a warning, may start ads on the activity, then runs a task.
 * savePhoto queues a task on the main activity with the photo path and the bitmap. It then
 * detaches the photo action from the framebuffer while holding two locks.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.syvofen.tapee.MainActivity;

public final class PhotoConsentHandler implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public PhotoConsentHandler(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        AdsManager.handler.removeCallbacks((AdsRunnable) this.first);
        Log.w("AdsManager", "Consent update failed: " + formError.a);
        // AdsManager.start runs only when the second object's check returns true. The fourth
        // runnable runs either way.
        if (((zzj) this.second).a()) {
            AdsManager.start((Activity) this.third);
        }
        ((TaskRunnable) this.fourth).run();
    }

    public void savePhoto(Bitmap bitmap) {
        BufferSlot bufferSlot = (BufferSlot) this.first;
        ConsentOwner consentOwner = (ConsentOwner) this.second;
        PingPongFramebuffer pingPongFramebuffer = (PingPongFramebuffer) this.third;
        PhotoAction photoAction = (PhotoAction) this.fourth;
        MainActivity mainActivity = consentOwner.activity;
        byte[] sharedBytes = MainActivity.SHARED_BYTES;
        // A rejected submission only logs a warning. The detach below still runs, so the action is
        // released whether or not the task was queued.
        if (!mainActivity.submitTask(new InitTask(4, mainActivity, mainActivity.photoPath, bitmap))) {
            Log.w("Photo", "Executor chiuso, scatto scartato");
        }
        synchronized (bufferSlot) {
            // The slot is locked before its pending set. The action is removed, detached and
            // released only while it is still pending and the slot has a target, so a repeat call
            // for the same action does nothing.
            synchronized (bufferSlot.pending) {
                if (pingPongFramebuffer != null) {
                    if (bufferSlot.pending.contains(photoAction) && bufferSlot.target != null) {
                        bufferSlot.pending.remove(photoAction);
                        pingPongFramebuffer.removeTarget(photoAction);
                        bufferSlot.release(photoAction);
                    }
                }
            }
        }
    }
}
