/*
 * Contract for objects advanced by a float delta, reporting progress.
 */
package unnamed;

public interface Tickable {
    boolean tick(float delta);
    float getProgress();
    void finish();
}
