/*
 * Stores a picked string in shared preferences, under camcorder_title_edge when type is 0 and
 * camcorder_title_color for any other type, then runs the callback and refreshes the panel.
 */
package unnamed;

import android.content.SharedPreferences;

import com.syvofen.tapee.TapeeApp;

public final class PrefStringSaver {

    public PrefStringSaver(FilterOptionsPanel panel, AdsRunnable callback, int type) {
        this.type = type;
        this.panel = panel;
        this.callback = callback;
    }

    public final void save(String result) {
        SharedPreferences prefs;
        switch (this.type) {
            case 0:
                prefs = (SharedPreferences) TapeeApp.settings.prefs;
                // apply() updates the in-memory value at once and writes to disk in the
                // background, so the callback and refresh already read the new value.
                prefs.edit().putString("camcorder_title_edge", result).apply();
                this.callback.run();
                this.panel.refresh();
                return;
            default:
                prefs = (SharedPreferences) TapeeApp.settings.prefs;
                prefs.edit().putString("camcorder_title_color", result).apply();
                this.callback.run();
                this.panel.refresh();
                return;
        }
    }

    public final int type;
    public final FilterOptionsPanel panel;

    public final AdsRunnable callback;
}
