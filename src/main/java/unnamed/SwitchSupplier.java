/*
 * Defers one of two static calls on the held web view until invoke: index 0 selects SWWebView.h,
 * and any other index selects SWWebView.a.
 */
package unnamed;

import com.dornetia.sdk.paywall.view.webview.SWWebView;

public final class SwitchSupplier implements NullaryFunction {
    public final int index;
    public final SWWebView webView;

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return SWWebView.h(this.webView);
            default:
                return SWWebView.a(this.webView);
        }
    }

    public SwitchSupplier(SWWebView webView, int i) {
        this.index = i;
        this.webView = webView;
    }
}
