/*
 * Carries two forms of a web resource error, the framework object and the support-library boundary
 * interface; both start null.
 */
package unnamed;

import android.webkit.WebResourceError;

import org.chromium.support_lib_boundary.WebResourceErrorBoundaryInterface;

public final class WebResourceErrorWrapper extends ResourceErrorBase {
   public WebResourceError frameworkError;
   public WebResourceErrorBoundaryInterface boundaryError;
}
