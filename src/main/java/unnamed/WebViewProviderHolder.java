package unnamed;

import androidx.webkit.internal.WebViewProviderFactory;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * Holder del provider factory di WebView, creato all'inizializzazione della classe.
 */
public abstract class WebViewProviderHolder {
    /**
     * Built once during class initialization; every reader shares this instance.
     */
    public static final WebViewProviderFactory provider = loadProviderFactory();

    private static WebViewProviderFactory loadProviderFactory() {
        try {
            InvocationHandler handler = Logger2.createHandler();
            WebViewProviderFactoryBoundaryInterface WP = (WebViewProviderFactoryBoundaryInterface) FileResolver.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler);
            ControllerHolder CP = new ControllerHolder(WP, 28);
            return (WebViewProviderFactory) CP;
        } catch (ClassNotFoundException ECN) {
            return new FallbackFactory(5);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            // Other reflective failures go to throwRuntime. The null return is reached only if
            // that call returns normally.
            VariantDispatcher.throwRuntime(e);
            return null;
        }
    }
}
