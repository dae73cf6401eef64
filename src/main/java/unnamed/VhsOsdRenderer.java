/*
 * Renders a camcorder-style on-screen display into bitmaps. drawOverlay composes a base bitmap
 * from a subclass caption, an optional centered label and a logo, then drawFrame copies it into
 * one of two alternating output bitmaps and adds the zoom marker. Shapes and text are drawn twice:
 * onto the canvas with stroke and fill paints, and as black shapes into an alpha-only mask that
 * applyBlur blurs and lays underneath as a soft shadow. Repaints are posted through a main-looper
 * Handler with OsdTask runnables, plus a time-tick receiver kept registered only while visible and
 * not paused. All paints are created lazily by the first drawOverlay with a size, so the drawing
 * helpers need that call first.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;

import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;
import com.syvofen.tapee.TapeeApp;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;

public abstract class VhsOsdRenderer {
    /**
     * Tape names accepted by isKnownTape, searched linearly; hasTapeLabel depends on membership
     * here.
     */
    public static final String[] TAPE_TYPES = {"vhs8", "vhs2", "vhs3", "vhs10", "vhs12", "vhs9", "vhs7", "vhs15", "vhs1", "vhs13", "vhs14"};
    /**
     * Subset checked by isLabelTape; it leaves out vhs8 and vhs2 from TAPE_TYPES.
     */
    public static final String[] LABEL_TAPE_TYPES = {"vhs3", "vhs10", "vhs12", "vhs9", "vhs7", "vhs15", "vhs1", "vhs13", "vhs14"};
    /**
     * Indexed directly by Calendar.MONTH, which runs 0 to 11.
     */
    public static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
    /**
     * Packed ARGB fill colors for the four bars in drawBrand, applied in array order from left to
     * right.
     */
    public static final int[] LOGO_COLORS = {-2672579, -7643506, -12616774, -16736113};
    /**
     * Canvas over maskBitmap; it is recreated together with the bitmap whenever prepareBuffers
     * changes the mask size.
     */
    public Canvas maskCanvas;
    /**
     * Set only while the centered label is drawn, so measureSpan and drawColonText skip colon
     * narrowing for it.
     */
    public boolean inPlainText;
    /**
     * Opaque black fill-and-stroke paint used for every shape and glyph written into the shadow
     * mask.
     */
    public Paint pathStrokePaint;
    /**
     * Uses DST_OVER, so the blurred mask lands behind pixels already on the canvas instead of over
     * them.
     */
    public Paint shadowPaint;
    /**
     * Raw copy of the ALPHA_8 mask, sized rowBytes times height, so rows are addressed by the
     * bitmap stride and not by width.
     */
    public byte[] maskPixels;
    /**
     * One float per pixel in 0..1, addressed by y times width with no row padding.
     */
    public float[] coverage;
    public long lastStorageCheck;
    public float[] coverageTemp;
    /**
     * Per-row flag set in applyBlur when any mask byte in that row is nonzero; blurRows skips rows
     * without it.
     */
    public boolean[] rowHasInk;
    /**
     * Scratch running counts of nonzero samples in one row, width plus one entries; index 0 stays
     * 0 because only later entries are written.
     */
    public int[] prefixCounts;
    /**
     * Per row, the first column with a nonzero horizontal-blur result, or -1 when the row has
     * none; lastInk holds the last such column.
     */
    public int[] firstInk;
    public int[] lastInk;
    /**
     * haloKernel is used for the second horizontal pass and for the vertical pass; blurKernel only
     * for the first horizontal pass.
     */
    public float[] haloKernel;
    public float[] blurKernel;
    /**
     * Set by drawOutlinedPath and drawOutlinedText, cleared by prepareBuffers; applyBlur does
     * nothing while it is false.
     */
    public boolean maskDirty;
    /**
     * Copied from isOpaque when the paints are created; it gates every mask write and the colon
     * narrowing.
     */
    public boolean outlineEnabled;
    public long lastBatteryMs;
    public boolean recording;
    /**
     * Reset on every change of recording, on start and on stop, and used for the elapsed counter
     * and the five-second label window.
     */
    public long recordStartMs;
    public OsdListener listener;
    /**
     * day, month and year hold the custom date from configure; year 0 means no custom date is in
     * force.
     */
    public int day;
    /**
     * Incremented once per drawFrame; volatile so readers on other threads see the new count.
     */
    public volatile int frameCount;
    public int month;
    public int year;
    public boolean receiverRegistered;
    /**
     * Year used with the current month and day when no full custom date was given; 0 or less
     * disables it.
     */
    public int fallbackYear;
    public boolean paused;
    public String label;
    /**
     * Zoom marker position; for 0 the marker starts 3 units into the bar and for 1 it starts 40
     * units in, ending at 47, inside the 2-unit frame of the 50-unit bar.
     */
    public float progress;
    public long lastEventMs;
    public Paint outlinePaint;
    public boolean eventPending;
    public Typeface activeTypeface;
    public Typeface defaultTypeface;
    public Bitmap baseBitmap;
    /**
     * Last finished frame; volatile so another thread reading it sees the bitmap only after
     * drawFrame filled it.
     */
    public volatile Bitmap outputBitmap;
    /**
     * Set by drawZoomHint and cleared at the start of each drawOverlay, so the marker is drawn
     * only while the hint was drawn on the current base.
     */
    public boolean trackMarked;
    public Paint textPaint;
    /**
     * markX through markStrokeWidth and savedMaskScale are a snapshot taken by drawZoomHint so
     * drawFrame can redraw the marker with the same geometry and paint state.
     */
    public float markX;
    public Paint strokePaint;
    public float markTop;
    public Paint fillPaint;
    public float markBottom;
    public Paint logoPaint;
    public float markUnit;
    public Paint logoStrokePaint;
    public float markTextSize;
    public Paint boxPaint;
    public float markStrokeWidth;
    public float savedMaskScale;
    public Bitmap maskBitmap;
    public int markColor;
    public String tapeType;
    public float width;
    public float height;
    public boolean showTimecode;
    public FontSpec fontSpec;
    public ColorSpec colorSpec;
    public int outlineStyle;
    /**
     * Two output bitmaps used in turn, so the one last published in outputBitmap is not cleared by
     * the next frame.
     */
    public final Bitmap[] frameBitmaps;
    public int bufferIndex;
    /**
     * Four reusable rectangles for the logo bars, refilled on every drawBrand call.
     */
    public final RectF[] logoRects;
    /**
     * Scale of the current mask; it is -1 until the first prepareBuffers and is a divisor in
     * drawPaths and drawTextRun.
     */
    public float maskScale;
    /**
     * Scale the kernels were last built for; the kernels are rebuilt only when the scale differs.
     */
    public float lastMaskScale;
    /**
     * -1 forces a fresh battery read on the next getBatteryLevel call.
     */
    public int batteryLevel;
    public final Rect textBounds;
    /**
     * Scratch paths shared by the drawing helpers; each helper rewinds them before use, so their
     * content is only valid within one call.
     */
    public final Path outlinePath;
    public final Path fillPath;
    public final Path combinedPath;
    /**
     * Shared by the formatters; drawOverlay sets it to the current time and may then overwrite its
     * date fields.
     */
    public final Calendar calendar;
    public boolean osdEnabled;
    public boolean visible;
    public final Handler handler;
    public final OsdTask tickTask;
    public final TimeTickReceiver timeTickReceiver;
    public boolean showLogo;
    /**
     * Compared against a 1500 ms window in drawZoomHint.
     */
    public long lastZoomMs;
    public final OsdTask blinkTask;
    public final OsdTask fadeTask;
    public final OsdTask labelDismissTask;
    /**
     * Recording rate in bits per second, used to turn free bytes into minutes of tape.
     */
    public int tapeBitrate;
    /**
     * -1 forces a storage read on the next updateStorage call regardless of the 30-second
     * throttle.
     */
    public int remainingMinutes;
    public float freeFraction;
    /**
     * Moving average of estimated battery minutes, or -1 when no estimate is available.
     */
    public float smoothedRate;
    public final Context context;

    public VhsOsdRenderer(Context context) {
        this.tapeType = "vhs1";
        this.width = 0.0F;
        this.height = 0.0F;
        this.showTimecode = true;
        // Default label font, label color and outline style are looked up by key; outlineStyle 2
        // selects the drop-shadow branch in drawOverlay.
        this.fontSpec = ConfigValue.findFont("vcr");
        this.colorSpec = ConfigValue.findColor("white");
        this.outlineStyle = ConfigValue.findOutline("outline");
        this.frameBitmaps = new Bitmap[2];
        this.bufferIndex = 0;
        this.logoRects = new RectF[]{new RectF(), new RectF(), new RectF(), new RectF()};
        this.maskScale = -1.0F;
        this.lastMaskScale = -1.0F;
        this.batteryLevel = -1;
        this.textBounds = new Rect();
        this.outlinePath = new Path();
        this.fillPath = new Path();
        this.combinedPath = new Path();
        this.calendar = Calendar.getInstance();
        this.osdEnabled = true;
        this.visible = true;
        // Posting to the main looper keeps the refresh tasks on the UI thread whichever thread
        // calls scheduleRefresh.
        this.handler = new Handler(Looper.getMainLooper());
        this.tickTask = new OsdTask(this, 0);
        this.timeTickReceiver = new TimeTickReceiver(this, 2);
        this.showLogo = true;
        // Far in the past, so the zoom hint starts hidden
        this.lastZoomMs = -4611686018427387904L;
        this.blinkTask = new OsdTask(this, 1);
        this.fadeTask = new OsdTask(this, 2);
        this.labelDismissTask = new OsdTask(this, 3);
        this.tapeBitrate = 6000000;
        this.remainingMinutes = -1;
        this.freeFraction = 1.0F;
        this.smoothedRate = -1.0F;
        this.context = context;
    }

    /**
     * Returns false for null or for names such as gen1 and gen2 that create accepts but the list
     * does not contain.
     */
    public static boolean isKnownTape(String tapeType) {
        int i = 0;
        while (i < TAPE_TYPES.length) {
            if (TAPE_TYPES[i].equals(tapeType)) {
                return true;
            } else {
                i += 1;
            }
        }
        return false;
    }

    /**
     * Zero-pads values below 10, so 7 gives "07"; 10 and above come back unchanged, 123 giving
     * "123".
     */
    public static String twoDigit(int value) {
        return value < 10 ? "0" + value : Integer.toString(value);
    }

    /**
     * Space-pads values below 10, so 5 gives " 5" and the field keeps two characters in a
     * monospace font.
     */
    public static String padSpace(int value) {
        return value < 10 ? " " + value : Integer.toString(value);
    }

    /**
     * Keeps printable ASCII from space to tilde, drops everything else, stops after 20 kept
     * characters and trims; "  Día 1" followed by a newline yields "Da 1".
     */
    public static String sanitizeLabel(String title) {
        if (title != null) {
            StringBuilder builder = new StringBuilder(Math.min(title.length(), 20));
            int i = 0;
            // The 20-character cap counts kept characters before trimming, so leading spaces use
            // up room in the cap.
            while (i < title.length() && builder.length() < 20) {
                char c = title.charAt(i);
                // Characters outside the printable range are turned into 0 and then skipped,
                // rather than replaced.
                if (c < ' ' || c > '~') {
                    c = (char) 0;
                }
                if (c != 0) {
                    builder.append(c);
                }
                ++i;
            }
            String cleanTitle = builder.toString().trim();
            // A title that is null or is empty after trimming yields null, which drawOverlay
            // treats as no label.
            if (!cleanTitle.isEmpty()) {
                return cleanTitle;
            }
        }
        return null;
    }

    // Horizontal blur pass; rows without ink are skipped and the inked span of each row is recorded
    public static void blurRows(float[] source, float[] target, float[] kernel, boolean[] rowHasInk,
                                int width, int height, int[] prefixCounts, int[] firstInk, int[] lastInk) {
        // Half the kernel length; kernels from gaussianKernel have odd length 2r+1, so this is r
        // and taps run from -r to r.
        int hwKernel = kernel.length / 2;
        int y = 0;
        while (y < height) {
            int dataOffset = y * width;
            firstInk[y] = -1;
            lastInk[y] = -1;
            // The target row is cleared first, so rows without ink and columns skipped below read
            // as 0.
            Arrays.fill(target, dataOffset, dataOffset + width, 0.0F);
            if (rowHasInk[y]) {
                int x = 0;
                while (x < width) {
                    // Running count of nonzero samples; prefixCounts[b+1] minus prefixCounts[a]
                    // gives the count between columns a and b.
                    prefixCounts[x + 1] = prefixCounts[x] + (source[dataOffset + x] != 0.0F ? 1 : 0);
                    ++x;
                }
                // A flagged row whose samples are all zero is left cleared, with no ink span
                // recorded.
                if (prefixCounts[width] != 0) {
                    x = 0;
                    while (x < width) {
                        int adjX = Math.max(0, x - hwKernel);
                        int upperBound = Math.min(width - 1, x + hwKernel);
                        // Skips columns whose kernel window holds no ink; with radius 3 at x=10 it
                        // compares counts over columns 7 to 13.
                        if (prefixCounts[upperBound + 1] != prefixCounts[adjX]) {
                            float blurred = 0.0F;
                            int sourceOffset;
                            // Interior columns read the window directly; near the edges each tap
                            // clamps to column 0 or width-1, repeating the border sample.
                            if (x - hwKernel >= 0 && x + hwKernel < width) {
                                sourceOffset = (dataOffset + x) - hwKernel;
                                int k = 0;
                                while (k < kernel.length) {
                                    blurred += kernel[k] * source[sourceOffset + k];
                                    ++k;
                                }
                            } else {
                                int k = -hwKernel;
                                while (k <= hwKernel) {
                                    int clampedX = Math.min(width - 1, Math.max(0, x + k));
                                    blurred += kernel[k + hwKernel] * source[clampedX + dataOffset];
                                    ++k;
                                }
                            }
                            target[dataOffset + x] = blurred;
                            // Records the span of nonzero output so the vertical pass in applyBlur
                            // can limit its work to those columns.
                            if (blurred != 0.0F) {
                                if (firstInk[y] < 0) {
                                    firstInk[y] = x;
                                }
                                lastInk[y] = x;
                            }
                        }
                        ++x;
                    }
                }
            }
            ++y;
        }
    }

    /**
     * Reads "high_resolution" from the app's shared preferences, defaulting to false and so to
     * "LP".
     */
    public static String getQualityLabel() {
        return ((SharedPreferences) TapeeApp.instance.preferences).getBoolean("high_resolution", false) ? "SP" : "LP";
    }

    /**
     * Maps a tape name to a renderer subclass; null is treated as vhs8.
     */
    public static VhsOsdRenderer create(MainActivity mainActivity, String tapeType) {
        if (tapeType == null) {
            tapeType = "vhs8";
        }
        VhsOsdRenderer renderer;
        found: {
            // Switches on hashCode and then confirms with equals, so a different string with a
            // matching hash falls through to the default.
            switch (tapeType.hashCode()) {
                case 3168993:
                    if (tapeType.equals("gen1")) {
                        renderer = new SansMediumRenderer(mainActivity);
                        break found;
                    }
                    break;
                case 3168994:
                    if (tapeType.equals("gen2")) {
                        renderer = new TimecodeOverlay(mainActivity, 0);
                        break found;
                    }
                    break;
                case 3618896:
                    if (tapeType.equals("vhs1")) {
                        renderer = new TimecodeOverlay(mainActivity, 5);
                        break found;
                    }
                    break;
                case 3618897:
                    if (tapeType.equals("vhs2")) {
                        renderer = new TimecodeOverlay(mainActivity, 6);
                        break found;
                    }
                    break;
                case 3618898:
                    if (tapeType.equals("vhs3")) {
                        renderer = new TimecodeOverlay(mainActivity, 7);
                        break found;
                    }
                    break;
                case 3618902:
                    if (tapeType.equals("vhs7")) {
                        renderer = new TimecodeOverlay(mainActivity, 8);
                        break found;
                    }
                    break;
                case 3618903:
                    tapeType.equals("vhs8");
                    break;
                case 3618904:
                    if (tapeType.equals("vhs9")) {
                        renderer = new TimecodeOverlay(mainActivity, 10);
                        break found;
                    }
                    break;
                case 112185824:
                    if (tapeType.equals("vhs10")) {
                        renderer = new Vhs10Osd(mainActivity);
                        break found;
                    }
                    break;
                case 112185826:
                    if (tapeType.equals("vhs12")) {
                        renderer = new TimecodeOverlay(mainActivity, 1);
                        break found;
                    }
                    break;
                case 112185827:
                    if (tapeType.equals("vhs13")) {
                        renderer = new TimecodeOverlay(mainActivity, 2);
                        break found;
                    }
                    break;
                case 112185828:
                    if (tapeType.equals("vhs14")) {
                        renderer = new TimecodeOverlay(mainActivity, 3);
                        break found;
                    }
                    break;
                case 112185829:
                    if (tapeType.equals("vhs15")) {
                        renderer = new TimecodeOverlay(mainActivity, 4);
                        break found;
                    }
                    break;
                default:
                    break;
            }
            // "vhs8" and unknown types share the default renderer
            renderer = new TimecodeOverlay(mainActivity, 9);
            // Normalizing the name makes an unknown input end with tapeType vhs8, which
            // isKnownTape accepts; gen1 and gen2 keep names that it rejects.
            tapeType = "vhs8";
        }
        renderer.tapeType = tapeType;
        return renderer;
    }

    // Normalized 1D Gaussian kernel covering three standard deviations on each side
    public static float[] gaussianKernel(float sigma) {
        // For sigma 1 the radius is 3 and the kernel has 7 taps; three standard deviations hold
        // nearly all of the curve's weight.
        int radius = (int) Math.ceil(3.0F * sigma);
        int size = radius * 2 + 1;
        float[] kernel = new float[size];
        float sum = 0.0F;
        for (int k = -radius; k <= radius; k++) {
            float value = (float) Math.exp(-k * k / (2.0F * sigma * sigma));
            kernel[k + radius] = value;
            sum += value;
        }
        // Dividing by the sum makes the taps add up to 1, so blurring keeps the total ink of a row
        // instead of brightening or dimming it.
        for (int k = 0; k < size; k++) {
            kernel[k] /= sum;
        }
        return kernel;
    }

    /**
     * Linear search of LABEL_TAPE_TYPES; null returns false.
     */
    public static boolean isLabelTape(String tapeType) {
        int i = 0;
        while (i < LABEL_TAPE_TYPES.length) {
            if (LABEL_TAPE_TYPES[i].equals(tapeType)) {
                return true;
            } else {
                i += 1;
            }
        }
        return false;
    }

    /**
     * Month abbreviation, space-padded day, apostrophe and two-digit year, so day 5 gives " 5" and
     * a year ending in 7 gives "'07".
     */
    public final String formatDate() {
        Calendar cal = this.calendar;
        return MONTHS[cal.get(Calendar.MONTH)] + " " + padSpace(cal.get(Calendar.DAY_OF_MONTH)) + " '" + twoDigit(cal.get(Calendar.YEAR) % 100);
    }

    public final String formatTime() {
        Calendar cal = this.calendar;
        // Converts to 12-hour time with the AM or PM prefix in front; hour 0 shows as 12 AM and
        // hour 13 as "PM  1".
        int hour = cal.get(Calendar.HOUR_OF_DAY) % 12;
        if (hour == 0) hour = 12;
        return (cal.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM") + " " + padSpace(hour) + ":" + twoDigit(cal.get(Calendar.MINUTE));
    }

    /**
     * On API 28 and later the loaded font is passed through TypefaceHelper.adjust; earlier
     * versions use it as loaded.
     */
    public Typeface loadFont() {
        return Build.VERSION.SDK_INT >= 28
                ? TypefaceHelper.adjust(FontLoader.load(this.context, R.font.homevideo))
                : FontLoader.load(this.context, R.font.homevideo);
    }

    // Width of a text span; colons are drawn narrower when outlined
    public final float measureSpan(String text, int start, int end) {
        // Each colon removes 0.3 times the text size, matching how drawColonText advances past
        // colons, so measured and drawn widths agree under the same conditions.
        float width = this.textPaint.measureText(text, start, end);
        if (this.outlineEnabled && !this.inPlainText) {
            int i = start;
            while (i < end) {
                if (text.charAt(i) == ':') {
                    width -= this.textPaint.getTextSize() * 0.3F;
                }
                ++i;
            }
        }
        return width;
    }

    /**
     * Text width plus the MINUTES icon width at the current size, equal to what drawLabelWithIcon
     * returns.
     */
    public final float measureWidth(String text) {
        float width = this.measureSpan(text, 0, text.length());
        return width + IconSet.MINUTES.width(this.textPaint.getTextSize());
    }

    /**
     * Expects baseBitmap to exist and width and height to be at least 1, which drawOverlay
     * guarantees before calling it.
     */
    public final void drawFrame() {
        int srcW = (int) this.width;
        int srcH = (int) this.height;
        // XOR toggles the index between 0 and 1 and stores it, so consecutive frames alternate
        // between the two slots.
        int index = this.bufferIndex ^= 1;
        Bitmap out = this.frameBitmaps[index];

        // A slot is reused only if it matches the current size; otherwise a new bitmap replaces
        // it.
        if (out != null && out.getWidth() == srcW && out.getHeight() == srcH) {
            out.eraseColor(0);
        } else {
            out = Bitmap.createBitmap(srcW, srcH, Bitmap.Config.ARGB_8888);
            this.frameBitmaps[this.bufferIndex] = out;
        }

        Canvas srcCanvas = new Canvas(out);
        srcCanvas.drawBitmap(this.baseBitmap, 0.0F, 0.0F, null);

        // The marker is drawn per frame over the copied base, so it can move without rebuilding
        // the base bitmap.
        if (this.trackMarked) {
            int mbW = out.getWidth();
            int mbH = out.getHeight();
            float oldTextSize = this.textPaint.getTextSize();
            int oldColor = this.textPaint.getColor();
            float oldStrokeWidth = this.strokePaint.getStrokeWidth();

            this.textPaint.setTextSize(this.markTextSize);
            this.textPaint.setColor(this.markColor);
            this.strokePaint.setStrokeWidth(this.markStrokeWidth);

            // Resets the mask at the scale saved by drawZoomHint, so only the marker's shadow is
            // blurred here; the base already carries its own.
            this.prepareBuffers(this.savedMaskScale, mbW, mbH);

            // Zoom position marker inside the W..T bar
            float step = this.markUnit;
            // progress is scaled to 37 whole steps and offset by 3 units; at unit 2, markX 100 and
            // progress 0.5 the marker spans 100+22*2=144 to 158.
            float trackLeft = (Math.round(this.progress * 37.0F) + 3) * step + this.markX;
            Path path = this.outlinePath;
            path.rewind();
            float skipMargin = 3.0F * step;
            path.addRect(trackLeft, this.markTop + skipMargin, step * 7.0F + trackLeft, this.markBottom - skipMargin, Path.Direction.CW);

            this.drawPaths(srcCanvas);
            this.applyBlur(srcCanvas);

            // Restores the paints' size, color and stroke so the frame step leaves no trace in
            // later drawing.
            this.textPaint.setTextSize(oldTextSize);
            this.textPaint.setColor(oldColor);
            this.strokePaint.setStrokeWidth(oldStrokeWidth);
        }

        // Published only after the frame is complete.
        this.outputBitmap = out;
        this.frameCount++;
    }

    /**
     * Refreshes remaining minutes and the free-space fraction at most every 30 s, unless
     * remainingMinutes is negative, which forces a read.
     */
    public final void updateStorage() {
        Context context = this.context;
        long now = SystemClock.elapsedRealtime();
        if (this.remainingMinutes >= 0 && now - this.lastStorageCheck <= 30000L) {
            return;
        }
        this.lastStorageCheck = now;
        long bytesFree = 0L;
        long totalBytes;
        try {
            File dir = context.getExternalFilesDir(null);
            // Falls back to internal app storage when external storage is unavailable.
            File file = dir == null ? context.getFilesDir() : dir;
            StatFs stat = new StatFs(file.getPath());
            bytesFree = stat.getAvailableBytes();
            totalBytes = stat.getTotalBytes();
        } catch (Exception ex) {
            totalBytes = 0L;
        }
        // Bytes per minute are (bitrate+128000)*60/8; at the default 6,128,000 bps that is
        // 45,960,000, so 10,000,000,000 free bytes give 217 minutes, capped at 9999.
        this.remainingMinutes = (int) Math.min(9999L, bytesFree / Math.max(1L, (this.tapeBitrate + 128000) * 60L / 8L));
        // Fraction of the volume that is free, clamped to 0..1, used for the storage bar length.
        this.freeFraction = totalBytes > 0L
                ? Math.max(0.0F, Math.min(1.0F, (float) bytesFree / totalBytes))
                : 1.0F;
    }

    /**
     * Cancels all four pending tasks and marks the renderer paused, which makes updateReceiver
     * unregister the time-tick receiver.
     */
    public final void stop() {
        OsdTask tickTask = this.tickTask;
        Handler handler = this.handler;
        handler.removeCallbacks(tickTask);
        handler.removeCallbacks(this.labelDismissTask);
        handler.removeCallbacks(this.blinkTask);
        handler.removeCallbacks(this.fadeTask);
        this.paused = true;
        this.updateReceiver();
    }

    /**
     * Applies size, visibility flags, custom date and label, then updates the receiver,
     * reschedules and redraws, in that order.
     */
    public final void configure(float width, float height, boolean showTimecode, boolean osdEnabled, String datePattern, int fallbackYear, String title) {
        this.width = width;
        this.height = height;
        this.showTimecode = showTimecode;
        this.osdEnabled = osdEnabled;
        // Clearing the year first means an invalid or absent pattern removes any earlier custom
        // date.
        this.year = 0;
        if (datePattern != null) {
            // Expects day.month.year separated by dots, with exactly three numeric parts; anything
            // else keeps year 0.
            String[] parts = datePattern.split("\\.");
            if (parts.length == 3) {
                try {
                    int day = Integer.parseInt(parts[0]);
                    int month = Integer.parseInt(parts[1]);
                    int year = Integer.parseInt(parts[2]);
                    // Only a positive year is taken; the day is clamped to 1..31 and an
                    // out-of-range month becomes 1, so "40.0.5" gives day 31, month 1, year 5.
                    if (year > 0) {
                        this.day = Math.max(1, Math.min(31, day));
                        this.month = month >= 1 && month <= 12 ? month : 1;
                        this.year = year;
                    }
                } catch (NumberFormatException ignored) {}
            }
        }
        this.fallbackYear = fallbackYear;
        this.label = sanitizeLabel(title);
        updateReceiver();
        scheduleRefresh();
        drawOverlay();
    }

    /**
     * Restores white text with alpha 255 for opaque renderers and 180 otherwise, undoing warning
     * colors set by the battery helpers.
     */
    public final void resetTextColor() {
        this.textPaint.setColor(-1);
        this.textPaint.setAlpha(this.isOpaque() ? 255 : 180);
    }

    /**
     * Reposts the tick and label-dismiss tasks after removing any pending ones, so repeated calls
     * never stack duplicates.
     */
    public final void scheduleRefresh() {
        this.handler.removeCallbacks(this.tickTask);
        boolean recordingWithLabel = this.recording && hasTapeLabel();
        boolean isTimecodeWithLabel = this.showTimecode && this.isVhs10();

        // A tick is scheduled only when visible with a size, and either recording on a tape that
        // shows a label or showing a timecode on the Vhs10Osd renderer.
        if (this.visible && this.hasSize() && (recordingWithLabel || isTimecodeWithLabel)) {
            // Recording updates every 500 ms; otherwise the delay lands 5 ms after the next second
            // boundary, so at 300 ms past a second it waits 705 ms.
            long delay = this.recording && this.hasTapeLabel()
                    ? 500L
                    : 1005L - (System.currentTimeMillis() % 1000L);
            this.handler.postDelayed(this.tickTask, delay);
        }
        this.handler.removeCallbacks(this.labelDismissTask);
        // Dismissal is posted for the rest of the five-second window; 1.2 s after recording
        // started it waits 3800 ms, and after the window it is not posted.
        if (this.visible && this.recording && this.label != null && hasSize()
                && 5000L - (SystemClock.elapsedRealtime() - this.recordStartMs) > 0L) {
            this.handler.postDelayed(this.labelDismissTask, 5000L - (SystemClock.elapsedRealtime() - this.recordStartMs));
        }
    }

    /**
     * Only SansMediumRenderer counts as non-opaque; it gets translucent text and no shadow mask.
     */
    public boolean isOpaque() {
        return !(this instanceof SansMediumRenderer);
    }

    /**
     * No-op when the value is unchanged; a redraw happens only on becoming visible, while hiding
     * only stops the receiver and tasks.
     */
    public final void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            updateReceiver();
            scheduleRefresh();
            if (visible) {
                drawOverlay();
            }
        }
    }

    /**
     * Both starting and stopping reset recordStartMs, so the label window and the elapsed counter
     * restart from the toggle.
     */
    public final void setRecording(boolean active) {
        if (active == this.recording) {
            return;
        }
        this.recording = active;
        this.recordStartMs = SystemClock.elapsedRealtime();
        scheduleRefresh();
        drawOverlay();
    }

    // Draws a path into the shadow mask
    public final void drawOutlinedPath(Path path, float factor) {
        // factor is the current text size relative to the base of 20 times scale, so text at 30
        // times scale draws its shadow 1.5 times as thick.
        float scale = this.maskScale;
        float offset = scale * 0.0F * factor;
        this.pathStrokePaint.setStrokeWidth(0.6F * scale * factor * 2.0F);
        int steps;
        // With a positive offset the shape is stamped steps+1 times along the diagonal; with zero
        // offset the loop draws it once unshifted.
        if (offset > 0.0F) {
            steps = Math.max(1, (int) Math.ceil(offset));
        } else {
            steps = 0;
        }
        for (int i = 0; i <= steps; i++) {
            float shift;
            if (steps == 0) {
                shift = 0.0F;
            } else {
                shift = i * offset / steps;
            }
            // Save and restore keep each translation from adding to the next stamp.
            this.maskCanvas.save();
            this.maskCanvas.translate(shift, shift);
            this.maskCanvas.drawPath(path, this.pathStrokePaint);
            this.maskCanvas.restore();
        }
        // Marks the mask as holding ink so applyBlur will process it.
        this.maskDirty = true;
    }

    // Draws a text span into the shadow mask
    public final void drawOutlinedText(String text, int start, int end, float x, float y, float factor) {
        // Callers set pathStrokePaint's typeface, size and alignment first, as drawTextRun and
        // drawBrand do; the shift is added to the coordinates, so no canvas save is needed.
        float scale = this.maskScale;
        float offset = scale * 0.0F * factor;
        this.pathStrokePaint.setStrokeWidth(0.6F * scale * factor * 2.0F);
        int steps;
        if (offset > 0.0F) {
            steps = Math.max(1, (int) Math.ceil(offset));
        } else {
            steps = 0;
        }
        for (int i = 0; i <= steps; i++) {
            float shift;
            if (steps == 0) {
                shift = 0.0F;
            } else {
                shift = i * offset / steps;
            }
            this.maskCanvas.drawText(text, start, end, x + shift, y + shift, this.pathStrokePaint);
        }
        this.maskDirty = true;
    }

    /**
     * True only when the OSD is enabled and the tape is a listed name other than vhs3; it controls
     * the elapsed counter and the 500 ms tick.
     */
    public final boolean hasTapeLabel() {
        return this.osdEnabled && isKnownTape(this.tapeType) && !"vhs3".equals(this.tapeType);
    }

    public boolean isVhs10() {
        return this instanceof Vhs10Osd;
    }

    /**
     * Rebuilds the base bitmap: clears it, resets the mask, draws caption, label and logo, lays
     * the blurred shadow under them, then produces a frame.
     */
    public final void drawOverlay() {
        // Without a size nothing is drawn and no frame is produced, since bitmaps of zero width or
        // height cannot be created.
        if (!hasSize()) return;
        this.trackMarked = false;

        int w = (int) this.width;
        int h = (int) this.height;

        Bitmap baseBmp = this.baseBitmap;
        if (baseBmp != null && baseBmp.getWidth() == w && baseBmp.getHeight() == h) {
            baseBmp.eraseColor(0);
        } else {
            baseBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.baseBitmap = baseBmp;
        }

        Context context = this.context;
        // All paints are created together the first time, so textPaint being null means none of
        // them exist yet.
        if (this.textPaint == null) {
            Typeface defFont = this.loadFont();
            this.defaultTypeface = defFont;
            Typeface logoFont;
            if (Build.VERSION.SDK_INT >= 28) {
                logoFont = TypefaceHelper.adjust(FontLoader.load(context, R.font.homevideo));
            } else {
                logoFont = FontLoader.load(context, R.font.homevideo);
            }
            boolean opaque = this.isOpaque();

            this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint.setTypeface(defFont);
            this.textPaint.setColor(-1);
            this.textPaint.setAlpha(opaque ? 255 : 180);

            this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setTypeface(defFont);
            this.strokePaint.setColor(-15592942);

            // Non-opaque renderers get no shadow mask writes and no colon narrowing.
            this.outlineEnabled = opaque;

            this.pathStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.pathStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.pathStrokePaint.setStrokeJoin(Paint.Join.ROUND);
            this.pathStrokePaint.setColor(-16777216);

            this.shadowPaint = new Paint();
            this.shadowPaint.setColor(-16119284);
            // 216.75 rounds to an alpha of 217 for the shadow.
            this.shadowPaint.setAlpha(Math.round(216.75f));
            this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

            this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.fillPaint.setStyle(Paint.Style.FILL);

            this.logoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.logoPaint.setTypeface(logoFont);
            this.logoPaint.setColor(-1);

            this.logoStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.logoStrokePaint.setTypeface(logoFont);
            this.logoStrokePaint.setStyle(Paint.Style.STROKE);
            this.logoStrokePaint.setStrokeJoin(Paint.Join.ROUND);
            this.logoStrokePaint.setColor(-15592942);

            this.boxPaint = new Paint();
            this.boxPaint.setStyle(Paint.Style.FILL);
        }

        // Everything is sized from the shorter side over 300; at 600 by 1080 the scale is 2, text
        // 40 and stroke 3.4.
        float scale = Math.min(width, height) / 300.0F;
        float textSize = scale * 20.0f;
        this.textPaint.setTextSize(textSize);
        this.strokePaint.setTextSize(textSize);
        float strokeWidth = scale * 1.7f;
        this.strokePaint.setStrokeWidth(strokeWidth);

        long currentTime = System.currentTimeMillis();
        Calendar calendar = this.calendar;
        calendar.setTimeInMillis(currentTime);

        // The time string is built before the date override, so it always shows the current time
        // while the date may be custom; Calendar.HOUR 0 shows as 12.
        int hour = calendar.get(Calendar.HOUR);
        if (hour == 0) hour = 12;
        String timeStr = (calendar.get(Calendar.AM_PM) == 0 ? "AM" : "PM") + " " + hour + ":" + twoDigit(calendar.get(Calendar.MINUTE));

        int targetYear = this.year;
        if (targetYear > 0) {
            // Calendar is lenient by default, so day 31 in a shorter month rolls into the next
            // month rather than failing.
            calendar.set(targetYear, this.month - 1, this.day);
        } else if (this.fallbackYear > 0) {
            // Only the year is replaced; month and day remain current.
            calendar.set(Calendar.YEAR, this.fallbackYear);
        }

        // Dotted month, two-digit day and a year zero-padded to four digits, so year 5 prints as
        // "0005".
        StringBuilder dateBuilder = new StringBuilder().append(MONTHS[calendar.get(Calendar.MONTH)]).append(".").append(twoDigit(calendar.get(Calendar.DAY_OF_MONTH))).append(".");
        String yearStr = Integer.toString(calendar.get(Calendar.YEAR));
        StringBuilder sb = new StringBuilder(yearStr);
        while (sb.length() < 4) {
            sb.insert(0, '0');
        }
        String dateStr = dateBuilder.append(sb.toString()).toString();

        Canvas canvas = new Canvas(baseBmp);
        // The mask must be reset before any drawing, because every helper below writes shadows
        // into it.
        this.prepareBuffers(scale, baseBmp.getWidth(), baseBmp.getHeight());

        if (this.showTimecode) {
            this.drawCaption(canvas, this.width, this.height, scale, timeStr, dateStr);
        }

        // The label stays for five seconds after recording starts
        if (this.label != null && (!this.recording || 5000L - (SystemClock.elapsedRealtime() - this.recordStartMs) > 0L)) {
            // The label font is loaded once and cached; a load that returns null falls back to the
            // default font.
            if (this.activeTypeface == null) {
                FontSpec fontSpec = this.fontSpec;
                Typeface labelFont = fontSpec.isDefault ? this.defaultTypeface
                        : ConfigValue.loadTypeface(context, fontSpec);
                this.activeTypeface = labelFont;
                if (labelFont == null) {
                    this.activeTypeface = this.defaultTypeface;
                }
            }
            Typeface labelTypeface = this.activeTypeface;
            // Miter joins for the default font, round joins for others.
            Paint.Join strokeJoin = labelTypeface == this.defaultTypeface
                    ? Paint.Join.MITER : Paint.Join.ROUND;

            this.textPaint.setTypeface(labelTypeface);
            this.strokePaint.setTypeface(labelTypeface);
            this.strokePaint.setStrokeJoin(strokeJoin);

            String labelText = ConfigValue.formatText(this.fontSpec, this.label);
            float labelTextSize = scale * 30.0F;
            this.textPaint.setTextSize(labelTextSize);
            float labelWidth = this.textPaint.measureText(labelText);
            float maxWidth = this.width * 0.8F;
            // Shrinks the label to fit 80% of the width; measured 500 against a limit of 400
            // scales the size by 0.8.
            if (labelWidth > maxWidth) {
                labelTextSize *= maxWidth / labelWidth;
                this.textPaint.setTextSize(labelTextSize);
            }
            float textRatio = labelTextSize / textSize;
            this.strokePaint.setTextSize(labelTextSize);
            // The stroke scales in proportion to the size, keeping the outline weight relative to
            // the glyphs.
            this.strokePaint.setStrokeWidth(textRatio * strokeWidth);
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.strokePaint.setTextAlign(Paint.Align.CENTER);

            float centerY = this.height * 0.5F;
            float ascent = this.textPaint.ascent();
            // ascent is negative, so subtracting half of ascent plus descent centers the glyphs
            // vertically around mid-height.
            float textY = centerY - (this.textPaint.descent() + ascent) / 2.0F;

            this.textPaint.getTextBounds(labelText, 0, labelText.length(), this.textBounds);
            // The color spec receives the label's top and bottom on the canvas; any shader it sets
            // is cleared after the label is drawn.
            this.colorSpec.apply(this.textPaint, this.textBounds.top + textY, this.textBounds.bottom + textY);

            // Style 2 draws a dark copy offset by 5% of the size behind the text and writes
            // nothing to the mask; other styles use the stroke and mask path.
            if (this.outlineStyle == 2) {
                if (this.outlinePaint == null) {
                    this.outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                }
                this.outlinePaint.setTypeface(this.activeTypeface);
                this.outlinePaint.setTextSize(labelTextSize);
                this.outlinePaint.setTextAlign(Paint.Align.CENTER);
                this.outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                this.outlinePaint.setStrokeJoin(Paint.Join.ROUND);
                this.outlinePaint.setColor(-16250872);
                this.outlinePaint.setStrokeWidth(0.03F * labelTextSize);

                float offset = labelTextSize * 0.05F;
                canvas.drawText(labelText, this.width / 2.0F + offset, offset + textY, this.outlinePaint);
                canvas.drawText(labelText, this.width / 2.0F, textY, this.textPaint);
            } else {
                // inPlainText keeps colons in the label at full width for both measuring and
                // drawing.
                this.inPlainText = true;
                float centeredX = this.width / 2.0F;
                this.drawColonText(canvas, labelText, 0, labelText.length(), centeredX, textY);
                this.inPlainText = false;
            }

            textPaint.setShader(null);

            // Restores the default font, miter join, left alignment, base size and stroke so the
            // logo and later frames start from the normal state.
            textPaint.setTypeface(defaultTypeface);
            strokePaint.setTypeface(defaultTypeface);
            strokePaint.setStrokeJoin(Paint.Join.MITER);
            textPaint.setTextAlign(Paint.Align.LEFT);
            strokePaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setTextSize(textSize);
            strokePaint.setTextSize(textSize);
            strokePaint.setStrokeWidth(strokeWidth);
            this.resetTextColor();
        }

        // With the timecode on, the subclass draws its logo; otherwise the brand block goes at 10%
        // from the left and 90% down.
        if (showLogo) {
            if (showTimecode) {
                drawLogo(canvas, scale);
            } else {
                drawBrand(canvas, scale, width * 0.1F, height * 0.9F);
            }
        }
        // Lays the shadow of everything drawn into the mask since prepareBuffers under the base
        // content, then produces a frame from it.
        applyBlur(canvas);
        drawFrame();
    }

    public final void updateReceiver() {
        boolean shouldReceive;
        // The receiver is wanted only while visible and not paused.
        if (this.visible && !this.paused) {
            shouldReceive = true;
        } else {
            shouldReceive = false;
        }

        // Registration changes only when the wanted state differs from the recorded one, so
        // repeated calls do nothing.
        if (shouldReceive == this.receiverRegistered) {
            return;
        }
        Context appContext = this.context.getApplicationContext();
        if (shouldReceive) {
            IntentFilter filter = new IntentFilter("android.intent.action.TIME_TICK");
            ViewUtils.registerReceiver(appContext, this.timeTickReceiver, filter, null, 4);
        } else {
            // Unregister failures are ignored, and the flag is updated either way.
            try {
                appContext.unregisterReceiver(this.timeTickReceiver);
            } catch (Exception ignored) {}
        }
        this.receiverRegistered = shouldReceive;
    }

    // Battery percentage, refreshed at most every 30 s; also updates the smoothed minutes left
    public final int getBatteryLevel() {
        long now = SystemClock.elapsedRealtime();
        // A cached level is reused for 30 s unless it is still -1.
        if (this.batteryLevel < 0 || now - this.lastBatteryMs > 30000L) {
            this.lastBatteryMs = now;
            int minutesLeft = -1;
            int level = 100;
            try {
                BatteryManager batteryManager = (BatteryManager) this.context.getSystemService(Context.BATTERY_SERVICE);
                if (batteryManager != null) {
                    int capacity = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
                    // Capacity outside 0..100 keeps the default of 100.
                    if (capacity >= 0 && capacity <= 100) {
                        level = capacity;
                    }
                    // Minutes left are estimated only while not charging; charging leaves
                    // minutesLeft at -1, which clears the average.
                    if (!batteryManager.isCharging()) {
                        long charge = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                        long current = Math.abs((long) batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
                        // getIntProperty returns Integer.MIN_VALUE for an unsupported property, so
                        // that value and non-positive readings give no estimate.
                        if (charge > 0L && current > 0L && current != Math.abs(-2147483648L)) {
                            // A charge below 100000 and a current below 20000 are each multiplied
                            // by 1000 before dividing; 2000 and 400 give 2,000,000*60/400,000 =
                            // 300 minutes, capped at 999.
                            minutesLeft = (int) Math.min(999L,
                                    (charge < 100000L ? charge * 1000L : charge) * 60L / (current < 20000L ? current * 1000L : current));
                        }
                    }
                }
            } catch (Exception ignored) {}
            this.batteryLevel = level;
            if (minutesLeft < 0) {
                this.smoothedRate = -1.0F;
            } else {
                float previous = this.smoothedRate;
                // The first estimate seeds the average, and later ones weigh 40% new and 60% old;
                // a previous 200 and a new 240 give 216.
                this.smoothedRate = previous < 0.0F ? minutesLeft : minutesLeft * 0.4F + previous * 0.6F;
            }
        }
        return this.batteryLevel;
    }

    /**
     * Sets logoPaint's size to 13 times scale as a side effect, and needs the paints created by
     * drawOverlay.
     */
    public final float measureLogoWidth() {
        float scale = Math.min(this.width, this.height) / 300.0f;
        this.logoPaint.setTextSize(scale * 13.0F);
        this.logoPaint.getTextBounds("TAPEE", 0, 5, this.textBounds);
        return this.textBounds.width();
    }

    // Resets the shadow mask and its work buffers for the given size and scale
    public final void prepareBuffers(float scale, int width, int height) {
        // Clearing maskDirty here means applyBlur skips the mask unless something is drawn after
        // this call.
        this.maskScale = scale;
        this.maskDirty = false;
        Bitmap mask = this.maskBitmap;
        // Buffers are reallocated only when the size changes; a size match just clears the mask
        // bitmap.
        if (mask != null && mask.getWidth() == width && this.maskBitmap.getHeight() == height) {
            this.maskBitmap.eraseColor(0);
        } else {
            this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
            this.maskCanvas = new Canvas(this.maskBitmap);
            // copyPixelsToBuffer writes rows with the bitmap's row stride, so the array holds
            // rowBytes times height bytes.
            this.maskPixels = new byte[this.maskBitmap.getRowBytes() * height];
            int pixelCount = width * height;
            this.coverage = new float[pixelCount];
            this.coverageTemp = new float[pixelCount];
            this.rowHasInk = new boolean[height];
            this.prefixCounts = new int[width + 1];
            this.firstInk = new int[height];
            this.lastInk = new int[height];
        }
        // At scale 2 the halo sigma is 1.424, giving radius 5 and 11 taps, and the wide sigma is
        // 6, giving radius 18 and 37 taps.
        if (scale != this.lastMaskScale) {
            this.lastMaskScale = scale;
            this.haloKernel = gaussianKernel(0.46188003F * scale + 0.5F);
            this.blurKernel = gaussianKernel(scale * 3.0F);
        }
    }

    /**
     * Layout unit of 5% of the current text size; at text size 40 one unit is 2 pixels.
     */
    public final float getUnit() {
        return this.textPaint.getTextSize() * 0.05F;
    }

    // Blurs the shadow mask and draws it behind what is already on the canvas
    public final void applyBlur(Canvas canvas) {
        // Nothing is composited if no shape or glyph was written into the mask since
        // prepareBuffers.
        if (!this.maskDirty) {
            return;
        }
        Bitmap maskBmp = this.maskBitmap;
        int blockW = maskBmp.getWidth();
        int blockH = maskBmp.getHeight();
        int stride = maskBmp.getRowBytes();
        maskBmp.copyPixelsToBuffer(ByteBuffer.wrap(this.maskPixels));

        float[] pixelData = this.coverage;
        float[] tempData = this.coverageTemp;
        float[] currentKernel = this.haloKernel;
        int kernelRadius = currentKernel.length / 2;
        boolean[] rowTokens = this.rowHasInk;
        Arrays.fill(rowTokens, false);

        // Rows with any nonzero byte are flagged; only they go through the horizontal passes.
        for (int sy = 0; sy < blockH; sy++) {
            int offset = sy * stride;
            for (int sx = 0; sx < blockW; sx++) {
                if (this.maskPixels[offset + sx] != 0) {
                    rowTokens[sy] = true;
                    break;
                }
            }
        }

        int[] pixelCounts = this.prefixCounts;
        int[] boxCounts = this.firstInk;
        int[] boxTokens = this.lastInk;

        // Converts bytes to floats in 0..1, moving from stride addressing to width addressing and
        // zeroing rows without ink.
        for (int stepY = 0; stepY < blockH; stepY++) {
            int stepOffset = stepY * blockW;
            if (!rowTokens[stepY]) {
                Arrays.fill(pixelData, stepOffset, stepOffset + blockW, 0.0F);
            } else {
                int byteOffset = stepY * stride;
                for (int innerX = 0; innerX < blockW; innerX++) {
                    pixelData[stepOffset + innerX] = Math.min(1.0F, (this.maskPixels[byteOffset + innerX] & 0xff) / 255.0F);
                }
            }
        }

        // With blurKernel present, a wide horizontal pass runs first and the arrays swap, so the
        // halo pass reads its result and writes into tempData.
        float[] firstBlurKernel = this.blurKernel;
        if (firstBlurKernel != null) {
            blurRows(pixelData, tempData, firstBlurKernel, rowTokens, blockW, blockH, pixelCounts, boxCounts, boxTokens);
            float[] swap = tempData;
            tempData = pixelData;
            pixelData = swap;
        }
        // This pass leaves the ink spans in firstInk and lastInk, which the vertical pass uses.
        blurRows(pixelData, tempData, currentKernel, rowTokens, blockW, blockH, pixelCounts, boxCounts, boxTokens);

        // Vertical pass, limited to the columns that received ink nearby
        for (int rowWriter = 0; rowWriter < blockH; rowWriter++) {
            int byteOffset = rowWriter * stride;
            Arrays.fill(this.maskPixels, byteOffset, byteOffset + blockW, (byte) 0);
            int topRow = rowWriter - kernelRadius;
            int rowStart = Math.max(0, topRow);
            int lastRow = blockH - 1;
            int bottomRow = rowWriter + kernelRadius;
            int rowEnd = Math.min(lastRow, bottomRow);
            int maxX = -1;
            int minX = Integer.MAX_VALUE;
            // Unions the ink spans of all rows the kernel reaches; columns outside that union stay
            // 0 in this row.
            for (int y = rowStart; y <= rowEnd; y++) {
                if (boxCounts[y] >= 0) {
                    minX = Math.min(minX, boxCounts[y]);
                    maxX = Math.max(maxX, boxTokens[y]);
                }
            }

            if (maxX >= 0) {
                // Rows whose whole kernel fits read straight down a column; rows near the top or
                // bottom clamp each tap to the first or last row.
                boolean sampledFullKernel = topRow >= 0 && bottomRow < blockH;
                for (int x = minX; x <= maxX; x++) {
                    float value = 0.0F;
                    if (sampledFullKernel) {
                        int sample = topRow * blockW + x;
                        for (int k = 0; k < currentKernel.length; k++) {
                            value += currentKernel[k] * tempData[sample];
                            sample += blockW;
                        }
                    } else {
                        for (int k = -kernelRadius; k <= kernelRadius; k++) {
                            int sampleY = Math.min(lastRow, Math.max(0, rowWriter + k));
                            value = currentKernel[k + kernelRadius] * tempData[sampleY * blockW + x] + value;
                        }
                    }
                    // Values are clamped to 1 and stored as 0..255 alpha bytes.
                    this.maskPixels[byteOffset + x] = (byte) Math.round(Math.min(1.0F, value) * 255.0F);
                }
            }
        }
        // Writes the blurred alpha back into the mask bitmap, then draws it with shadowPaint
        // behind the existing content.
        maskBmp.copyPixelsFromBuffer(ByteBuffer.wrap(this.maskPixels));
        canvas.drawBitmap(maskBmp, 0.0F, 0.0F, this.shadowPaint);
    }

    /**
     * Formats elapsed recording time as H:MM:SS with hours modulo 10; 3725 s gives "1:02:05", and
     * not recording gives "0:00:00".
     */
    public final String formatElapsed() {
        long seconds = (this.recording ? SystemClock.elapsedRealtime() - this.recordStartMs : 0L) / 1000L;
        return seconds / 3600L % 10L + ":" + twoDigit((int) (seconds / 60L % 60L)) + ":" + twoDigit((int) (seconds % 60L));
    }

    public final void drawBattery(Canvas canvas, float x, float y, boolean charging) {
        int level = getBatteryLevel();
        // Level 5 or below picks icon 0; otherwise level times 3 is rounded up over 100 and
        // clamped to 1..3, so 33 gives 1, 34 gives 2 and 100 gives 3.
        int iconIdx = (level > 5) ? Math.max(1, Math.min(3, (level * 3 + 99) / 100)) : 0;
        if (iconIdx == 0) {
            this.textPaint.setColor(-50384);
        }
        IconSet[] icons = charging ? IconSet.BATTERY_CHARGING : IconSet.BATTERY;
        this.drawGlyphs(canvas, icons[iconIdx], x, y);
        // The warning color is set only for icon 0 and is reset after drawing, so later text stays
        // white.
        this.resetTextColor();
    }

    // Draws text with every digit in a fixed-width slot
    public final void drawDigits(Canvas canvas, String str, float x, float y) {
        Paint.Align prevAlign = this.textPaint.getTextAlign();
        float digitWidth = this.textPaint.measureText("0");

        // The total width is computed first so right or center alignment can be applied by
        // shifting the start once.
        float strWidth = 0.0F;
        int idx = 0;
        while (idx < str.length()) {
            char digit = str.charAt(idx);
            if (digit >= '0' && digit <= '9') {
                strWidth += digitWidth;
            } else {
                strWidth += measureSpan(str, idx, idx + 1);
            }
            idx += 1;
        }

        if (prevAlign == Paint.Align.RIGHT) {
            x -= strWidth;
        } else if (prevAlign == Paint.Align.CENTER) {
            x -= strWidth / 2.0f;
        }

        // Glyphs are drawn left-aligned one by one, with each digit centered in a slot as wide as
        // "0".
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.strokePaint.setTextAlign(Paint.Align.LEFT);
        int i = 0;
        while (i < str.length()) {
            float glyphWidth = this.measureSpan(str, i, i + 1);
            char ch = str.charAt(i);
            float slotWidth = glyphWidth;
            if (ch >= '0' && ch <= '9') {
                slotWidth = digitWidth;
            }
            this.drawColonText(canvas, str, i, i + 1, (slotWidth - glyphWidth) / 2.0f + x, y);
            x += slotWidth;
            i += 1;
        }
        // Restores the caller's alignment on both paints.
        this.textPaint.setTextAlign(prevAlign);
        this.strokePaint.setTextAlign(prevAlign);
    }

    // Storage gauge: frame, icon and a bar proportional to the free space
    public final void drawTrackBar(Canvas canvas, float x, float y) {
        // A 48-unit box from 12 units above y to 2 units above it, with 1-unit borders and a
        // divider at 13 units separating the icon.
        float unit = getUnit();
        float top = y - 12.0f * unit;
        float margin = 2.0f * unit;
        float bottom = y - margin;

        Path outline = this.outlinePath;
        outline.rewind();
        this.fillPath.rewind();
        float right = x + 48.0f * unit;
        float innerTop = top + unit;
        Path.Direction direction = Path.Direction.CW;
        outline.addRect(x, top, right, innerTop, direction);
        float innerBottom = bottom - unit;
        outline.addRect(x, innerBottom, right, bottom, direction);
        outline.addRect(x, innerTop, x + unit, innerBottom, direction);
        outline.addRect(right - unit, innerTop, right, innerBottom, direction);
        outline.addRect(13.0f * unit + x, innerTop, 14.0f * unit + x, innerBottom, direction);

        float textSize = this.textPaint.getTextSize();
        // The storage icon sits 2 units in from the left and 7 units below the top.
        IconSet.STORAGE.appendTo(outline, x + margin, 7.0f * unit + top, textSize, '#');

        float rightX = right - margin;
        this.updateStorage();

        // The bar grows leftwards from 2 units inside the right edge; its full length is 30 units,
        // rounded to whole units with at least one, so freeFraction 0.5 gives 15 units.
        outline.addRect(rightX - Math.max(unit, Math.round((rightX - (16.0f * unit + x)) * this.freeFraction / unit) * unit),
                top + margin, rightX, bottom - margin, direction);
        // The frame, icon and bar are all in the outline path, so one drawPaths call draws them
        // together with their shadow.
        this.drawPaths(canvas);
    }

    /**
     * Draws the text with the MINUTES icon right after it, left-aligned regardless of the caller,
     * and returns the combined width.
     */
    public final float drawLabelWithIcon(Canvas canvas, String text, float x, float y) {
        Paint.Align oldAlign = this.textPaint.getTextAlign();
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.strokePaint.setTextAlign(Paint.Align.LEFT);
        this.drawColonText(canvas, text, 0, text.length(), x, y);
        this.drawGlyphs(canvas, IconSet.MINUTES, this.measureSpan(text, 0, text.length()) + x, y);
        this.textPaint.setTextAlign(oldAlign);
        this.strokePaint.setTextAlign(oldAlign);
        return this.measureWidth(text);
    }

    /**
     * The icon is passed '#' for the outline path and 'x' for the fill path, then both are drawn;
     * it returns the icon width at the current size.
     */
    public final float drawGlyphs(Canvas canvas, IconSet icon, float x, float y) {
        float textSize = this.textPaint.getTextSize();
        Path outline = this.outlinePath;
        outline.rewind();
        Path fill = this.fillPath;
        fill.rewind();
        icon.appendTo(outline, x, y, textSize, '#');
        icon.appendTo(fill, x, y, textSize, 'x');
        this.drawPaths(canvas);
        return icon.width(textSize);
    }

    // Draws the outline path in the text color and the fill path as cut-outs
    public final void drawPaths(Canvas canvas) {
        Path outlinePath = this.outlinePath;
        Path fillPath = this.fillPath;
        // Shadows use the union of outline and fill, scaled by the text size relative to 20 times
        // maskScale, so maskScale must be set by prepareBuffers.
        if (this.outlineEnabled) {
            if (fillPath.isEmpty()) {
                this.drawOutlinedPath(outlinePath, this.textPaint.getTextSize() / (this.maskScale * 20.0F));
            } else {
                this.combinedPath.set(outlinePath);
                this.combinedPath.addPath(fillPath);
                this.drawOutlinedPath(this.combinedPath, this.textPaint.getTextSize() / (this.maskScale * 20.0F));
            }
        }
        // The dark stroke goes first and the fill in the text color over it, giving glyphs a dark
        // rim.
        canvas.drawPath(outlinePath, this.strokePaint);

        this.fillPaint.setColor(this.textPaint.getColor());
        canvas.drawPath(outlinePath, this.fillPaint);

        // Fill shapes are painted dark over the outline as cut-outs, and the fill path is rewound
        // afterwards; the outline path is left for callers to rewind.
        if (!fillPath.isEmpty()) {
            this.fillPaint.setColor(-15592942);
            canvas.drawPath(fillPath, this.fillPaint);
            fillPath.rewind();
        }
    }

    public final void drawCounter(Canvas canvas, String text, float x, float y) {
        Paint.Align oldAlign = this.textPaint.getTextAlign();
        float unit = this.getUnit();
        // Uses the ink extent from the origin as the text width, then reserves an 8-unit gap and
        // 13 units for the counter icon when aligning.
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        float bboxWidth = this.textBounds.right;
        float gap = 8.0f * unit;
        float width = unit * 13.0f + (bboxWidth + gap);

        if (oldAlign == Paint.Align.RIGHT) {
            x -= width;
        } else if (oldAlign == Paint.Align.CENTER) {
            x -= width / 2.0f;
        }
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.strokePaint.setTextAlign(Paint.Align.LEFT);
        this.drawColonText(canvas, text, 0, text.length(), x, y);
        this.drawGlyphs(canvas, IconSet.COUNTER, x + bboxWidth + gap, y);
        this.textPaint.setTextAlign(oldAlign);
        this.strokePaint.setTextAlign(oldAlign);
    }

    // Battery icon followed or preceded by the estimated minutes left
    public final void drawSignal(Canvas canvas, float x, float y, boolean iconFirst) {
        int level = getBatteryLevel();
        IconSet icon = IconSet.forLevel(level);
        float iconW = icon.width(this.textPaint.getTextSize());
        getBatteryLevel();
        float rate = this.smoothedRate;
        float offset = 0.0f;
        // The average is rounded and clamped to 1..999; a negative average means no number is
        // drawn.
        int rounded = (rate < 0.0f) ? -1 : Math.max(1, Math.min(999, Math.round(rate)));
        String numStr = (rounded >= 0) ? Integer.toString(rounded) : null;
        if (numStr != null) {
            float numW = this.measureWidth(numStr);
            // With the icon first the number follows the icon directly; otherwise the number comes
            // first and the icon follows it after a one-unit gap.
            if (!iconFirst) {
                offset = this.getUnit();
            }
            offset += numW;
        }
        // At level 5 or below only the icon takes the warning color; the color is reset before the
        // number is drawn.
        if (level <= 5) {
            this.textPaint.setColor(-50384);
        }
        this.drawGlyphs(canvas, icon, iconFirst ? x : offset + x, y);
        this.resetTextColor();
        if (numStr != null) {
            this.drawLabelWithIcon(canvas, numStr, iconFirst ? x + iconW : x, y);
        }
    }

    public final void drawDateTime(Canvas canvas) {
        float x1 = this.width * 0.1f;
        float basey1 = this.height * 0.9f;
        // One line height, 20 times scale, at the base text size.
        float unit = Math.min(this.width, this.height) / 300.0f * 20.0f;
        StringBuilder dateBuilder = new StringBuilder();
        Calendar calendar = this.calendar;
        // The date line uses spaces, a space-padded day and a four-digit year, and sits one line
        // height above the time.
        dateBuilder.append(MONTHS[calendar.get(Calendar.MONTH)]).append(" ").append(padSpace(calendar.get(Calendar.DAY_OF_MONTH))).append(" ");
        String yearStr = Integer.toString(calendar.get(Calendar.YEAR));
        StringBuilder sb = new StringBuilder(yearStr);
        while (sb.length() < 4) {
            sb.insert(0, '0');
        }
        String line1 = dateBuilder.append(sb.toString()).toString();
        this.drawColonText(canvas, line1, 0, line1.length(), x1, basey1 - unit);

        int hour = calendar.get(Calendar.HOUR_OF_DAY) % 12;
        if (hour == 0) hour = 12;
        // Time as H:MM:SS in 12-hour form, with AM or PM drawn after it at 62% size.
        String line2 = hour + ":" + twoDigit(calendar.get(Calendar.MINUTE)) + ":" + twoDigit(calendar.get(Calendar.SECOND));
        String ampm = calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM";

        float originalTextSize = this.textPaint.getTextSize();
        float smallSize = originalTextSize * 0.62f;
        this.textPaint.setTextSize(smallSize);
        // The AM/PM width is measured at the small size so alignment can cover the whole time
        // group.
        float ampmWidth = this.textPaint.measureText(ampm);
        this.textPaint.setTextSize(originalTextSize);
        float timeWidth = this.measureSpan(line2, 0, line2.length());

        Paint.Align originalAlign = this.textPaint.getTextAlign();
        float startX = x1;
        if (originalAlign == Paint.Align.RIGHT) {
            startX -= timeWidth;
            startX -= ampmWidth;
        } else if (originalAlign == Paint.Align.CENTER) {
            startX -= (ampmWidth + timeWidth) / 2.0f;
        }

        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.strokePaint.setTextAlign(Paint.Align.LEFT);

        this.drawColonText(canvas, line2, 0, line2.length(), startX, basey1);

        float originalStrokeWidth = this.strokePaint.getStrokeWidth();
        this.textPaint.setTextSize(smallSize);
        this.strokePaint.setTextSize(smallSize);
        // The smaller suffix gets 75% of the stroke width so its outline stays in proportion.
        this.strokePaint.setStrokeWidth(0.75f * originalStrokeWidth);
        this.drawColonText(canvas, ampm, 0, ampm.length(), startX + timeWidth, basey1);

        this.textPaint.setTextSize(originalTextSize);
        this.strokePaint.setTextSize(originalTextSize);
        this.strokePaint.setStrokeWidth(originalStrokeWidth);
        this.textPaint.setTextAlign(originalAlign);
        this.strokePaint.setTextAlign(originalAlign);
    }

    /**
     * Draws the battery signal at 10% of the width, an optional icon at f times the width, then SP
     * or LP 3 units after it, and returns the row's baseline.
     */
    public final float drawTopRow(Canvas canvas, IconSet icon, float f) {
        float right = 0.9f * this.width;
        // The baseline is one line height below 10% of the height.
        float base = Math.min(this.width, this.height) / 300.0f * 20.0f + 0.1f * this.height;
        this.drawSignal(canvas, this.width * 0.1f, base, true);
        float x = f * this.width;
        if (icon != null) {
            float iconWidth = this.drawGlyphs(canvas, icon, x, base);
            x += this.getUnit() * 3.0f + iconWidth;
        }
        SharedPreferences prefs = (SharedPreferences) TapeeApp.instance.preferences;
        this.drawGlyphs(canvas, prefs.getBoolean("high_resolution", false) ? IconSet.SP : IconSet.LP, x, base);
        // On tapes that show a label, the elapsed counter is right-aligned at 90% of the width;
        // both paints are left-aligned afterwards.
        if (this.hasTapeLabel()) {
            this.textPaint.setTextAlign(Paint.Align.RIGHT);
            this.strokePaint.setTextAlign(Paint.Align.RIGHT);
            this.drawDigits(canvas, this.formatElapsed(), right, base);
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.strokePaint.setTextAlign(Paint.Align.LEFT);
        }
        return base;
    }

    // Draws a text span with stroke and fill, plus its shadow when outlined
    public final void drawTextRun(Canvas canvas, String text, int start, int end, float x, float y) {
        if (this.outlineEnabled) {
            // The mask paint copies typeface, size and alignment so the shadow glyphs line up with
            // the visible ones.
            this.pathStrokePaint.setTypeface(this.textPaint.getTypeface());
            this.pathStrokePaint.setTextSize(this.textPaint.getTextSize());
            this.pathStrokePaint.setTextAlign(this.textPaint.getTextAlign());
            this.drawOutlinedText(text, start, end, x, y, this.textPaint.getTextSize() / (this.maskScale * 20.0F));
        }
        // Stroke first, then fill on top, the same order drawPaths uses.
        canvas.drawText(text, start, end, x, y, this.strokePaint);
        canvas.drawText(text, start, end, x, y, this.textPaint);
    }

    // Draws text, tightening the spacing around colons when outlined
    public final void drawColonText(Canvas canvas, String text, int start, int end, float x, float y) {
        // The narrowing path runs only when a colon falls inside the span and the renderer is
        // outlined.
        if (this.outlineEnabled && !this.inPlainText && text.indexOf(':', start) >= 0 && text.indexOf(':', start) < end) {
            Paint.Align oldAlign = this.textPaint.getTextAlign();
            float narrowing = this.textPaint.getTextSize() * 0.3F;
            // Alignment is resolved from measureSpan's narrowed width, then the pieces are drawn
            // left-aligned.
            float spanWidth = this.measureSpan(text, start, end);
            if (oldAlign == Paint.Align.RIGHT) {
                x -= spanWidth;
            } else if (oldAlign == Paint.Align.CENTER) {
                x -= spanWidth / 2.0F;
            }
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.strokePaint.setTextAlign(Paint.Align.LEFT);
            int next;
            for (; start < end; start = next) {
                if (text.charAt(start) == ':') {
                    next = start + 1;
                    // At text size 40 the narrowing is 12, so the colon draws 6 pixels left and
                    // the pen advances by its width minus 12, centering it in a tighter slot.
                    this.drawTextRun(canvas, text, start, next, x - narrowing / 2.0F, y);
                    x += this.textPaint.measureText(":") - narrowing;
                } else {
                    // Collects the run up to the next colon, so text between colons is drawn in
                    // one call.
                    for (next = start; next < end && text.charAt(next) != ':'; next++) {}
                    this.drawTextRun(canvas, text, start, next, x, y);
                    x = this.textPaint.measureText(text, start, next) + x;
                }
            }
            this.textPaint.setTextAlign(oldAlign);
            this.strokePaint.setTextAlign(oldAlign);
            return;
        }
        this.drawTextRun(canvas, text, start, end, x, y);
    }

    /**
     * Draws a two-line brand block with four colored bars under the main word, positioned at whole
     * pixels by rounding x and y.
     */
    public final void drawBrand(Canvas canvas, float scale, float x, float y) {
        float fX = Math.round(x);
        float fY = Math.round(y);
        float unitX = scale * 13.0f;
        // Vertical spacing unit, at least one pixel; at scale 2 the size is 26 and the unit 2.
        int unitY = Math.max(1, Math.round(unitX / 11.0f));
        this.logoPaint.setTextSize(unitX);
        this.logoPaint.getTextBounds("TAPEE", 0, 5, this.textBounds);
        float bearingY = -this.textBounds.top;
        float drawBearingX = fX - this.textBounds.left;
        float tapeeWidth = this.textBounds.width();
        this.logoPaint.getTextBounds("MADE WITH", 0, 9, this.textBounds);
        // Sizes the upper line so its ink width matches the main word's width.
        float madeSize = unitX * tapeeWidth / Math.max(1, this.textBounds.width());
        this.logoPaint.setTextSize(madeSize);
        this.logoPaint.getTextBounds("MADE WITH", 0, 9, this.textBounds);
        float madeWithXOffset = fX - this.textBounds.left;
        float tapeeBaseline = fY - unitY;
        // The upper line sits above the main word's ink top with a gap of three units.
        float madeWithY = tapeeBaseline - bearingY - unitY * 3;

        // Bars start 0.3 text size below the baseline and are at least 2 pixels tall; at size 26
        // they run from 8 to 14 pixels below it.
        float barTop = Math.round(0.3f * unitX) + tapeeBaseline;
        float barBottom = Math.max(2, Math.round(0.22f * unitX)) + barTop;

        RectF[] rects = this.logoRects;
        int idx = 0;
        while (idx < 4) {
            // Each bar spans a quarter of the word width, with edges rounded to whole pixels so
            // neighbours share a boundary.
            float left = Math.round(idx * tapeeWidth / 4.0f + fX);
            idx += 1;
            rects[idx - 1].set(left, barTop, Math.round(idx * tapeeWidth / 4.0f + fX), barBottom);
        }

        float strokeWidth = scale * 1.7f;
        // Margin of about half the stroke width, at least 1 pixel, added around each bar's dark
        // backing box.
        int shadow = Math.max(1, Math.round(strokeWidth / 2.0F));

        // Shadows for both lines of text and for the bars go into the mask first, at factor 1.
        this.pathStrokePaint.setTypeface(this.logoPaint.getTypeface());
        this.pathStrokePaint.setTextAlign(Paint.Align.LEFT);
        this.pathStrokePaint.setTextSize(madeSize);
        this.drawOutlinedText("MADE WITH", 0, 9, madeWithXOffset, madeWithY, 1.0f);
        this.pathStrokePaint.setTextSize(unitX);
        this.drawOutlinedText("TAPEE", 0, 5, drawBearingX, tapeeBaseline, 1.0f);

        Path outline = this.outlinePath;
        outline.rewind();
        for (RectF rect : rects) {
            outline.addRect(rect, Path.Direction.CW);
        }
        this.drawOutlinedPath(outline, 1.0f);

        // Drawing order builds the look: dark text strokes, dark enlarged boxes, white text, then
        // the colored bars on top of their boxes.
        Paint logoStrokePaint = this.logoStrokePaint;
        if (strokeWidth > 0.0F) {
            logoStrokePaint.setStrokeWidth(strokeWidth);
        }
        logoStrokePaint.setTextSize(madeSize);
        canvas.drawText("MADE WITH", madeWithXOffset, madeWithY, logoStrokePaint);
        logoStrokePaint.setTextSize(unitX);
        canvas.drawText("TAPEE", drawBearingX, tapeeBaseline, logoStrokePaint);

        boxPaint.setColor(-15592942);
        for (RectF rect : rects) {
            canvas.drawRect(rect.left - shadow, rect.top - shadow, rect.right + shadow, rect.bottom + shadow, boxPaint);
        }

        Paint logoPaint = this.logoPaint;
        logoPaint.setTextSize(madeSize);
        canvas.drawText("MADE WITH", madeWithXOffset, madeWithY, logoPaint);
        logoPaint.setTextSize(unitX);
        canvas.drawText("TAPEE", drawBearingX, tapeeBaseline, logoPaint);

        for (int i = 0; i < rects.length; i++) {
            boxPaint.setColor(LOGO_COLORS[i]);
            canvas.drawRect(rects[i], this.boxPaint);
        }
    }

    // Zoom indicator shown for a short time after the zoom changes
    public final void drawZoomHint(Canvas canvas, float left, float bottom) {
        // The hint shows only within 1500 ms of the last zoom change and while the "osd_zoom"
        // preference is on, defaulting to on.
        if (SystemClock.elapsedRealtime() - this.lastZoomMs < 1500L
                && ((SharedPreferences) TapeeApp.instance.preferences).getBoolean("osd_zoom", true)) {
            Paint.Align prevAlign = this.textPaint.getTextAlign();
            this.textPaint.setTextAlign(Paint.Align.LEFT);
            this.strokePaint.setTextAlign(Paint.Align.LEFT);
            float unit = getUnit();
            this.drawColonText(canvas, "W", 0, 1, left, bottom);
            float x = this.textPaint.measureText("W") + left + unit;
            // A 50-unit bar, 14 units tall, ending at the text baseline, with a 2-unit border
            // drawn as four rectangles.
            float y = bottom - 14.0f * unit;
            float right = 50.0f * unit + x;
            float thickness = unit * 2.0f;

            Path path = this.outlinePath;
            path.rewind();
            Path.Direction dir = Path.Direction.CW;
            path.addRect(x, y, right, y + thickness, dir);
            path.addRect(x, bottom - thickness, right, bottom, dir);
            path.addRect(x, y + thickness, x + thickness, bottom - thickness, dir);
            path.addRect(right - thickness, y + thickness, right, bottom - thickness, dir);
            this.drawPaths(canvas);

            // Saves geometry and paint state so drawFrame can draw the moving marker on each frame
            // without rebuilding the base.
            this.trackMarked = true;
            this.markX = x;
            this.markTop = y;
            this.markBottom = bottom;
            this.markUnit = unit;
            this.markTextSize = this.textPaint.getTextSize();
            this.markColor = this.textPaint.getColor();
            this.markStrokeWidth = this.strokePaint.getStrokeWidth();
            this.savedMaskScale = this.maskScale;

            // The T label goes one unit right of the bar.
            this.drawColonText(canvas, "T", 0, 1, right + unit, bottom);
            this.textPaint.setTextAlign(prevAlign);
            this.strokePaint.setTextAlign(prevAlign);
            this.textPaint.measureText("T");
        }
    }

    /**
     * Same width rule as drawDigits, every digit counted as wide as "0", without applying any
     * alignment.
     */
    public final float measureText(String text) {
        float digitWidth = this.textPaint.measureText("0");
        float total = 0.0F;
        for (int i = 0; i < text.length(); ++i) {
            char ch = text.charAt(i);
            total += (ch >= '0' && ch <= '9') ? digitWidth : this.measureSpan(text, i, i + 1);
        }
        return total;
    }

    public final boolean hasSize() {
        // Both sides must be at least 1 pixel, because the bitmaps are sized from the truncated
        // width and height.
        return this.width >= 1.0F && this.height >= 1.0F;
    }

    /**
     * Called by drawOverlay only when showTimecode is set, after prepareBuffers and with the time
     * and date strings already formatted.
     */
    public abstract void drawCaption(Canvas canvas, float width, float height, float scale, String timeStr, String dateStr);

    /**
     * Called by drawOverlay when both showLogo and showTimecode are set, after the label and
     * before the shadow is composited.
     */
    public abstract void drawLogo(Canvas canvas, float scale);
}
