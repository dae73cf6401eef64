/*
 * A final BaseStringSpan subclass that adds no members or behaviour of its own.
 */
package unnamed;

public final class DefaultStringSpan extends BaseStringSpan {}
