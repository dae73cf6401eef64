/*
 * StateSaver with two modes chosen by the constructor. Kind 0 wraps an activity and saves an empty
 * Bundle. Kind 1 registers itself with a StateRegistry under the Restarter key and saves its set
 * of strings as an ArrayList under classes_to_restore.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public final class SavedStateRegistryProvider implements StateSaver {
    public SavedStateRegistryProvider(AppCompatActivity activity2) {
        this.kind = 0;
        this.state = activity2;
    }

    public SavedStateRegistryProvider(StateRegistry registry) {
        this.kind = 1;
        this.state = new LinkedHashSet();
        // state is assigned before registering, so a saveState call made by the registry finds the
        // set already in place.
        registry.registerSaver("androidx.savedstate.Restarter", this);
    }

    @Override
    public final Bundle saveState() {
        switch (this.kind) {
            case 0: {
                Bundle bundle = new Bundle();
                AppCompatActivity activity2 = (AppCompatActivity) this.state;
                activity2.getDelegate();
                return bundle;
            }
            default: {
                Bundle bundle = CoroutineUtils.bundleFromPairs(Arrays.copyOf(new KeyValuePair[0], 0));
                List list = CollectionUtils.toList((LinkedHashSet) this.state);
                ArrayList object;
                // putStringArrayList needs an ArrayList, so the list is reused when it already is
                // one and copied otherwise.
                if (list instanceof ArrayList) {
                    object = (ArrayList) list;
                } else {
                    object = new ArrayList(list);
                }
                bundle.putStringArrayList("classes_to_restore", (ArrayList<String>) object);
                return bundle;
            }
        }
    }

    public final Object state;
    public final int kind;
}
