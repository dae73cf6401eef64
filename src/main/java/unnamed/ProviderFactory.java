/*
 * ValueSupplier whose invoke result is chosen by the kind fixed at construction. Kinds 0, 1, 4, 5,
 * 6 and the default hand the stored Context to a static call in another library and return what it
 * gives back. Kinds 2 and 3 resolve a fixed file path against the context, pass the File to
 * FirebaseSessionsComponent.MainModule.Companion.b and then return that same File.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.sessions.FirebaseSessionsComponent;
import com.dornetia.sdk.network.device.DeviceHelper;
import com.dornetia.sdk.paywall.view.webview.SWWebView;
import com.dornetia.sdk.storage.core_data.CoreDataManager;
import com.unity3d.services.core.di.UnityAdsModule;

import java.io.File;

public final class ProviderFactory implements ValueSupplier {
    public final int kind;
    public final Context context;

    public ProviderFactory(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CoreDataManager.a(context);
            case 1:
                return DeviceHelper.i(context);
            case 2: {
                // The two data-store paths differ only in file name, so kinds 2 and 3 give
                // separate files under the same firebaseSessions directory.
                final File sessionConfigsDataStore = FileResolver.resolve(context, "firebaseSessions/sessionConfigsDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.b(sessionConfigsDataStore);
                return sessionConfigsDataStore;
            }

            case 3: {
                final File sessionDataStore = FileResolver.resolve(context, "firebaseSessions/sessionDataStore.data");
                FirebaseSessionsComponent.MainModule.Companion.b(sessionDataStore);
                return sessionDataStore;
            }

            case 4:
                return SWWebView.c(context);
            case 5:
                return SWWebView.l(context);
            case 6:
                return UnityAdsModule.a(context);
            // Every kind not matched above lands here, including 7, anything larger and negative
            // values.
            default:
                return UnityAdsModule.d(context);
        }
    }
}
