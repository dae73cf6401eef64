/*
 * Defers one of two calls on a PaywallView: index 0 returns PaywallView.d(view), and any other
 * index returns the paywall activity's setupActivityWithView helper a(view).
 */
package unnamed;

import com.dornetia.sdk.paywall.view.PaywallView;
import com.dornetia.sdk.paywall.view.DornetiaPaywallActivity$setupActivityWithView$1;

public final class PaywallViewFunction implements Function0 {
    public final int index;
    public final PaywallView view;

    public PaywallViewFunction(PaywallView view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        PaywallView view = this.view;
        switch (index) {
            case 0:
                return PaywallView.d(view);
            default:
                return DornetiaPaywallActivity$setupActivityWithView$1.a(view);
        }
    }
}
