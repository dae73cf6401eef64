/*
 * Checks the on-screen date and time text of OsdOverlay. The time reads as "AM|PM h:mm" and the
 * date as an upper-case month abbreviation with day and year, taken from a stored date text or
 * from today. Imported media adds "PLAY" as a first line. The clock is set through Robolectric's
 * SystemClock, and the minute refresh is driven by sending the TIME_TICK broadcast the overlay's
 * receiver listens for.
 */
package osd;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
// Instrumented so that the overlay reads Robolectric's settable clock
@Config(instrumentedPackages = "osd")
public class OsdOverlayTest {

    private static void setClock(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear zeroes the seconds and milliseconds; month is Calendar's 0-based constant.
        c.clear();
        c.set(year, month, day, hour, minute);
        SystemClock.setCurrentTimeMillis(c.getTimeInMillis());
    }

    /** As rebuildFilterPipeline sets it up: a 480x360 frame, the receiver registered, redraw. */
    private static OsdOverlay overlay(String dateText, boolean imported) {
        Context context = RuntimeEnvironment.getApplication();
        OsdOverlay osd = new OsdOverlay(context);
        osd.frameWidth = 480f;
        osd.frameHeight = 360f;
        osd.importedMedia = imported;
        osd.dateText = dateText;
        // A 4:3 scaled area, 0.75 being 360/480 of the frame.
        osd.scaledWidth = osd.baseSize;
        osd.scaledHeight = osd.baseSize * 0.75f;
        // The test registers the receiver itself; without it, TIME_TICK would not reach the
        // overlay.
        osd.context.registerReceiver(osd.timeTickReceiver, new IntentFilter("android.intent.action.TIME_TICK"));
        osd.redraw();
        return osd;
    }

    @Test
    public void showsStoredDateAndTheClockTimeRefreshedEachMinute() {
        setClock(2031, Calendar.JUNE, 1, 14, 7);
        OsdOverlay osd = overlay("05.03.1984", false);
        // "05.03.1984" comes out as MAR.05.1984, so the stored text reads day.month.year; 14:07
        // shows as PM 2:07.
        assertEquals("PM 2:07\nMAR.05.1984", osd.displayText);

        setClock(2031, Calendar.JUNE, 1, 14, 8);
        osd.context.sendBroadcast(new Intent("android.intent.action.TIME_TICK"));
        // The broadcast is delivered on the main looper, which must be idled before the text
        // changes.
        ShadowLooper.idleMainLooper();
        assertEquals("PM 2:08\nMAR.05.1984", osd.displayText);
    }

    @Test
    public void withoutCustomDateShowsTodayAndImportsShowPlay() {
        setClock(2031, Calendar.JUNE, 1, 0, 5);
        // Hour 0 shows as 12 on the AM side.
        assertEquals("AM 12:05\nJUN.01.2031", overlay(null, false).displayText);
        assertEquals("PLAY\nAM 12:05\nJUN.01.2031", overlay(null, true).displayText);
    }
}
