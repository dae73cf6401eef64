/*
 * Unchecked wrapper for an IOException, stored as the Throwable cause and in both cause fields.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIoException
extends RuntimeException {
    public final IOException cause;
    public IOException mutableCause;

    public WrappedIoException(IOException iOException) {
        super(iOException);
        this.cause = iOException;
        this.mutableCause = iOException;
    }
}
