/*
 * Runs the piracy checker on a bare activity, with the signing-certificate and Play licensing
 * checks and a LicenseCallback attached. It then expects the latest alert dialog to be showing, to
 * be non-cancelable, and to say the app is not licensed.
 */
package callbacks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.github.javiersantos.piracychecker.PiracyChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LicenseCallbackTest {

    @Test
    public void aRefusedLicenceShowsADialogThatCannotBeDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MainActivity.onCreate's set-up: its certificate hash and Play licensing
        PiracyChecker checker = new PiracyChecker(activity);
        checker.enableSigningCertificates("2/qSPXIixMvByAe87h0o/jW/hG0=");
        checker.enableGooglePlayLicensing("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA");
        checker.callback(new LicenseCallback(activity));
        // The checks run from start; the dialog is read only after start returns.
        checker.start();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("not licensed"));
    }
}
