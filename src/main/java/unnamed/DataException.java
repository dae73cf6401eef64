/*
 * AppException subclass with a message-only constructor and a message-plus-cause constructor.
 */
package unnamed;

public final class DataException extends AppException {

    public DataException(String str) {
        super(str);
    }

    public DataException(String str, Throwable th) {
        super(str, th);
    }
}
