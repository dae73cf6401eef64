/*
 * Single-method test deciding whether an ActionViewCollapser matches.
 */
package unnamed;

public interface Condition {
    boolean matches(ActionViewCollapser collapser);
}
