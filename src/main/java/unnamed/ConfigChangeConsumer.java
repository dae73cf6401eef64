/*
 * A value consumer whose kind picks the expected type: a Configuration for 0, an Intent for any
 * other kind. Both branches only call noteStateNotSaved on the activity's fragment controller. A
 * value of the wrong type fails the cast with ClassCastException.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;
import androidx.appcompat.app.AppCompatActivity;

public final class ConfigChangeConsumer implements ValueConsumer {
    public final int kind;
    public final AppCompatActivity activity;

    public ConfigChangeConsumer(AppCompatActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Configuration configuration = (Configuration) value;
                this.activity.mFragments.noteStateNotSaved();
                return;
            default:
                Intent intent = (Intent) value;
                this.activity.mFragments.noteStateNotSaved();
                return;
        }
    }
}
