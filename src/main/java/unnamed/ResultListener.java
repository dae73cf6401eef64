/*
 * Single callback that takes a ResultData and a ResultCallback.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultData result, ResultCallback callback);
}
