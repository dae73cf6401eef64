/*
 * Opens the Eula screen, checks its welcome text and taps accept. It then expects the
 * accepted_eula preference to be stored, SplashActivity to be started next, and the Eula screen to
 * be finishing.
 */
package com.syvofen.tapee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EulaTest {

    @Test
    public void acceptStoresTheFlagAndMovesOnToSplash() {
        Eula eula = Robolectric.buildActivity(Eula.class).setup().get();
        assertTrue(((TextView) eula.findViewById(R.id.appDescription)).getText().toString().contains("Welcome to Tapee!"));

        eula.findViewById(R.id.acceptButton).performClick();

        // The default is false, so this passes only if accepting wrote the flag as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("accepted_eula", false));
        Intent next = shadowOf(eula).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(eula.isFinishing());
    }
}
