/*
 * Turns a RequestSource into a RequestInfo through its single map method.
 */
package unnamed;

public interface Mapper {
    RequestInfo map(RequestSource source);
}
