/*
 * Typed API level value; API_21 wraps level 21 through ApiLevelBase.
 */
package unnamed;

public final class ApiLevelTypeface
extends ApiLevelBase {
    public static final ApiLevelTypeface API_21 = new ApiLevelTypeface(21);

    public ApiLevelTypeface(int n) {
        super(n);
    }
}
