/*
 * Abstract EntryHandle base that builds its LinkedEntryNode from the arguments null, null and 0.
 */
package unnamed;

public abstract class BaseEntry
extends LinkedEntryNode
implements EntryHandle {
    protected BaseEntry() {
        super(null, null, 0);
    }
}
