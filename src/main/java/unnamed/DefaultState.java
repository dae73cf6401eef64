/*
 * Concrete BaseState subclass that adds no members of its own.
 */
package unnamed;

public final class DefaultState extends BaseState {
}
