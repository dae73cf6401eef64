package unnamed;

import java.util.Random;

/**
 * Supplies the {@link Random} kept in {@link #holder}.
 */
public final class RandomProvider extends RandomSourceBase {
    public final PerThreadValue holder = new PerThreadValue(1);

    @Override
    public final Random getRandom() {
        // The cast assumes the holder only ever stores a Random; anything else throws
        // ClassCastException.
        return (Random) holder.get();
    }
}
