/*
 * Shared singleton Callback that declares no members of its own.
 */
package unnamed;

public final class DefaultCallback implements Callback {
    public static final DefaultCallback instance = new DefaultCallback();
}
