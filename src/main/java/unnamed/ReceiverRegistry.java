/*
 * Abstract BroadcastReceiver base with a static SparseArray of receivers and a static next id
 * starting at 1.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.util.SparseArray;

public abstract class ReceiverRegistry extends BroadcastReceiver {

    public static final SparseArray receivers = new SparseArray();

    public static int nextId = 1;
}
