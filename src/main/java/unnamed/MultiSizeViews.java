package unnamed;

import android.util.SizeF;
import android.widget.RemoteViews;

import java.util.Map;

public final class MultiSizeViews {
    private MultiSizeViews() {
    }

    /**
     * One RemoteViews that holds a layout per widget size in dp (Android 12+): the host shows the
     * one that fits the size it gives the widget.
     */
    public static RemoteViews create(Map<SizeF, RemoteViews> views) {
        return new RemoteViews(views);
    }
}
