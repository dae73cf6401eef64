/*
 * Passes its single argument to one of four static handlers chosen by kind. Kind 0 takes a
 * TestModeSessionData, 1 a TestModeState, and 2 a cp value; any other value takes a WebView.
 */
package unnamed;

import android.webkit.WebView;

import com.dornetia.sdk.paywall.view.webview.WebviewFallbackClient;
import com.dornetia.sdk.store.testmode.TestMode;
import com.dornetia.sdk.store.testmode.TestModeState;
import com.unity3d.ads.core.data.datasource.UniversalRequestDataStoreProvider;

import kotlin.jvm.functions.Function1;

public final class DispatchingFunction implements Function1 {
    public final int kind;

    public DispatchingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return TestMode.d((TestModeState.TestModeSessionData) obj);
            case 1:
                return TestModeState.Updates.SetInactive.a((TestModeState) obj);
            case 2:
                return UniversalRequestDataStoreProvider.b((cp) obj);
            // Every kind other than 0, 1 and 2 lands here, so the argument must then be a WebView
            // or the cast throws.
            default:
                return WebviewFallbackClient.c((WebView) obj);
        }
    }
}
