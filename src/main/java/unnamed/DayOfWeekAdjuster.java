/*
 * Moves a threeten temporal to a given day of the week, searching forward for even modes and
 * backward for odd ones. The same two int fields are reused by captureItemPosition to store a
 * RecyclerView item's left and top.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalAdjuster;

public final class DayOfWeekAdjuster implements TemporalAdjuster {
    public int mode;
    public int dayOfWeek;

    public DayOfWeekAdjuster() {
    }

    public DayOfWeekAdjuster(int mode, DayOfWeek dayOfWeek) {
        TapeeUtils.checkNotNullParam(dayOfWeek, "dayOfWeek");
        this.mode = mode;
        this.dayOfWeek = dayOfWeek.getValue();
    }

    @Override
    public Temporal adjustInto(Temporal temporal) {
        int target = this.dayOfWeek;
        int current = temporal.get(ChronoField.DAY_OF_WEEK);
        int relative = this.mode;
        // Modes below 2 keep a date that is already on the target day, while modes 2 and up always
        // move at least a full week in that case.
        if (relative < 2 && current == target) {
            return temporal;
        }
        // Even modes move forward: Wednesday (3) to Monday (1) gives 3-1=2, so 7-2=5 days are
        // added; a negative difference is negated, so Monday to Wednesday adds 2.
        if ((relative & 1) == 0) {
            int forward = current - target;
            return temporal.plus(forward >= 0 ? 7 - forward : -forward, ChronoUnit.DAYS);
        }
        // Odd modes move backward: Wednesday (3) to Monday (1) gives 1-3=-2, so 2 days are
        // subtracted; a non-negative difference n subtracts 7-n.
        int backward = target - current;
        return temporal.minus(backward >= 0 ? 7 - backward : -backward, ChronoUnit.DAYS);
    }

    public void captureItemPosition(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        // mode and dayOfWeek hold the left and top pixel positions here; right and bottom are read
        // but not stored.
        this.mode = view.getLeft();
        this.dayOfWeek = view.getTop();
        view.getRight();
        view.getBottom();
    }
}
