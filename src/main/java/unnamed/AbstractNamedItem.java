/*
 * Abstract exception type that passes its context and message to ScopedException.
 */
package unnamed;

public abstract class AbstractNamedItem extends ScopedException {
    public AbstractNamedItem(ErrorContext errorContext, String message) {
        super(errorContext, message);
    }
}
