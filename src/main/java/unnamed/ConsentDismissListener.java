/*
 * Reacts to the consent form closing: a non-null error is only logged, consent is applied to the
 * activity when consentInfo.a() returns true, and the callback then runs after every dismissal.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final zzj consentInfo;
    public final TaskRunnable callback;


    public ConsentDismissListener(zzj consentInfo, Activity activity, TaskRunnable callback) {
        this.consentInfo = consentInfo;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w("AdsManager", "Consent form: " + formError.a);
        }
        if (this.consentInfo.a()) {
            AdsManager.applyConsent(this.activity);
        }
        // Runs whether or not an error was reported or consent was applied, so the caller's flow
        // always continues.
        this.callback.run();
    }
}
