/*
 * Static helpers that each build an exception from their arguments and throw it. Several raise
 * checked exceptions (RemoteException, GeneralSecurityException and library types) inside a try
 * whose catch passes them to rethrow. rethrow throws the same object without declaring it, so
 * callers receive the original checked exception although those methods declare none.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zziht;
import com.google.android.gms.internal.ads.zzihu;
import com.google.android.gms.internal.measurement.zzagk;
import com.google.android.gms.internal.measurement.zzagl;
import com.google.android.gms.internal.play_billing.zzhb;

import java.security.GeneralSecurityException;

public final class ThrowHelper {
    public static void throwLegacyError() {
        try {
            throw new zzagk();
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void throwLengthTooLarge(int length, int bound) {
        throw new IllegalArgumentException("Length too large: " + length + ", bound: " + bound);
    }

    public static void throwSourceSubfieldNullAt(int index, int fieldNumber, Object value) {
        // index only sets the StringBuilder's initial capacity; it is not part of the message.
        StringBuilder sb = new StringBuilder(index);
        sb.append("Source subfield ");
        sb.append(fieldNumber);
        sb.append(" is present but null: ");
        sb.append(value);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwSourceSubfieldNull(int fieldNumber, Object value) {
        // Unlike the builder variant, which prints a null value as "null", this one needs value
        // non-null.
        throw new IllegalStateException("Source subfield " + fieldNumber + " is present but null: " + value.toString());
    }

    public static void throwIllegalArgument(int size, Object a, Object b, int c) {
        // size is only the initial capacity; the message is a, b and c joined with no separators.
        StringBuilder sb = new StringBuilder(size);
        sb.append(a);
        sb.append(b);
        sb.append(c);
        String string = sb.toString();
        throw new IllegalArgumentException(string);
    }

    public static void throwParameterCountMismatch(Object a, Object b, int c, int d) {
        // a, b and c are joined directly, followed by " parameters found " and d. For example,
        // "Expected ", "", 2 and 3 give "Expected 2 parameters found 3".
        throw new IllegalArgumentException("" + a + b + c + " parameters found " + d);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    /**
     * Appends to the caller's builder, so the caller's prefix becomes part of the message and the
     * builder stays modified.
     */
    public static void throwTypeMismatch(StringBuilder sb, Object key) {
        sb.append(", type ");
        sb.append(key);
        throw new InvalidTypeException(sb.toString());
    }

    public static void throwRemoteFailure() {
        try {
            throw new RemoteException();
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * The only helper that declares its checked exception instead of going through rethrow.
     */
    public static void throwProtoFailure(String message) throws zzhb {
        throw new zzhb(message);
    }

    public static void throwGeneralFailure() {
        try {
            throw new zziht();
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void throwSecurityFailure(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void throwCryptoFailure(String message) {
        try {
            throw new zzihu(message);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void throwSerializationFailure(String message) {
        try {
            throw new zzagl(message);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
