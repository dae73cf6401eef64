package unnamed;

public abstract class JsonPoolSettings {
    public static final int poolSize;

    // Reads the pool size from a system property, falling back to the default when absent or invalid.
    static {
        Object parsed;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            if (property != null) {
                parsed = StringParsing.toIntOrNull(property);
            } else {
                parsed = null;
            }
        } catch (Throwable e) {
            parsed = new FailureResult(e);
        }
        // A missing property, a non-numeric value or any thrown error falls back to 2097152. Zero
        // or negative numbers are kept as given.
        Integer size = (Integer) (!(parsed instanceof FailureResult) ? parsed : null);
        poolSize = size != null ? size.intValue() : 2097152;
    }
}
