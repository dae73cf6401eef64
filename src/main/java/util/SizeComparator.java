package util;

import android.util.Size;

import java.util.Comparator;

/**
 * Orders camera sizes. Kind 1, the one MainActivity.chooseOptimalSize uses, orders them by area,
 * multiplied in long so that large sizes cannot overflow.
 */
public class SizeComparator implements Comparator<Size> {

    public final int kind;

    public SizeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Size a, Size b) {
        return Long.signum((long) a.getWidth() * a.getHeight() - (long) b.getWidth() * b.getHeight());
    }
}
