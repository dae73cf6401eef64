/*
 * Keyed render-node slot whose count starts at 1 and position at -1.
 */
package unnamed;

import render.RenderNode;

public final class ContentSlot {
    public final String key;
    public int count = 1;
    public int position = -1;
    public RenderNode value;

    public ContentSlot(String key) {
        this.key = key;
    }
}
