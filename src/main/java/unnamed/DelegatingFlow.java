/*
 * Wraps another DataSource: collect wraps the given collector in a new CollectorScope(collector,
 * null, 0) before delegating, while getData forwards unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class DelegatingFlow implements DataSource {
    public final DataSource delegate;

    public DelegatingFlow(DataSource dataSource) {
        this.delegate = dataSource;
    }

    @Override
    public final Object collect(ActorFunction collector, Continuation continuation) {
        CollectorScope scope = new CollectorScope(collector, null, 0);
        return this.delegate.collect(scope, continuation);
    }

    @Override
    public final Collector getData() {
        return this.delegate.getData();
    }
}
