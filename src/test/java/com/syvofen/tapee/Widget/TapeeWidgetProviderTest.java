/*
 * Tests TapeeWidgetProvider through Robolectric's AppWidgetManager shadow: which layout a widget
 * gets for its size and what a tap on it starts. The first test binds widget id 7 with a size
 * option and delivers the update broadcast as a host would. The second creates a widget and then
 * changes its options to a min-width/max-height range. The third calls the static layoutFor
 * directly. The shown layout is read back from the tag on each widget's root view.
 */
package com.syvofen.tapee.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SizeF;
import android.view.View;

import com.syvofen.tapee.R;
import com.syvofen.tapee.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapeeWidgetProviderTest {

    /**
     * The fields are built per test instance, each on that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager widgets = shadowOf(manager);

    /** The layout a widget view was inflated from (RemoteViews tags its root with it). */
    private int layoutOf(int id) {
        // Unboxing the tag throws a NullPointerException when the view carries no layout tag.
        return (Integer) widgets.getViewFor(id).getTag(android.R.id.widget_frame);
    }

    @Test
    public void addingTheWidgetShowsTheLayoutForItsSizeAndATapOpensTheApp() {
        Bundle options = new Bundle();
        // A single 110x40 entry in the host's size list, which selects the widget_rec layout.
        options.putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES,
                new ArrayList<>(List.of(new SizeF(110f, 40f))));
        manager.bindAppWidgetIdIfAllowed(7, new ComponentName(app, TapeeWidgetProvider.class), options);

        // The host's update broadcast reaches the receiver the manifest declares.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName())
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        // Delivers the broadcast, so the provider's update has run before the layout is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.layout.widget_rec, layoutOf(7));

        View background = widgets.getViewFor(7).findViewById(android.R.id.background);
        // The click fires the pending intent set on the background view; it must open
        // SplashActivity with a launcher MAIN intent, as the home screen would.
        background.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void aResizeUpdatesTheLayout() {
        // No size known yet: horizontal.
        int id = widgets.createWidget(TapeeWidgetProvider.class, R.layout.widget_rec);
        assertEquals(R.layout.widget_horizontal, layoutOf(id));

        // A host that gives only ranges: min width and max height make the portrait cell.
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 200);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 200);
        // Changing the options makes the provider lay the widget out again from the new range.
        manager.updateAppWidgetOptions(id, options);
        assertEquals(R.layout.widget_vertical, layoutOf(id));
    }

    @Test
    public void aWideWidgetIsHorizontal() {
        // 250 wide by 100 high picks the horizontal layout.
        assertEquals(R.layout.widget_horizontal, TapeeWidgetProvider.layoutFor(250f, 100f));
    }
}
