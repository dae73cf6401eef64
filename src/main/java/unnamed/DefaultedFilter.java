/*
 * Abstract ping-pong framebuffer subclass whose instances keep ColorValue.DEFAULT in a final
 * field.
 */
package unnamed;

public abstract class DefaultedFilter extends PingPongFramebuffer {
    public final ColorValue defaults = ColorValue.DEFAULT;
}
