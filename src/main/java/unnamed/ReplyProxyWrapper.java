package unnamed;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

// Holds the boundary interface of a JavaScript reply proxy.
public final class ReplyProxyWrapper {
    /**
     * Fixed at construction and never replaced.
     */
    public final JsReplyProxyBoundaryInterface delegate;

    public ReplyProxyWrapper(JsReplyProxyBoundaryInterface delegate) {
        this.delegate = delegate;
    }
}
