/*
 * Three runtime kinds, each printing as its lowercase label through toString, so JAVASCRIPT
 * renders as "javascript".
 */
package unnamed;

public enum ScriptRuntime {
    NATIVE("native"),
    JAVASCRIPT("javascript"),
    NONE("none");

    public final String label;

    private ScriptRuntime(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
