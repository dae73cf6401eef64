/*
 * Looks up views through the parent delegate first and, when that parent has no host, falls back
 * to the host's dialog window. hasHost is true when either source can serve lookups.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public final class DialogHostContext extends BaseContext {
    public final Host host;
    public final Parent delegate;

    public DialogHostContext(Host host2, Parent parent) {
        super(0);
        this.host = host2;
        this.delegate = parent;
    }

    @Override
    public final boolean hasHost() {
        return this.delegate.hasHost() || this.host.attached;
    }

    @Override
    public final View findView(int i) {
        Parent parent = this.delegate;
        if (parent.hasHost()) {
            return parent.findView(i);
        }
        // When the host holds no dialog, no lookup is possible and null is returned.
        Dialog dialog = this.host.dialog;
        if (dialog != null) {
            return dialog.findViewById(i);
        }
        return null;
    }
}
