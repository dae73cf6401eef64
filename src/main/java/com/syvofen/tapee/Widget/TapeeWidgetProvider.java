/*
 * Builds home-screen widget views that open the app's launch screen when tapped, with a layout
 * chosen from the widget's size. Both onUpdate and onAppWidgetOptionsChanged route each widget id
 * to updateWidget. It reads the widget's options and builds one click intent. It then either makes
 * a layout for every size the launcher reports, or picks a single layout from the minimum width
 * and maximum height.
 */
package com.syvofen.tapee.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.SizeF;
import android.widget.RemoteViews;

import com.syvofen.tapee.R;
import com.syvofen.tapee.SplashActivity;

import java.util.ArrayList;

import unnamed.MultiSizeViews;

public class TapeeWidgetProvider extends AppWidgetProvider {
    // Picks the layout for a widget size in dp; unknown size falls back to horizontal
    public static int layoutFor(float width, float height) {
        if (width <= 0f && height <= 0f) {
            return R.layout.widget_horizontal;
        }
        // Wide shapes come first: 200×100 passes because 200 ≥ 130 and 200 ≥ 125, so it gets
        // horizontal. 120×150 fails the width test and gets vertical from its height, and 100×80
        // falls through to widget_rec.
        if (width >= 130f && width >= 1.25f * height) {
            return R.layout.widget_horizontal;
        }
        if (height >= 100f) {
            return R.layout.widget_vertical;
        }
        return R.layout.widget_rec;
    }

    public static void updateWidget(Context context, AppWidgetManager manager, int id) {
        Bundle opts = manager.getAppWidgetOptions(id);

        Intent intent = new Intent(context, SplashActivity.class)
                .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // FLAG_UPDATE_CURRENT reuses one PendingIntent for every widget. FLAG_IMMUTABLE keeps the
        // launcher from altering the intent.
        final PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        RemoteViews views;
        ArrayList<SizeF> sizes;
        // On Android 12 and later, with a size list present, each reported size gets its own
        // views, so the launcher can switch layouts on resize without a new update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && opts != null && (sizes = opts.getParcelableArrayList("appWidgetSizes")) != null && !sizes.isEmpty()) {
            ArrayMap<SizeF, RemoteViews> map = new ArrayMap<>();
            for (SizeF size : sizes) {
                int layout = layoutFor(size.getWidth(), size.getHeight());
                RemoteViews each = new RemoteViews(context.getPackageName(), layout);
                // Every layout uses the background id as its tap target.
                each.setOnClickPendingIntent(android.R.id.background, pi);
                map.put(size, each);
            }
            views = MultiSizeViews.create(map);
        } else {
            // Without options both sizes are 0, which layoutFor maps to the horizontal layout.
            int layout = layoutFor(opts != null ? opts.getInt("appWidgetMinWidth") : 0, opts != null ? opts.getInt("appWidgetMaxHeight") : 0);
            views = new RemoteViews(context.getPackageName(), layout);
            views.setOnClickPendingIntent(android.R.id.background, pi);
        }

        manager.updateAppWidget(id, views);
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        for (int id : ids) updateWidget(context, manager, id);
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager manager, int id, Bundle newOptions) {
        // Resizing rebuilds the views, so on older versions the single chosen layout follows the
        // new size.
        updateWidget(context, manager, id);
    }

}
