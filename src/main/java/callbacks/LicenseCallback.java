package callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.github.javiersantos.piracychecker.PiracyCheckerCallback;
import com.syvofen.tapee.R;

/**
 * MainActivity's licence result. An allowed licence changes nothing; a refusal or an error shows
 * a dialog that cannot be dismissed, telling the user that the app is not licensed.
 */
public class LicenseCallback implements PiracyCheckerCallback {
    private final Activity activity;

    public LicenseCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void allow() {
    }

    @Override
    public void doNotAllow(String reason) {
        block(reason);
    }

    @Override
    public void onError(String error) {
        block(error);
    }

    private void block(String reason) {
        Log.w("LicenseCallback", "Not licensed: " + reason);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.not_licensed_title)
                .setMessage(R.string.not_licensed_message)
                .setCancelable(false)
                .show();
    }
}
