/*
 * Click listener that opens a single-choice dialog in one of two setups, chosen by the constructor
 * used. The camcorder constructor sets kind 0: a click chains a TimeSource, a ChoiceCallback, a
 * ChoiceApplier and a ChoiceDialogHandler, then shows an "OSD layout" dialog over the labels. The
 * settings constructor sets kind 1: a click reads the stored preference for key and shows a dialog
 * titled with text, handled by a PreferenceChoiceHandler.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.SettingsActivity;
import com.syvofen.tapee.TapeeApp;

import java.io.Serializable;

public final class ChoicePickerClickListener implements View.OnClickListener {
    // 0: OSD layout picker, 1: settings list preference picker
    public final int kind;
    public final Object owner;
    /**
     * Holds the CharSequence[] labels for kind 0 and the default value String for kind 1; onClick
     * casts it according to kind.
     */
    public final Serializable payload;
    public final String[] choices;
    public final String text;
    public final String key;
    public final String[] values;
    public final TextView target;

    public ChoicePickerClickListener(CamcorderController camcorderController, CharSequence[] labels, String[] choices, String text, String key, String[] values, TextView target) {
        this.kind = 0;
        this.owner = camcorderController;
        this.payload = labels;
        this.choices = choices;
        this.text = text;
        this.key = key;
        this.values = values;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Every kind other than 0 takes the settings path, which casts owner to SettingsActivity.
        switch (this.kind) {
            case 0:
                CamcorderController camcorderController = (CamcorderController) this.owner;
                CharSequence[] labels = (CharSequence[]) this.payload;
                MainActivity mainActivity = camcorderController.activity;
                TimeSource timeSource = new TimeSource(this.key, 12);
                ChoiceCallback layoutCallback = new ChoiceCallback(3, camcorderController, this.values, this.key);
                ChoiceApplier applier = new ChoiceApplier(camcorderController, this.key, this.target, this.values, this.choices);
                ChoiceDialogHandler dialogHandler = new ChoiceDialogHandler(timeSource, this.choices, layoutCallback, null, applier, labels);
                // The preselected row is where the current text appears among the display choices.
                ViewUtils.showChoiceDialog(mainActivity, "OSD layout", labels, ViewUtils.indexOf(this.text, this.choices), dialogHandler);
                break;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.owner;
                String defaultValue = (String) this.payload;
                ChoiceCallback settingCallback = new ChoiceCallback(7, settingsActivity, this.target, this.key);
                // The stored value, or defaultValue when the key is unset, is matched against
                // values rather than choices to preselect a row.
                String current = ((SharedPreferences) TapeeApp.instance.preferences).getString(this.key, defaultValue);
                PreferenceChoiceHandler preferenceHandler = new PreferenceChoiceHandler(this.key, this.values, settingCallback, this.choices);
                ViewUtils.showChoiceDialog(settingsActivity, this.text, this.choices, ViewUtils.indexOf(current, this.values), preferenceHandler);
                break;
        }
    }

    public ChoicePickerClickListener(SettingsActivity settingsActivity, String text, String key, String[] choices, String[] values, String defaultValue, TextView target) {
        this.kind = 1;
        this.owner = settingsActivity;
        this.text = text;
        this.key = key;
        this.choices = choices;
        this.values = values;
        this.payload = defaultValue;
        this.target = target;
    }
}
