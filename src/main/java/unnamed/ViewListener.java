/*
 * Callback contract told the view on attach and given nothing on detach.
 */
package unnamed;

import android.view.View;

public abstract class ViewListener {
    public abstract void onViewAttached(View view);

    public abstract void onViewDetached();
}
