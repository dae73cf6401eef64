/*
 * Routes dialog dismissal on kind: 0 and 1 pass the dialog to two different static methods of
 * CustomerCenterActivity with target cast to that activity, and any other value runs target as a
 * Runnable, so target must match kind or the cast throws.
 */
package unnamed;

import android.content.DialogInterface;

import com.dornetia.sdk.customercenter.CustomerCenterActivity;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                CustomerCenterActivity.p((CustomerCenterActivity) target, dialog);
                break;
            case 1:
                CustomerCenterActivity.q((CustomerCenterActivity) target, dialog);
                break;
            default:
                ((Runnable) target).run();
                break;
        }
    }
}
