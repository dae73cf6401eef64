/*
 * A Throwable that carries an int errorCode alongside its message and skips stack capture, because
 * fillInStackTrace returns itself without calling the superclass.
 */
package unnamed;

public final class CodedThrowable extends Throwable {
    /**
     * Set once from the constructor's int argument.
     */
    public final int errorCode;

    public CodedThrowable(String str, int i) {
        super(str);
        this.errorCode = i;
    }

    // No stack trace is captured.
    @Override
    public final Throwable fillInStackTrace() {
        int errorCode = this.errorCode;
        synchronized (this) {
            if (errorCode == 0 || errorCode == 1) {
                return this;
            }
        }
        // Every errorCode ends here, so no trace is recorded for any code.
        return this;
    }
}
