/*
 * Click listener that passes the activity and the clicked view to one of four static activity
 * handlers, chosen by an int set at construction. Values 0, 1 and 2 each map to their own handler,
 * and every other value takes the default one.
 */
package unnamed;

import android.view.View;

import com.dornetia.sdk.customercenter.CustomerCenterActivity;

public final class CustomerCenterClickListener implements View.OnClickListener {

    public final int dummy;
    public final CustomerCenterActivity cca;

    public CustomerCenterClickListener(final CustomerCenterActivity cca, final int dummy) {
        this.dummy = dummy;
        this.cca = cca;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.dummy) {
            case 0:
                CustomerCenterActivity.f(cca, view);
                break;
            case 1:
                CustomerCenterActivity.g(cca, view);
                break;
            case 2:
                CustomerCenterActivity.o(cca, view);
                break;
            default:
                CustomerCenterActivity.m(cca, view);
                break;
        }
    }
}
