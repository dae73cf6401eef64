/*
 * Tracks a walk through CharacterNode entries and decides whether the entry under the cursor
 * should render as emoji. reset returns the cursor to the initial node, with state 1 and depth 0.
 * hasEmojiPresentation reads a flag from the cursor's metadata table and falls back to the
 * recorded variation selector.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiPresentationChecker {
    public CharacterNode current;
    public final CharacterNode initial;
    public int state = 1;
    public CharacterNode cursor;
    public int variationSelector;
    public int depth;

    public EmojiPresentationChecker(CharacterNode characterNode) {
        this.initial = characterNode;
        this.cursor = characterNode;
    }

    public final void reset() {
        this.state = 1;
        this.cursor = this.initial;
        this.depth = 0;
    }

    public final boolean hasEmojiPresentation() {
        MetadataTable table = this.cursor.data.metadata();
        int offset = table.offset(6);
        // A zero offset means the field is absent, so the byte is not read and the check falls
        // through to the selector.
        if (offset != 0 && ((ByteBuffer) table.buffer).get(offset + table.position) != 0) {
            return true;
        }
        // U+FE0F requests emoji presentation
        return this.variationSelector == 65039;
    }
}
