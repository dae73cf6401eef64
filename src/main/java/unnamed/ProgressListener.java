/*
 * Three notifications an implementer must handle: start, finish and release.
 */
package unnamed;

public interface ProgressListener {
    void onStart();
    void onFinish();
    void onRelease();
}
