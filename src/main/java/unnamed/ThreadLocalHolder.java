/*
 * Class initialization sets initialValue to 0 and fills a local array with four new ThreadLocal
 * instances.
 */
package unnamed;

public abstract class ThreadLocalHolder {
    public static final int initialValue;

    static {
        initialValue = 0;
        ThreadLocal[] threadLocalArr = new ThreadLocal[4];
        int i = 0;
        while (i < 4) {
            threadLocalArr[i] = new ThreadLocal();
            i++;
        }
    }
}
