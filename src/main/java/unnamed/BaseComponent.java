/*
 * Abstract subclass of FileResolver that adds no members of its own.
 */
package unnamed;

public abstract class BaseComponent extends FileResolver {
}
