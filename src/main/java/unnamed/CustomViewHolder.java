/*
 * Task2 subclass that only forwards its Initializer and shares one static CoroutineHelpers built
 * with argument 11.
 */
package unnamed;

public final class CustomViewHolder extends Task2 {
    public static final CoroutineHelpers factory =
            new CoroutineHelpers(11);

    public CustomViewHolder(Initializer initializer) {
        super(initializer);
    }
}
