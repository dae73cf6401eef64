/*
 * A Result whose string form is always "SUCCESS", whatever int the constructor passes to Result.
 */
package unnamed;

public final class SuccessResult extends Result {
    @Override
    public final String toString() {
        return "SUCCESS";
    }

    public SuccessResult(int i) {
        super(i);
    }
}
