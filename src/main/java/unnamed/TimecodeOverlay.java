/*
 * Draws one of several on-screen overlay styles on top of the VhsOsdRenderer base, chosen by a
 * fixed mode number. The font, opacity and isVhs10 overrides change behavior only for mode 0 or 1
 * and otherwise defer to the base class. drawCaption lays out text, icons, counters, date and time
 * for the chosen mode. It uses helpers and state inherited from the renderer, such as the shared
 * textPaint and strokePaint, the calendar and the recording flag. drawLogo then places the brand
 * mark at a mode-dependent position.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;

import com.syvofen.tapee.TapeeApp;

import java.util.Calendar;

public final class TimecodeOverlay extends VhsOsdRenderer {
    /**
     * Modes 0 to 9 select distinct layouts; any other value uses the default branch of each
     * method.
     */
    public final int mode;
    
    public TimecodeOverlay(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    public Typeface loadFont() {
        // Only mode 0 switches to the medium sans-serif face; every other mode keeps the
        // renderer's font.
        switch (mode) {
            case 0:
                return Typeface.create("sans-serif-medium", Typeface.NORMAL);
            default:
        }
        return super.loadFont();
    }

    @Override
    public boolean isOpaque() {
        // Mode 0 reports not opaque, and mode 1 alone forces isVhs10 below; all other modes defer
        // to the renderer.
        switch (mode) {
            case 0:
                return false;
            default:
        }
        return super.isOpaque();
    }

    @Override
    public boolean isVhs10() {
        switch (mode) {
            case 1:
                return true;
            default:
        }
        return super.isVhs10();
    }

    @Override
    public final void drawCaption(Canvas canvas, float width, float height, float unit, String primary, String secondary) {
        // Read once up front because modes 4 and 9 draw this icon set at the top-left.
        IconSet headerIcon = IconSet.header;
        // Branches share a grid: the left margin is at 10% of width, the right at 90%, the top row
        // at 10% of height plus 20 units and the bottom at 90%, with rows 20 units apart. For
        // width 1000, height 600 and unit 2 that gives x 100 and 900, top 100 and bottom 540.
        // Because textPaint and strokePaint are shared with later drawing, branches put their
        // alignment back before returning and most finish with resetTextColor.
        switch (mode) {
            case 0:
            {
                float rightX = width * 0.9f;
                float bottomY = height * 0.9f;
                // Right alignment on both paints makes rightX the right edge of fill and outline
                // alike, so the two stay registered.
                textPaint.setTextAlign(Paint.Align.RIGHT);
                strokePaint.setTextAlign(Paint.Align.RIGHT);
                strokePaint.setStrokeWidth(1.1f * unit);
                textPaint.setAlpha(235);
                textPaint.setTextSize(unit * 20.0f);
                strokePaint.setTextSize(unit * 20.0f);
                // The 20-unit primary line sits 17 units above the smaller secondary line. With
                // unit 2 and bottomY 540 that is y 506 at size 40, then y 540 at size 26.
                drawColonText(canvas, primary, 0, primary.length(), rightX, bottomY - unit * 17.0f);
                textPaint.setTextSize(unit * 13.0f);
                strokePaint.setTextSize(unit * 13.0f);
                // The secondary line is drawn more transparent than the primary (alpha 200 versus
                // 235).
                textPaint.setAlpha(200);
                drawColonText(canvas, secondary, 0, secondary.length(), rightX, bottomY);
                textPaint.setTextAlign(Paint.Align.LEFT);
                strokePaint.setTextAlign(Paint.Align.LEFT);
                resetTextColor();
                return;
            }
            case 1:
            {
                float rightX = width * 0.9f;
                // drawTopRow returns the y of the next row. The track bar then starts 48 getUnit
                // units left of the right margin, one row lower, with the zoom hint on that same
                // row at the left margin.
                float nextRowY = drawTopRow(canvas, IconSet.topRowMode1, 0.375f);
                float trackLeftX = rightX - getUnit() * 48.0f;
                float trackBottomY = nextRowY + unit * 20.0f;
                drawTrackBar(canvas, trackLeftX, trackBottomY);
                drawZoomHint(canvas, width * 0.1f, trackBottomY);
                drawDateTime(canvas);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                strokePaint.setTextAlign(Paint.Align.RIGHT);
                // Mode 1 adds date and time plus a fixed right-aligned tag at the bottom margin.
                drawColonText(canvas, "16BIT", 0, 5, rightX, height * 0.9f);
                textPaint.setTextAlign(Paint.Align.LEFT);
                strokePaint.setTextAlign(Paint.Align.LEFT);
                resetTextColor();
                return;
            }
            case 2:
            {
                float leftX = width * 0.1f;
                float rightX = width * 0.9f;
                float topY = (height * 0.1f) + unit * 20.0f;
                float bottomY = height * 0.9f;
                // The battery is drawn on the top row at the left margin, with the zoom hint one
                // row below.
                drawBattery(canvas, leftX, topY, true);
                float nextY = topY + unit * 20.0f;
                drawZoomHint(canvas, leftX, nextY);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                strokePaint.setTextAlign(Paint.Align.RIGHT);
                // The minus-prefixed elapsed text is measured even when no tape label is shown,
                // because its left edge also positions the quality label on the next row.
                String elapsedText = "-".concat(formatElapsed());
                float elapsedLeftX = rightX - measureText(elapsedText);
                if (hasTapeLabel()) {
                    drawDigits(canvas, elapsedText, rightX, topY);
                }
                // With a tape label, the elapsed digits end at rightX and "PLAY " is right-aligned
                // to end where they begin; without one, "PLAY " ends at rightX itself.
                drawColonText(canvas, "PLAY ", 0, 5, hasTapeLabel() ? elapsedLeftX : rightX, topY);
                textPaint.setTextAlign(Paint.Align.LEFT);
                strokePaint.setTextAlign(Paint.Align.LEFT);
                String qualityText = VhsOsdRenderer.getQualityLabel();
                // Adding the width of "-" starts the quality label under the first digit rather
                // than under the minus sign.
                drawColonText(canvas, qualityText, 0, qualityText.length(), elapsedLeftX + measureSpan("-", 0, 1), nextY);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                strokePaint.setTextAlign(Paint.Align.RIGHT);
                Calendar calendar = this.calendar;
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, giving a 24-hour
                // hour:minute line one row above the date.
                String timeText = VhsOsdRenderer.twoDigit(calendar.get(11)) + ":" + VhsOsdRenderer.twoDigit(calendar.get(12));
                drawColonText(canvas, timeText, 0, timeText.length(), rightX, bottomY - unit * 20.0f);
                // Fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR. MONTH is zero-based, so 1 is
                // added, and year modulo 100 keeps its last two digits; day and month go through
                // padSpace while the year goes through twoDigit.
                String dateText = VhsOsdRenderer.padSpace(calendar.get(5)) + "/" + VhsOsdRenderer.padSpace(calendar.get(2) + 1) + "/" + VhsOsdRenderer.twoDigit(calendar.get(1) % 100);
                drawColonText(canvas, dateText, 0, dateText.length(), rightX, bottomY);
                textPaint.setTextAlign(Paint.Align.LEFT);
                strokePaint.setTextAlign(Paint.Align.LEFT);
                resetTextColor();
                return;
            }
            case 3:
            {
                float bottomY = height * 0.9f;
                float unit2 = getUnit();
                drawZoomHint(canvas, width * 0.1f, (height * 0.1f) + unit * 20.0f);
                if (hasTapeLabel()) {
                    // Time counts only while recording; otherwise every field of the readout is
                    // zero.
                    long elapsedMs = recording ? SystemClock.elapsedRealtime() - recordStartMs : 0L;
                    long totalSeconds = elapsedMs / 1000L;
                    // For example, 3,723,000 ms gives 3723 s, hence hours 1, minutes 2 and seconds
                    // 3. Hours wrap at 100, so 100 hours shows as 0.
                    int hours = (int) ((totalSeconds / 3600L) % 100L);
                    int minutes = (int) ((totalSeconds / 60L) % 60L);
                    int seconds = (int) (totalSeconds % 60L);
                    String tcrText = "TCR ".concat(VhsOsdRenderer.twoDigit(hours) + ":" + VhsOsdRenderer.twoDigit(minutes) + ":" + VhsOsdRenderer.twoDigit(seconds));
                    float textWidth = measureSpan(tcrText, 0, tcrText.length());
                    float padding = 4.0f * unit2;
                    float centerX = width / 2.0f;
                    // -16777216 is opaque black (0xFF000000), used for a box behind the centered
                    // timecode.
                    fillPaint.setColor(-16777216);
                    // The box spans the text width plus 4 getUnit units on each side and runs from
                    // 17 units above the baseline to 3 below, with edges rounded to whole pixels.
                    canvas.drawRect(Math.round((centerX - textWidth / 2.0f) - padding), Math.round(bottomY - unit2 * 17.0f), Math.round(centerX + textWidth / 2.0f + padding), Math.round(bottomY + unit2 * 3.0f), fillPaint);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    strokePaint.setTextAlign(Paint.Align.CENTER);
                    drawColonText(canvas, tcrText, 0, tcrText.length(), centerX, bottomY);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    strokePaint.setTextAlign(Paint.Align.LEFT);
                    resetTextColor();
                }
                return;
            }
            case 4:
            {
                float leftX = width * 0.1f;
                float rightX = width * 0.9f;
                float topY = (height * 0.1f) + unit * 20.0f;
                // The left column stacks the header icons, "TBC" and the zoom hint on three rows
                // 20 units apart.
                drawGlyphs(canvas, headerIcon, leftX, topY);
                float midY = topY + unit * 20.0f;
                drawColonText(canvas, "TBC", 0, 3, leftX, midY);
                drawZoomHint(canvas, leftX, topY + unit * 40.0f);
                String elapsedText = "-".concat(formatElapsed());
                // Measured even without a tape label, since the quality counter is centered on
                // where the elapsed text would sit.
                float elapsedWidth = measureText(elapsedText);
                if (hasTapeLabel()) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    strokePaint.setTextAlign(Paint.Align.RIGHT);
                    drawDigits(canvas, elapsedText, rightX, midY);
                }
                textPaint.setTextAlign(Paint.Align.CENTER);
                strokePaint.setTextAlign(Paint.Align.CENTER);
                // Centering at rightX minus half the elapsed width puts the counter directly above
                // the right-aligned elapsed digits.
                drawCounter(canvas, VhsOsdRenderer.getQualityLabel(), rightX - elapsedWidth / 2.0f, topY);
                textPaint.setTextAlign(Paint.Align.LEFT);
                strokePaint.setTextAlign(Paint.Align.LEFT);
                resetTextColor();
                return;
            }
            case 5:
            {
                float leftX = width * 0.1f;
                float rightX = width * 0.9f;
                float topY = (height * 0.1f) + unit * 20.0f;
                float bottomY = height * 0.9f;
                String qualityLabel = VhsOsdRenderer.getQualityLabel();
                // Left column: quality label on the top row, zoom hint below it, and date over
                // time at the bottom.
                drawColonText(canvas, qualityLabel, 0, qualityLabel.length(), leftX, topY);
                float midY = topY + unit * 20.0f;
                drawZoomHint(canvas, leftX, midY);
                String dateText = formatDate();
                drawColonText(canvas, dateText, 0, dateText.length(), leftX, bottomY - unit * 20.0f);
                String timeText = formatTime();
                drawColonText(canvas, timeText, 0, timeText.length(), leftX, bottomY);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                strokePaint.setTextAlign(Paint.Align.RIGHT);
                // The right column holds the PLAY counter on the top row, then elapsed digits
                // below when a tape label is present, without the minus prefix used in modes 2 and
                // 4.
                drawCounter(canvas, "PLAY", rightX, topY);
                if (hasTapeLabel()) {
                    String elapsedText = formatElapsed();
                    drawDigits(canvas, elapsedText, rightX, midY);
                }
                textPaint.setTextAlign(Paint.Align.LEFT);
                strokePaint.setTextAlign(Paint.Align.LEFT);
                resetTextColor();
                return;
            }
            case 6:
            {
                float leftX = width * 0.1f;
                float rightX = width * 0.9f;
                float topY = (height * 0.1f) + unit * 20.0f;
                float midY = height * 0.9f;
                String labelText = recording ? "REC" : "STBY";
                float labelWidth = measureSpan(labelText, 0, labelText.length());
                // The label is drawn left-aligned starting at rightX minus its own width, which
                // ends it at rightX; the previous alignment is saved and restored around it.
                Paint.Align originalAlign = textPaint.getTextAlign();
                textPaint.setTextAlign(Paint.Align.LEFT);
                strokePaint.setTextAlign(Paint.Align.LEFT);
                // Color depends on recording versus standby; resetTextColor right after keeps this
                // color from leaking into later text.
                textPaint.setColor(recording ? -50384 : -11737510);
                String stateText = recording ? "REC" : "STBY";
                drawColonText(canvas, stateText, 0, stateText.length(), rightX - labelWidth, topY);
                resetTextColor();
                textPaint.setTextAlign(originalAlign);
                strokePaint.setTextAlign(originalAlign);
                String stateLabel = recording ? "REC" : "STBY";
                measureSpan(stateLabel, 0, stateLabel.length());
                // The icon choice follows the high_resolution preference, which counts as false
                // when unset.
                IconSet icon = ((SharedPreferences) TapeeApp.preferenceStore.preferences).getBoolean("high_resolution", false) ? IconSet.highResolution : IconSet.standardResolution;
                float spaceWidth = measureSpan(" ", 0, 1);
                // The icon ends one space width before the state label: its x is the label's start
                // minus the space width minus the icon's width at the current text size.
                float iconRightX = rightX - labelWidth - spaceWidth - icon.widthFor(textPaint.getTextSize());
                drawGlyphs(canvas, icon, iconRightX, topY);
                if (hasTapeLabel()) {
                    textPaint.setTextAlign(Paint.Align.RIGHT);
                    strokePaint.setTextAlign(Paint.Align.RIGHT);
                    drawDigits(canvas, formatElapsed(), rightX, topY + unit * 20.0f);
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    strokePaint.setTextAlign(Paint.Align.LEFT);
                }
                updateStorage();
                float remainingWidth = measureWidth(Integer.toString(remainingMinutes));
                // The remaining-minutes row is right-aligned by starting at rightX minus the
                // combined width of icon and number. The icon is then drawn at that start plus the
                // value drawLabelWithIcon returns.
                float rowRightX = rightX - (IconSet.remainingIcon.widthFor(textPaint.getTextSize()) + remainingWidth);
                float rowY = topY + unit * 40.0f;
                updateStorage();
                drawGlyphs(canvas, IconSet.remainingIcon, drawLabelWithIcon(canvas, Integer.toString(remainingMinutes), rowRightX, rowY) + rowRightX, rowY);
                float batteryWidth = IconSet.forBatteryLevel(getBatteryLevel()).widthFor(textPaint.getTextSize());
                getBatteryLevel();
                float smoothed = smoothedRate;
                // A negative smoothed rate yields -1, meaning no speed readout. Otherwise the rate
                // is rounded and clamped to 1..999, so 0.3 becomes 1 and 1234.6 becomes 999.
                int speedIps = smoothed < 0.0f ? -1 : Math.max(1, Math.min(999, Math.round(smoothed)));
                // When a speed is shown, the reserved width grows to one unit plus the speed
                // digits plus the battery icon, pushing the signal indicator further left.
                if (speedIps >= 0) {
                    float speedWidth = measureWidth(Integer.toString(speedIps)) + batteryWidth;
                    batteryWidth = getUnit() + speedWidth;
                }
                // The signal indicator sits on the bottom margin, since midY here holds height *
                // 0.9.
                drawSignal(canvas, rightX - batteryWidth, midY, false);
                drawZoomHint(canvas, leftX, topY);
                resetTextColor();
                return;
            }
            case 7:
            {
                float rightX = width * 0.9f;
                float bottomY = height * 0.9f;
                drawZoomHint(canvas, width * 0.1f, (height * 0.1f) + unit * 20.0f);
                // Only the zoom hint and a right-aligned date over time in the bottom-right
                // corner.
                textPaint.setTextAlign(Paint.Align.RIGHT);
                strokePaint.setTextAlign(Paint.Align.RIGHT);
                String dateText = formatDate();
                drawColonText(canvas, dateText, 0, dateText.length(), rightX, bottomY - unit * 20.0f);
                String timeText = formatTime();
                drawColonText(canvas, timeText, 0, timeText.length(), rightX, bottomY);
                textPaint.setTextAlign(Paint.Align.LEFT);
                strokePaint.setTextAlign(Paint.Align.LEFT);
                resetTextColor();
                return;
            }
            case 8:
            {
                float rightX = width * 0.9f;
                // Same structure as mode 1, with its own icon set and factor, and without the
                // date, time and tag.
                float nextRowY = drawTopRow(canvas, IconSet.topRowMode8, 0.395f);
                float trackLeftX = rightX - getUnit() * 48.0f;
                float trackBottomY = nextRowY + unit * 20.0f;
                drawTrackBar(canvas, trackLeftX, trackBottomY);
                drawZoomHint(canvas, width * 0.1f, trackBottomY);
                resetTextColor();
                return;
            }
            case 9:
            {
                float leftX = width * 0.1f;
                float rightX = width * 0.9f;
                float topY = (height * 0.1f) + unit * 20.0f;
                float bottomY = height * 0.9f;
                float iconWidth = drawGlyphs(canvas, headerIcon, leftX, topY);
                // The battery starts at the value drawGlyphs returned for the header icons plus a
                // 4-unit gap.
                float batteryX = leftX + iconWidth + getUnit() * 4.0f;
                drawBattery(canvas, batteryX, topY, false);
                float midY = topY + unit * 20.0f;
                // "TBC" takes a fixed color, and resetTextColor restores the normal color before
                // the zoom hint.
                textPaint.setColor(-11737510);
                drawColonText(canvas, "TBC", 0, 3, leftX, midY);
                resetTextColor();
                drawZoomHint(canvas, leftX, topY + unit * 40.0f);
                textPaint.setTextAlign(Paint.Align.RIGHT);
                strokePaint.setTextAlign(Paint.Align.RIGHT);
                String qualityText = VhsOsdRenderer.getQualityLabel();
                drawColonText(canvas, qualityText, 0, qualityText.length(), rightX, topY);
                if (hasTapeLabel()) {
                    String elapsedText = formatElapsed();
                    drawDigits(canvas, elapsedText, rightX, midY);
                }
                String dateText = formatDate();
                drawColonText(canvas, dateText, 0, dateText.length(), rightX, bottomY - unit * 20.0f);
                String timeText = formatTime();
                drawColonText(canvas, timeText, 0, timeText.length(), rightX, bottomY);
                textPaint.setTextAlign(Paint.Align.LEFT);
                strokePaint.setTextAlign(Paint.Align.LEFT);
                resetTextColor();
                return;
            }
            default:
            {
                float rightX = width * 0.9f;
                // Same structure as mode 8, but with its own top-row icon set and the 0.375 factor
                // that mode 1 also uses.
                float nextRowY = drawTopRow(canvas, IconSet.topRowDefault, 0.375f);
                float trackLeftX = rightX - getUnit() * 48.0f;
                float trackBottomY = nextRowY + unit * 20.0f;
                drawTrackBar(canvas, trackLeftX, trackBottomY);
                drawZoomHint(canvas, width * 0.1f, trackBottomY);
                resetTextColor();
                return;
            }
        }
    }

    @Override
    public final void drawLogo(Canvas canvas, float logoUnit) {
        // Modes 1, 3 and 5 put the brand on the right by subtracting its measured width from the
        // 90% margin. Mode 1 sits 40 logo units above the bottom, mode 3 one 20-unit row below the
        // top, and mode 5 on the bottom margin; every other mode uses the bottom-left corner.
        switch (mode) {
            case 0:
                drawBrand(canvas, logoUnit, width * 0.1f, height * 0.9f);
                return;
            case 1:
                drawBrand(canvas, logoUnit, (width * 0.9f) - measureLogoWidth(), (height * 0.9f) - logoUnit * 40.0f);
                return;
            case 2:
                drawBrand(canvas, logoUnit, width * 0.1f, height * 0.9f);
                return;
            case 3:
                drawBrand(canvas, logoUnit, (width * 0.9f) - measureLogoWidth(), (height * 0.1f) + logoUnit * 20.0f);
                return;
            case 4:
                drawBrand(canvas, logoUnit, width * 0.1f, height * 0.9f);
                return;
            case 5:
                drawBrand(canvas, logoUnit, (width * 0.9f) - measureLogoWidth(), height * 0.9f);
                return;
            case 6:
                drawBrand(canvas, logoUnit, width * 0.1f, height * 0.9f);
                return;
            case 7:
                drawBrand(canvas, logoUnit, width * 0.1f, height * 0.9f);
                return;
            case 8:
                drawBrand(canvas, logoUnit, width * 0.1f, height * 0.9f);
                return;
            case 9:
                drawBrand(canvas, logoUnit, width * 0.1f, height * 0.9f);
                return;
            default:
                drawBrand(canvas, logoUnit, width * 0.1f, height * 0.9f);
                return;
        }
    }
}
