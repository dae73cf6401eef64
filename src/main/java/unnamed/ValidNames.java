package unnamed;

import java.util.Arrays;
import java.util.HashSet;

/**
 * supported is filled once, from the provider's features, when the class initialises.
 */
public abstract class ValidNames {

    // Feature names reported by the provider
    public static final HashSet supported = new HashSet<>(Arrays.asList(WebViewProviderHolder.provider.getFeatures()));
}
