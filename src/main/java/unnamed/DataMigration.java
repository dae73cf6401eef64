package unnamed;

/**
 * Every step takes a continuation, so its result can arrive later.
 */
public interface DataMigration {
    Object migrate(Object obj, Continuation2 cont);
    Object shouldMigrate(Object obj, Continuation2 cont);
    Object cleanUp(Continuation2 cont);
}
