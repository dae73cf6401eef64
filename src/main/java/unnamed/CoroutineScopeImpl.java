package unnamed;

/**
 * The context is fixed at construction and every call returns it unchanged.
 */
public final class CoroutineScopeImpl implements uo {
    public final jo coroutineContext;

    public CoroutineScopeImpl(jo context) {
        this.coroutineContext = context;
    }

    @Override
    public final jo getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.coroutineContext + ")";
    }
}
