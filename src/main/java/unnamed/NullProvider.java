/*
 * A Function0 whose invoke always returns null. The shared static instance serves every caller.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class NullProvider implements Function0 {
    public static final NullProvider instance = new NullProvider();

    @Override
    public final Object invoke() {
        return null;
    }
}
