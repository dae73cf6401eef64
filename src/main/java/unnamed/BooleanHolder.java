/*
 * Holds one mutable boolean flag, which is false unless the constructor is given a starting value.
 */
package unnamed;

public final class BooleanHolder {
    public boolean flag;

    public BooleanHolder() {
        this.flag = false;
    }

    public BooleanHolder(boolean initial) {
        this.flag = initial;
    }
}
