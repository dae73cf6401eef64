/*
 * A Function1 bound to one web view. Kind 0 passes a WebView argument, and any other kind a
 * paywall URL, to one of two static SWWebView helpers together with the bound view, and returns
 * the helper's result.
 */
package unnamed;

import android.webkit.WebView;

import com.dornetia.sdk.models.paywall.PaywallWebviewUrl;
import com.dornetia.sdk.paywall.view.webview.SWWebView;

public final class WebViewFunction implements Function1 {
    public final int kind;
    public final SWWebView webView;

    public WebViewFunction(SWWebView webView, int kind) {
        this.kind = kind;
        this.webView = webView;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return SWWebView.d(this.webView, (WebView) value);
            default:
                return SWWebView.b(this.webView, (PaywallWebviewUrl) value);
        }
    }
}
