/*
 * Collects app-wide static helpers in the companion object of an abstract class. These cover
 * effect-setting metadata and stored-value reads, date and ISO-duration parsing and formatting,
 * overflow-checked arithmetic, drawable and dialog builders, and coroutine and serialization
 * plumbing. The parallel arrays effectKeys, effectLabels and effectIcons share one index per
 * effect, and getEffectLabel and sortByEffectOrder read them by position. Settings come from
 * TapeeApp.settings.prefs: readStoredFloat and readStoredBoolean feed isChanged, and
 * saveCustomDate writes the custom_date string that getCustomDate and showDatePicker read back.
 * Durations are longs shifted one bit left, and parseIsoDuration, durationOf, fromMillis,
 * fromNanos and encodeOverflow all build values in that encoding.
 */
package unnamed

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.os.Build
import android.os.Trace
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.TextView
import com.syvofen.tapee.MainActivity
import com.syvofen.tapee.Premium.ProCtaButton
import com.syvofen.tapee.R
import com.syvofen.tapee.TapeeApp
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

abstract class TapeeUtils() {
    constructor(unused: Int) : this()

    abstract fun buildPath(left: Float, top: Float, right: Float, bottom: Float): Path

    @Throws(DecodeException::class)
    abstract fun decodeString(bytes: ByteArray, offset: Int, length: Int): String

    abstract fun writeBytes(value: String, buffer: ByteArray, offset: Int, length: Int): Int

    companion object {
        /**
         * Cached value of Trace's TRACE_TAG_APP field, read by reflection on the first
         * isTraceEnabled call below API 29 and passed to isTagEnabled on every later call.
         */
        @JvmField
        var traceTagApp: Long = 0

        /**
         * Cached reflective handle to Trace.isTagEnabled; while it is null, isTraceEnabled
         * performs the lookup and fills this field and traceTagApp together.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        init {
            GradientPalette(-16645629, -16250870, -15329767, 0, -1291845632, 704643071, -436207616)
        }

        @JvmField
        val darkPalette: ColorPalette = ColorPalette(-9671565, -12763838, -14277078, 620756991, 1946157055, 1711276032, -16316664)

        @JvmField
        val lightPalette: ColorPalette = ColorPalette(-1, -1644820, -3552815, -1711276033, 0, 520093696, -16316664)

        @JvmField
        val redPalette: ColorPalette = ColorPalette(-2066187, -4374312, -7527770, 704643071, 1728053247, 1932525624, -15597030)

        @JvmField
        val yellowPalette: ColorPalette = ColorPalette(-7558, -670440, -3565050, 872415231, 1728053247, 1077093376, -15068416)

        @JvmField
        val bluePalette: ColorPalette = ColorPalette(-10658461, -12369081, -13421769, 0, 788529151, 1073741824, -16316664)

        /**
         * Parallel tables: position i in effectKeys, effectLabels and effectIcons describes one
         * effect, so all three must keep 21 entries in the same order. sortByEffectOrder loops
         * exactly 21 times, and getEffectLabel maps a key's index straight into effectLabels. For
         * example, index 11 pairs key "jitter" with label "Tracking line" and icon
         * ic_pref_tracking_line.
         */
        @JvmField
        val effectKeys: Array<String> = arrayOf("lut_intensity", "saturation", "blacks", "whites", "grain", "vertical_resolution", "size", "motion", "motion_strength", "snow", "dropout_color", "jitter", "rainbow_banding", "dot_crawl", "dot_crawl_strength", "chroma_phase", "tape_noise", "chroma_noise", "shake", "crispy_resolution", "luma_noise_strength")

        /**
         * Labels are found by the key's position, not by their text; getEffectLabel returns its
         * own text for "lut_intensity" and "vertical_resolution" before consulting this table.
         */
        @JvmField
        val effectLabels: Array<String> = arrayOf("Intensity", "Saturation", "Blacks", "Whites", "Grain", "Resolution", "Size", "Motion sensor", "Motion strength", "Dropout", "Dropout color", "Tracking line", "Rainbow banding", "Dot crawl", "Dot crawl strength", "Hue shift", "Luma noise", "Chroma noise", "Jitter", "Crispy resolution", "Luma noise strength")

        @JvmField
        val effectIcons: IntArray = intArrayOf(
            R.drawable.ic_pref_color_grade,
            R.drawable.ic_pref_saturation,
            R.drawable.ic_pref_blacks,
            R.drawable.ic_pref_whites,
            R.drawable.ic_pref_grain,
            R.drawable.ic_pref_vertical_resolution,
            R.drawable.ic_pref_size,
            R.drawable.ic_pref_motion,
            R.drawable.ic_pref_shake,
            R.drawable.ic_pref_dropout,
            R.drawable.ic_pref_saturation,
            R.drawable.ic_pref_tracking_line,
            R.drawable.ic_pref_rainbow,
            R.drawable.ic_pref_dotcrawl,
            R.drawable.ic_pref_strength,
            R.drawable.ic_pref_chroma_phase,
            R.drawable.ic_pref_luma_noise,
            R.drawable.ic_pref_chroma_noise,
            R.drawable.ic_pref_vertical_jitter,
            R.drawable.ic_pref_vertical_resolution,
            R.drawable.ic_pref_strength)

        /**
         * Shared empty result returned by toArrayOrEmpty, so a null or empty list never allocates
         * a new zero-length array.
         */
        @JvmField
        val noItems: Array<TypeDescriptor> = arrayOf<TypeDescriptor>()

        @JvmField
        val statusNone: Marker = Marker("NONE", 2)

        @JvmField
        val statusPending: Marker = Marker("PENDING", 2)

        /**
         * Returns the scope cached in the lifecycle's atomic reference, creating it on first use.
         * A new scope gets a supervisor job combined with the immediate main dispatcher and is
         * published by compareAndSet from null. Only the thread whose compareAndSet succeeds
         * launches the ScopeLambdas job, so that launch happens once per lifecycle. A thread that
         * loses the race drops its candidate and returns the winner's scope on the next outer
         * pass.
         */
        @JvmStatic
        fun lifecycleScope(host: LifecycleHost): LifecycleScope {
            val lifecycle = host.lifecycle
            val scopeRef = lifecycle.scopeRef
            while (true) {
                val existing = (scopeRef.value as AtomicReference<*>).get() as LifecycleScope?
                if (existing != null) {
                    return existing
                }
                val job = CoroutineBuilders.supervisorJob()
                val context = CoroutineHelpers.combine(job, MainDispatcherLoader.dispatcher.immediate)
                val newScope = LifecycleScope(lifecycle, context)
                @Suppress("UNCHECKED_CAST")
                val ref = scopeRef.value as AtomicReference<Any?>
                // Retry only while the slot is still empty; once another thread has filled it, the
                // outer loop reads that scope and returns it.
                do {
                    if (ref.compareAndSet(null, newScope)) {
                        CoroutineBuilders.launch(newScope, MainDispatcherLoader.dispatcher.immediate, null, ScopeLambdas(newScope, null, 3), 2)
                        return newScope
                    }
                } while (ref.get() == null)
            }
        }

        /** Claims a reusable task from a dispatched continuation, or creates a new one. */
        @JvmStatic
        fun claimWaiter(cont: DelegateContinuation): CancellableTask? {
            // Continuations that cannot hold a reusable task always get a fresh CancellableTask(1,
            // cont).
            if (cont !is DispatchedResumable) {
                return CancellableTask(1, cont)
            }
            val claimed = SharedOps.claimedMarker
            val helperField = DispatchedResumable.reusableField
            var reusable: CancellableTask?
            outer@ while (true) {
                // The reusable slot is read without a lock. An empty slot is marked claimed
                // directly. A parked CancellableTask is swapped for the claimed marker. A slot
                // holding the claimed marker or a throwable makes the loop spin until the value
                // changes.
                val state = helperField.get(cont)
                if (state == null) {
                    helperField.set(cont, claimed)
                    reusable = null
                    break
                }
                if (state is CancellableTask) {
                    do {
                        // Take the parked task only if it is still the slot's value; when the slot
                        // changes underneath, the do-while exits and the outer loop classifies the
                        // new value.
                        if (helperField.compareAndSet(cont, state, claimed)) {
                            reusable = state
                            break@outer
                        }
                    } while (helperField.get(cont) === state)
                    continue
                }
                // Any other state than the claimed marker or a throwable is corrupt; those two are waited out.
                if (state !== claimed && state !is Throwable) {
                    Errors.illegalState(state, "Inconsistent state ")
                    return null
                }
            }
            if (reusable != null) {
                val stateField = CancellableTask.stateField
                val stateSnapshot = stateField.get(reusable)
                var result: CancellableTask? = null
                // A parked task whose state is already completed with a resume token cannot be
                // handed out again, so it is detached and a new CancellableTask(2, cont) is
                // returned. Otherwise its decision field and state are reset to fixed starting
                // values, the decision constant and Markers.active, and the same object is reused.
                if (stateSnapshot is CompletedState && stateSnapshot.resumeToken != null) {
                    reusable.detach()
                } else {
                    CancellableTask.decisionField.set(reusable, 536870911)
                    stateField.set(reusable, Markers.active)
                    result = reusable
                }
                if (result != null) {
                    return result
                }
            }
            return CancellableTask(2, cont)
        }

        /**
         * Maps a single-bit type flag to its bit position: 1 gives 0, 8 gives 3 and 512 gives 9.
         * Any other value, including zero or combined flags such as 3, goes to
         * Checks.illegalArgument and yields 0 if that call returns.
         */
        @JvmStatic
        fun typeToIndex(type: Int): Int {
            when (type) {
                1 -> return 0
                2 -> return 1
                4 -> return 2
                8 -> return 3
                16 -> return 4
                32 -> return 5
                64 -> return 6
                128 -> return 7
                256 -> return 8
                512 -> return 9
                else -> {
                    Checks.illegalArgument(Strings.appendInt(type, "type needs to be >= FIRST and <= LAST, type="))
                    return 0
                }
            }
        }

        /**
         * Only the two motion keys depend on the device: they count as enabled when
         * MotionSupport.available is true, and a null or false flag disables them. Every other
         * key, including null, is enabled.
         */
        @JvmStatic
        fun isEnabledKey(key: String?): Boolean {
            if ("motion" != key && "motion_strength" != key) {
                return true
            }
            val available = MotionSupport.available
            return available != null && available
        }

        /**
         * From API 29 the TraceApi29 check is used. Older releases reach Trace.isTagEnabled by
         * reflection, caching the method and the tag in the companion fields so the lookup runs
         * once. An exception thrown inside isTagEnabled is unwrapped and rethrown. A failure of
         * the reflective lookup itself is logged at verbose level and reported as tracing off.
         */
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return TraceApi29.isEnabled()
            }
            try {
                if (isTagEnabledMethod == null) {
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                }
                return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (e: Exception) {
                // InvocationTargetException wraps the error raised by the invoked method. Runtime
                // exceptions are thrown as they are, and other causes go to
                // ErrorUtils.rethrowUnchecked, so callers see the original exception type.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    ErrorUtils.rethrowUnchecked(cause)
                    return false
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                return false
            }
        }

        /**
         * Reads a per-key on/off state for the setting. A motion setting on a device without
         * motion support always reads false. When key is null or equals the setting's own key, the
         * preference is skipped and defaultEnabled is returned. Otherwise the preference named by
         * TaggedHolder.buildFxKey(key, effectKey) is read, falling back to defaultEnabled when it
         * is absent.
         */
        @JvmStatic
        fun readStoredBoolean(key: String?, self: ClampedSize): Boolean {
            val effectKey = self.key
            val defaultValue = self.defaultEnabled
            if (!isEnabledKey(effectKey)) return false
            if (key != null && !ValueChecks.areEqual(key, effectKey)) {
                return (TapeeApp.settings.prefs as SharedPreferences).getBoolean(TaggedHolder.buildFxKey(key, effectKey), defaultValue)
            }
            return defaultValue
        }

        /**
         * True only when every bit of source is set in the event's source mask: with an event
         * source of 0x1002, a query for 0x0002 matches and a query for 0x1003 does not.
         */
        @JvmStatic
        fun hasSource(event: MotionEvent, source: Int): Boolean = (event.source and source) == source

        /**
         * A null key never counts as changed. Settings with a real range (max > min) are floats
         * and count as changed only when they differ from defaultValue by more than half a percent
         * of the range. With min 0 and max 2 the threshold is 0.01, so a stored 1.005 against a
         * default of 1.0 is unchanged. Settings without a range are toggles compared with
         * defaultEnabled, and motion toggles on unsupported devices short-circuit to unchanged.
         */
        @JvmStatic
        fun isChanged(key: String?, self: ClampedSize): Boolean =
            key != null && if (self.max > self.min) {
                Math.abs(readStoredFloat(key, self) - self.defaultValue) > (self.max - self.min) * 0.005f
            } else {
                isEnabledKey(self.key) && readStoredBoolean(key, self) != self.defaultEnabled
            }

        /**
         * Left-pads the decimal text with zeros up to size characters and keeps longer text whole:
         * padLeft(7, 2) gives "07", and padLeft(1989, 2) stays "1989".
         */
        @JvmStatic
        fun padLeft(value: Int, size: Int): String {
            val sb = StringBuilder(Integer.toString(value))
            while (sb.length < size) {
                sb.insert(0, '0')
            }
            return sb.toString()
        }

        /**
         * Maps each dependent setting key to the key it refines, for example "dot_crawl_strength"
         * to "dot_crawl". Keys without a parent, and null, give null.
         */
        @JvmStatic
        fun getBaseKey(key: String?): String? = when (key) {
            "motion_strength" -> "motion"
            "dot_crawl_strength" -> "dot_crawl"
            "dropout_color" -> "snow"
            "vertical_resolution" -> "crispy_resolution"
            "luma_noise_strength" -> "tape_noise"
            else -> null
        }

        /**
         * Parses an HTTP-style date from input[0, end) into UTC epoch milliseconds. findTokenEnd
         * alternately skips separators and finds where each token ends. Each token is tried
         * against the time, day, month and year patterns in that order, and each field keeps the
         * first token that fits it. A year before 1601, a missing month, or a day, hour, minute or
         * second out of range goes to Checks.illegalArgument and gives 0 if that returns.
         */
        @JvmStatic
        fun parseHttpDate(end: Int, input: String): Long {
            var pos = findTokenEnd(input, 0, end, false)
            val matcher = DatePatterns.time.matcher(input)
            var year = -1
            var hour = -1
            var dayOfMonth = -1
            var month = -1
            var minute = -1
            var second = -1
            while (pos < end) {
                val tokenEnd = findTokenEnd(input, pos + 1, end, true)
                // Limiting the matcher to this token makes matches() require the whole token to
                // fit. usePattern swaps patterns on the same matcher without creating a new one.
                matcher.region(pos, tokenEnd)
                val monthPattern = DatePatterns.month
                if (hour == -1 && matcher.usePattern(DatePatterns.time).matches()) {
                    hour = Integer.parseInt(matcher.group(1))
                    minute = Integer.parseInt(matcher.group(2))
                    second = Integer.parseInt(matcher.group(3))
                } else if (dayOfMonth == -1 && matcher.usePattern(DatePatterns.dayOfMonth).matches()) {
                    dayOfMonth = Integer.parseInt(matcher.group(1))
                } else if (month == -1 && matcher.usePattern(monthPattern).matches()) {
                    // Lowercasing with Locale.US keeps the month lookup independent of the device
                    // locale, since the index search below matches text exactly.
                    val monthName = matcher.group(1).lowercase(Locale.US)
                    // The month pattern lists the month names in order, four characters apart.
                    month = StringOps.indexOfText(monthPattern.pattern(), monthName, 0, false, 6) / 4
                } else if (year == -1 && matcher.usePattern(DatePatterns.year).matches()) {
                    year = Integer.parseInt(matcher.group(1))
                }
                pos = findTokenEnd(input, tokenEnd + 1, end, false)
            }
            // Years 70 to 99 become 1970 to 1999, and 0 to 69 become 2000 to 2069; for example, 94
            // gives 1994 and 12 gives 2012. A year that stayed -1 is not widened, so it fails the
            // 1601 check below.
            if (year in 70..99) {
                year += 1900
            }
            if (year in 0..69) {
                year += 2000
            }
            if (year < 1601 || month == -1 || dayOfMonth !in 1..31 || hour !in 0..23 || minute !in 0..59 || second !in 0..59) {
                Checks.illegalArgument("Failed requirement.")
                return 0L
            }
            // Non-lenient mode makes the calendar reject impossible dates, such as day 31 in a
            // 30-day month, when timeInMillis is computed, instead of rolling into the next month.
            // The month here counts from one, so month - 1 converts it to Calendar's zero-based
            // month.
            val calendar = GregorianCalendar(TimeZones.utc)
            calendar.isLenient = false
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        /** Parses a long, clamping numbers with more than 16 significant digits to the long range. */
        @JvmStatic
        fun parseLongClamped(value: String): Long {
            // Inputs with more than 16 characters after an optional sign are checked first.
            // Leading zeros are skipped, and if every character is a digit and more than 16
            // significant digits remain, the sign chooses Long.MIN_VALUE or Long.MAX_VALUE without
            // parsing. For example, "-000000000000000000012" has only 2 significant digits, so it
            // is parsed normally.
            val length = value.length
            val digitsStart = if (length > 0 && StringOps.containsChar("+-", value[0])) 1 else 0
            if (length - digitsStart > 16) {
                var firstDigit = digitsStart
                var allDigits = true
                for (i in digitsStart..<length) {
                    val char = value[i]
                    if (char == '0') {
                        if (firstDigit == i) firstDigit++
                    } else if (char < '1' || char > '9') {
                        allDigits = false
                        break
                    }
                }
                if (allDigits && length - firstDigit > 16) {
                    return if (value[0] == '-') Long.MIN_VALUE else Long.MAX_VALUE
                }
            }

            // A leading plus followed by a digit is dropped before toLong. Any other malformed
            // text goes straight to toLong, which throws NumberFormatException.
            if (StringStarts.startsWith(value, "+", false) && length > 1 && value[1] in '0'..'9') {
                return StringOps.drop(1, value).toLong()
            }

            return value.toLong()
        }

        /**
         * Returns the stored custom date only when custom_date_full is set and a custom_date
         * string exists. Otherwise it uses today's day and month with the year fixed at 1989, so 5
         * March gives "05.03.1989"; Calendar months count from zero, hence the + 1.
         */
        @JvmStatic
        fun getCustomDate(): String? {
            val prefs = TapeeApp.settings.prefs as SharedPreferences
            return if (prefs.getBoolean("custom_date_full", false) && prefs.getString("custom_date", null) != null)
                prefs.getString("custom_date", null)
            else
                Calendar.getInstance().let { formatDate(it.get(Calendar.DAY_OF_MONTH), it.get(Calendar.MONTH) + 1, 1989) }
        }

        /**
         * Two keys get fixed labels that differ from their table entries. Other keys use the label
         * at their index in effectKeys, and an unknown or null key is returned unchanged.
         */
        @JvmStatic
        fun getEffectLabel(key: String?): String? {
            if ("lut_intensity" == key) {
                return "Color intensity"
            }
            if ("vertical_resolution" == key) {
                return "Crispy resolution"
            }
            val index = effectKeys.indexOfFirst { it == key }
            return if (index >= 0) effectLabels[index] else key
        }

        /**
         * Stacks three rounded layers: a three-stop gradient fill, a highlight that fades out over
         * the first 18% of its gradient, and a gradient outline drawn as a stroke. The border is
         * 1.2 dp; at density 2 that is 2.4 px. The outline layer is then inset by round(1.2) = 1
         * px, and its corner radius shrinks by 1.2. This keeps the stroke, which is centred on the
         * shape edge, inside the drawable's bounds.
         */
        @JvmStatic
        fun gradientActionButtonDrawable(ctx: Context, cornerRadius: Float): LayerDrawable {
            val borderWidth = ctx.resources.displayMetrics.density * 1.2f

            val bg = createShapeDrawable(
                    roundRectShape(cornerRadius),
                    intArrayOf(-16645629, -16250870, -15329767),
                    floatArrayOf(0f, 0.5f, 1f))

            val topHighlight = createShapeDrawable(
                    roundRectShape(cornerRadius),
                    intArrayOf(-1291845632, 0),
                    floatArrayOf(0f, 0.18f))

            val strokeInset = borderWidth / 2f
            val stroke = createShapeDrawable(
                    roundRectShape(cornerRadius - strokeInset),
                    intArrayOf(-436207616, 0, 0, 704643071),
                    floatArrayOf(0f, 0.25f, 0.75f, 1f)).apply {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = borderWidth
            }

            // Layer index 2 is the outline; only it is inset, and the fill and highlight cover the
            // full bounds.
            return LayerDrawable(arrayOf<Drawable>(bg, topHighlight, stroke)).also {
                val inset = Math.round(strokeInset)
                it.setLayerInset(2, inset, inset, inset, inset)
            }
        }

        /**
         * Any non-null value passes without effect; null goes to NullChecks.fail with a message
         * that names the parameter.
         */
        @JvmStatic
        fun checkNotNullParam(value: Any?, name: String) {
            if (value != null) {
                return
            }
            NullChecks.fail(name + " must not be null")
        }

        /**
         * RoundRectShape takes eight radii, an x and y value for each corner, so repeating one
         * radius gives uniform corners. The null inset and inner radii make the shape solid.
         */
        @JvmStatic
        fun roundRectShape(radius: Float): RoundRectShape =
            RoundRectShape(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), null, null)

        /**
         * Converts the fixed 1.5 dp border to pixels and also passes the density itself; at
         * density 3 the border is 4.5 px.
         */
        @JvmStatic
        fun createPaletteBackground(context: Context, palette: ColorPalette, radius: Float): PaletteBackground {
            val density = context.resources.displayMetrics.density
            return PaletteBackground(palette, radius, 1.5f * density, density)
        }

        /**
         * Overflow is only possible when both operands have the same sign, and it has happened
         * when the result's sign differs from a's. Long.MAX_VALUE + 1 wraps negative, so (a xor r)
         * < 0 while (a xor b) >= 0, and the call throws.
         */
        @JvmStatic
        fun addLongExact(a: Long, b: Long): Long {
            val r = a + b
            if ((a xor r) < 0L && (a xor b) >= 0L) {
                throw ArithmeticException("Addition overflows a long: $a + $b")
            }
            return r
        }

        /**
         * The product of two ints always fits in a long, so the exact result can be range-checked
         * before narrowing; 65536 * 65536 = 4294967296 exceeds Int.MAX_VALUE and throws.
         */
        @JvmStatic
        fun multiplyIntExact(a: Int, b: Int): Int {
            val r = a.toLong() * b
            if (r < Int.MIN_VALUE.toLong() || r > Int.MAX_VALUE.toLong()) {
                throw ArithmeticException("Multiplication overflows an int: $a * $b")
            }
            return r.toInt()
        }

        /**
         * Small factors take short paths. For -1, the only overflowing case is Long.MIN_VALUE,
         * whose negation has no positive counterpart. For other factors, the wrapped product is
         * divided back by a, and a quotient different from b shows that bits were lost.
         */
        @JvmStatic
        fun multiplyIntLongExact(a: Int, b: Long): Long = when (a) {
            -1 -> if (b == Long.MIN_VALUE)
                throw ArithmeticException("Multiplication overflows a long: $b * $a")
            else
                -b
            0 -> 0L
            1 -> b
            else -> {
                val r = b * a
                if (r / a != b) {
                    throw ArithmeticException("Multiplication overflows a long: $b * $a")
                }
                r
            }
        }

        /**
         * Uses the same divide-back test, plus explicit checks for Long.MIN_VALUE times -1. For a
         * = MIN_VALUE and b = -1, the product wraps back to MIN_VALUE and MIN_VALUE / -1 also
         * gives MIN_VALUE, so the division test alone would pass it.
         */
        @JvmStatic
        fun multiplyLongExact(a: Long, b: Long): Long = when {
            b == 1L -> a
            a == 1L -> b
            a == 0L || b == 0L -> 0L
            else -> {
                val r = a * b
                if (r / b != a || a == Long.MIN_VALUE && b == -1L || b == Long.MIN_VALUE && a == -1L) {
                    throw ArithmeticException("Multiplication overflows a long: $a * $b")
                }
                r
            }
        }

        /**
         * Subtracting 1 can only overflow at Int.MIN_VALUE. (a xor 1) < 0 holds for any negative
         * a, and (a xor r) < 0 holds only when the sign flipped, which for a negative a happens
         * only when MIN_VALUE wraps to MAX_VALUE.
         */
        @JvmStatic
        fun decrementExact(a: Int): Int {
            val r = a - 1
            if ((a xor r) < 0 && (a xor 1) < 0) {
                throw ArithmeticException(Texts.wrapInt(a, "Subtraction overflows an int: ", " - 1"))
            }
            return r
        }

        /**
         * Subtraction overflows only when the operands have opposite signs and the result's sign
         * differs from a's; Long.MIN_VALUE - 1 meets both tests and throws.
         */
        @JvmStatic
        fun subtractLongExact(a: Long, b: Long): Long {
            val r = a - b
            if ((a xor r) < 0L && (a xor b) < 0L) {
                throw ArithmeticException("Subtraction overflows a long: $a - $b")
            }
            return r
        }

        /**
         * Narrows to Int only when the value lies within the Int range, and throws
         * ArithmeticException otherwise.
         */
        @JvmStatic
        fun toIntExact(value: Long): Int {
            if (value > Int.MAX_VALUE.toLong() || value < Int.MIN_VALUE.toLong()) {
                throw ArithmeticException("Calculation overflows an int: $value")
            }
            return value.toInt()
        }

        /**
         * A null value is stored as NullMarker.instance, so the holder never receives null itself.
         */
        @JvmStatic
        fun wrapValue(value: Any?): StateHolder {
            return StateHolder(value ?: NullMarker.instance)
        }

        /**
         * Takes the zero-based month a date picker reports and stores it as one-based text, so
         * year 1995, month 0, day 9 saves "09.01.1995". custom_date_full and change_year are
         * written in the same apply. onSave runs right after the apply, and reads through the same
         * SharedPreferences instance already see the new values.
         */
        @JvmStatic
        fun saveCustomDate(year: Int, month: Int, day: Int, onSave: Runnable) {
            val value = formatDate(day, month + 1, year)
            (TapeeApp.settings.prefs as SharedPreferences).edit()
                .putString("custom_date", value)
                .putBoolean("custom_date_full", true)
                .putBoolean("change_year", true)
                .apply()
            onSave.run()
        }

        /**
         * Returns the first reason, in this order, why the view cannot be seen, or null when it is
         * attached, visible and not fully transparent. A detached view reports "notAttached"
         * whatever its visibility.
         */
        @JvmStatic
        fun getViewStateReason(view: View): String? = when {
            !view.isAttachedToWindow -> "notAttached"
            view.visibility == View.GONE -> "viewGone"
            view.visibility == View.INVISIBLE -> "viewInvisible"
            view.visibility != View.VISIBLE -> "viewNotVisible"
            view.alpha == 0f -> "viewAlphaZero"
            else -> null
        }

        /**
         * Always throws. The cast means a TypeRef that is not a ClassRef ends in
         * ClassCastException before the message is built, and a class with no qualified name is
         * shown as a placeholder.
         */
        @JvmStatic
        fun throwSerializerNotFound(ji: TypeRef) {
            val klass = (ji as ClassRef).qualifiedName()
            val fqClassName = klass ?: "<local class name not available>"
            throw SerializationError("Serializer for class '$fqClassName' is not found.\n" +
                    "Please ensure that class is marked as '@Serializable' and that the serialization compiler plugin is applied.\n")
        }

        /** Runs [action] for [cause] and attaches [cause] as suppressed to whatever the action throws. */
        @JvmStatic
        fun invokeCoroutine(collector: Collector, action: TriFunction, cause: Throwable?, continuation: SuspendContinuation): Any? {
            // The continuation doubles as a resumable frame: label 0 is the first call, and label
            // 1 is a resumption after action suspended. When an existing CatchFrame has the high
            // bit of its label set, the bit is cleared and that frame is reused; otherwise a new
            // frame wraps continuation. The cause is saved in the frame before invoking, so a
            // resumption can still attach it.
            val frame: CatchFrame
            if (continuation is CatchFrame && (continuation.label and Int.MIN_VALUE) != 0) {
                continuation.label -= Int.MIN_VALUE
                frame = continuation
            } else {
                frame = CatchFrame(continuation)
            }
            val pending = frame.result
            var original = cause
            // Both branches turn a thrown error into the value of failure instead of rethrowing at
            // once, so the suppressed-exception step below runs on either path.
            val failure: Throwable = when (frame.label) {
                0 -> {
                    Results.throwOnFailure(pending)
                    try {
                        frame.cause = cause
                        frame.label = 1
                        val outcome = action.invoke(collector, cause, frame)
                        if (outcome === SuspendState.COROUTINE_SUSPENDED) {
                            return outcome
                        }
                        return Unit
                    } catch (e: Throwable) {
                        e
                    }
                }
                1 -> {
                    original = frame.cause
                    try {
                        Results.throwOnFailure(pending)
                        return Unit
                    } catch (e: Throwable) {
                        e
                    }
                }
                else -> {
                    Checks.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // The original cause is attached only when it is a different object, since a throwable
            // cannot be suppressed by itself.
            if (original != null && original !== failure) {
                CoroutineHelpers.addSuppressed(failure, original)
            }
            throw failure
        }

        /**
         * Opens a date picker preset to the stored custom date, which is read as day.month.year. A
         * string that does not split into three parts is ignored, and a part that is not a number
         * leaves the calendar at today. When OverlayDialog.findHost finds a host, a spinner
         * DatePicker goes into an in-app overlay dialog. Otherwise the platform DatePickerDialog
         * is shown with dialogTheme, and DateSetListener receives the result.
         */
        @JvmStatic
        fun showDatePicker(activity: Activity, onDateSet: Runnable) {
            val cal = Calendar.getInstance()
            val stored = (TapeeApp.settings.prefs as SharedPreferences).getString("custom_date", null)
            if (stored != null) {
                // dropLastWhile removes empty trailing pieces, so a stored "09.01.1995." still
                // yields three parts.
                val parts = stored.split(Regex("\\.")).dropLastWhile { it.isEmpty() }
                if (parts.size == 3) {
                    try {
                        // Calendar.set takes year, zero-based month and day, the reverse of the
                        // stored order; all three numbers are parsed before set runs, so a bad
                        // part leaves the calendar untouched.
                        cal.set(parts[2].toInt(), parts[1].toInt() - 1, parts[0].toInt())
                    } catch (e: NumberFormatException) {
                        // Malformed stored date — fall back to the current date
                    }
                }
            }
            val year = cal.get(Calendar.YEAR)
            val month = cal.get(Calendar.MONTH)
            val day = cal.get(Calendar.DAY_OF_MONTH)
            val owner = OverlayDialog.findHost(activity)
            if (owner != null) {
                val baseContext = OverlayDialog.themedContext(activity, owner)
                val dialogView = LayoutInflater.from(baseContext).inflate(R.layout.view_date_spinner, null) as DatePicker
                dialogView.updateDate(year, month, day)
                // The picker is wrapped in a FrameLayout so it keeps its natural width and is
                // centred horizontally in the dialog body.
                val bodyContainer: ViewGroup = FrameLayout(baseContext).also { ct ->
                    ct.addView(dialogView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
                }
                val builder = DialogBuilder(baseContext)
                builder.setTitle("Change Date")
                val width = OverlayDialog.boundedSize(baseContext, 360, OverlayDialog.availableWidth(baseContext))
                // The dialog is created from the builder's content view before the body and
                // buttons are set, so the Cancel and OK actions can capture the dialog they
                // dismiss.
                val dialog = OverlayDialog(owner, builder.contentView, width, width)
                builder.setBody(bodyContainer)
                builder.setButtons("Cancel", DismissAction(dialog, 24), "OK", CompositeAction(1, dialog, dialogView, onDateSet))
                dialog.show()
            } else {
                val listener = DateSetListener(onDateSet)
                val dlg = DatePickerDialog(activity, R.style.dialogTheme, listener, year, month, day)
                dlg.setTitle("Change Date")
                dlg.show()
            }
        }

        /**
         * Returns true as soon as any character is a letter or has a code comparing at or above
         * 128 through SharedOps.compare; an empty string gives false.
         */
        @JvmStatic
        fun containsLetter(value: String): Boolean {
            for (i in value.indices) {
                val char = value[i]
                if (SharedOps.compare(char.code, 128) >= 0 || Character.isLetter(char)) return true
            }
            return false
        }

        /**
         * Builds the upgrade dialog from dialog_pro and shows it either as an OverlayDialog inside
         * a host found by OverlayDialog.findHost, or as a platform Dialog. A missing, finishing or
         * destroyed activity shows nothing but still runs dismissListener, so the dismissal
         * callback fires on that path too. Every button shares dismissRef, a one-slot array that
         * receives the dismiss action only after the dialog object exists. This lets the listeners
         * be created first and still close the right dialog.
         */
        @JvmStatic
        fun showProDialog(activity: Activity?, title: String?, primaryAction: Runnable?, secondaryLabel: String?, secondaryAction: RewardedAdAction?, dismissLabel: String?, dismissListener: DismissCallback?, adState: AdLoadState?) {
            if (activity == null || activity.isFinishing || activity.isDestroyed) {
                dismissListener?.run()
                return
            }
            val owner = OverlayDialog.findHost(activity)
            // The host counts as portrait only when it is a MainActivity whose layoutMode is 1;
            // the landscape padding and platform-dialog width below depend on this.
            val isPortrait = owner != null && (owner as MainActivity).layoutMode == 1
            val baseContext = if (owner != null) OverlayDialog.themedContext(activity, owner) else activity
            val contentRoot = LayoutInflater.from(baseContext).inflate(R.layout.dialog_pro, null)
            val dialogRoot = contentRoot.findViewById<View>(R.id.pro_dialog_root)
            val radius = activity.resources.displayMetrics.density * 20f
            val cardColor = activity.getColor(R.color.proSurface)
            val borderWidth = (activity.resources.displayMetrics.density * 2f).toInt()
            // The card is inset by the border width on every side, and its corners use the outer
            // radius minus that width so the ring keeps an even thickness. At density 3 the radius
            // is 60 px, the border 6 px and the inner radius 54 px; the inner radius never drops
            // below 0.
            val innerRadius = Math.max(0.0f, radius - borderWidth.toFloat())
            val gradientStart = activity.getColor(R.color.proGradientStart)
            val gradientEnd = activity.getColor(R.color.proGradientEnd)
            val borderDrawable = GradientBorderDrawable(radius, intArrayOf(gradientStart, gradientEnd, -11907241, gradientEnd, gradientStart))
            val cardDrawable = ShapeDrawable(RoundRectShape(floatArrayOf(innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, innerRadius), null, null))
            cardDrawable.paint.color = cardColor
            LayerDrawable(arrayOf<Drawable>(borderDrawable, cardDrawable)).let { ld ->
                ld.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth)
                dialogRoot.background = ld
            }
            val isLandscape = !isPortrait && activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            val density = activity.resources.displayMetrics.density
            val shortSide = Math.min(activity.resources.displayMetrics.widthPixels, activity.resources.displayMetrics.heightPixels)
            val badge = contentRoot.findViewById<View>(R.id.pro_dialog_badge)
            // makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so the badge reports its natural
            // height; the card's top margin is that height plus 10 dp.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
            badge.measure(widthSpec, widthSpec)
            (dialogRoot.layoutParams as ViewGroup.MarginLayoutParams).topMargin = badge.measuredHeight + (10f * density).toInt()
            val sidePadding = (24f * density).toInt()
            contentRoot.findViewById<View>(R.id.pro_dialog_content).let { v -> v.setPadding(sidePadding, ((if (isLandscape) 14f else 18f) * density).toInt(), sidePadding, ((if (isLandscape) 10f else 14f) * density).toInt()) }
            val metrics = activity.resources.displayMetrics
            // Two candidate widths: dialogWidth is 420 dp capped at 90% of the longer screen side
            // and is used in landscape; portraitWidth is 340 dp capped at 90% of the shorter side.
            val dialogWidth = Math.min((420f * density).toInt(), (Math.max(metrics.widthPixels, metrics.heightPixels) * 0.9f).toInt())
            val portraitWidth = Math.min((340f * density).toInt(), (shortSide * 0.9f).toInt())
            val dismissRef = arrayOfNulls<Runnable>(1)
            contentRoot.findViewById<TextView>(R.id.pro_dialog_title).text = title
            contentRoot.findViewById<TextView>(R.id.pro_dialog_message).visibility = 8
            val primaryBtn = contentRoot.findViewById<View>(R.id.pro_dialog_primary) as ProCtaButton
            // The button scale is the content width available inside a portrait card divided by a
            // 240 dp reference, capped at 1. At density 2 with a 600 px short side, portraitWidth
            // = min(680, 540) = 540. Then min(540, 600 - 64) = 536, minus 2 * 48 of padding, gives
            // 440. 440 / 480 is a scale of about 0.92, so both buttons are resized.
            val availableContentWidth = Math.min(portraitWidth, shortSide - (32f * density).toInt()) - sidePadding * 2
            val scale = Math.min(1.0f, availableContentWidth / (density * 240f))
            primaryBtn.applyScale(scale)
            if (scale < 1.0f) {
                val sz = ProCtaButton.buttonSize(activity, scale)
                primaryBtn.layoutParams.width = sz[0]
                primaryBtn.layoutParams.height = sz[1]
                contentRoot.findViewById<View>(R.id.pro_dialog_secondary).layoutParams.width = sz[0]
            }
            primaryBtn.setOnClickListener(ProButtonListener(dismissRef, primaryAction, 0))
            val secondaryBtn = contentRoot.findViewById<View>(R.id.pro_dialog_secondary)
            val secondaryLabelView = contentRoot.findViewById<TextView>(R.id.pro_dialog_secondary_label)
            if (secondaryLabel != null) {
                secondaryBtn.visibility = View.VISIBLE
                // When the clapper icon loads, it is sized to 95% of the label's text size and
                // keeps its intrinsic aspect ratio. With a 40 px text size and a 24 by 12
                // intrinsic drawable, it becomes 76 by 38. The icon replaces a single space
                // appended after two spacer spaces. ALIGN_CENTER exists only from API 29, so older
                // releases align it to the bottom.
                val ad = activity.getDrawable(R.drawable.ic_ad_clapper)
                val btnLabel: CharSequence
                if (ad == null) {
                    btnLabel = secondaryLabel
                } else {
                    val adSize = (secondaryLabelView.textSize * 0.95f).toInt()
                    ad.setBounds(0, 0, if (ad.intrinsicHeight > 0) Math.round(adSize.toFloat() * ad.intrinsicWidth / ad.intrinsicHeight) else adSize, adSize)
                    val alignment = if (Build.VERSION.SDK_INT >= 29) DynamicDrawableSpan.ALIGN_CENTER else DynamicDrawableSpan.ALIGN_BOTTOM
                    val sb = SpannableStringBuilder(secondaryLabel).append("  ")
                    btnLabel = sb
                    val start = sb.length
                    sb.append(" ")
                    sb.setSpan(ImageSpan(ad, alignment), start, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                secondaryLabelView.text = btnLabel
                secondaryBtn.contentDescription = "$secondaryLabel (ad)"
                secondaryBtn.setOnClickListener(ProButtonListener(dismissRef, secondaryAction, 1))
                // With an ad load state, AdLoadingUpdater receives the spinner, the label view,
                // the button, the built label and the idle description, and runs once right away.
                // cbRef holds a CompositeAction that refers back to cbRef itself. The same array
                // goes to the DetachListener, so the action and the detach handler share one slot.
                if (adState != null) {
                    val spinner = contentRoot.findViewById<View>(R.id.pro_dialog_secondary_spinner)
                    val idleCd = "$secondaryLabel (ad)"
                    val cbRef = arrayOfNulls<Runnable>(1)
                    val startSpin = AdLoadingUpdater(adState, spinner, secondaryLabelView, secondaryBtn, btnLabel, idleCd)
                    cbRef[0] = CompositeAction(7, secondaryBtn, startSpin, cbRef)
                    startSpin.run()
                    secondaryBtn.addOnAttachStateChangeListener(DetachListener(cbRef, 2))
                }
            }
            // The dismiss button only closes the dialog through the shared dismissRef slot; its
            // label comes from the caller and may be null.
            contentRoot.findViewById<TextView>(R.id.pro_dialog_dismiss).let { dismiss -> dismiss.text = dismissLabel; dismiss.setOnClickListener(DismissButtonListener(dismissRef, 6)) }
            // The overlay receives both candidate widths. dismissRef and the dismiss listener are
            // set before show, so no click or dismissal can find them unset.
            if (owner != null) {
                OverlayDialog(owner, contentRoot, dialogWidth, portraitWidth).let { host -> dismissRef[0] = DismissAction(host, 24); if (dismissListener != null) host.onDismiss = dismissListener; host.show() }
                return
            }
            val dlg = Dialog(activity)
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dlg.setContentView(contentRoot)
            dismissRef[0] = DismissAction(dlg, 25)
            // The platform dialog's window gets a transparent background so only the rounded card
            // is drawn, a width chosen by orientation with wrap-content height, and a strong dim
            // behind it.
            dlg.window?.let { w ->
                w.setBackgroundDrawable(ColorDrawable(0))
                w.setLayout(if (!isLandscape) portraitWidth else dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                w.setDimAmount(0.9411765f)
            }
            if (dismissListener != null) {
                dlg.setOnDismissListener(DismissForwarder(dismissListener, 2))
            }
            dlg.show()
        }

        /**
         * Pads the message to 22 characters so task names line up in the fine-level log; the
         * string is built even when the logger drops the line.
         */
        @JvmStatic
        fun logTask(task: ScheduledTask, queue: WorkQueue, message: String) {
            WorkRunner.logger.fine(queue.name + " " + String.format("%-22s", message) + ": " + task.name)
        }

        /** Orders settings like [effectKeys]; settings with unknown keys go last. */
        @JvmStatic
        fun sortByEffectOrder(settings: Collection<ClampedSize>): ArrayList<ClampedSize> {
            // Each of the 21 passes scans the whole collection, and the contains checks mean a
            // setting equal to one already placed appears only once in the result.
            val sorted = ArrayList<ClampedSize>(settings.size)
            for (i in 0 until 21) {
                val key = effectKeys[i]
                for (setting in settings) {
                    if (setting.key == key && !sorted.contains(setting)) {
                        sorted.add(setting)
                    }
                }
            }
            for (setting in settings) {
                if (!sorted.contains(setting)) {
                    sorted.add(setting)
                }
            }
            return sorted
        }

        /**
         * Parses an ISO-8601 duration into the shifted duration encoding, accepting only days
         * before T and hours, minutes and seconds after it, for example "PT1H30M" or "-P2DT0.5S".
         * Units must strictly decrease, so "PT30M1H" and a repeated unit are rejected. A sign
         * before P negates the total, and only seconds may carry a fraction.
         */
        @JvmStatic
        fun parseIsoDuration(input: String): Long {
            val length = input.length
            if (length == 0) {
                Checks.illegalArgument("The string is empty")
                return 0L
            }
            // skip sign
            val first = input[0]
            val signLength = if (first != '+' && first != '-') 0 else 1
            val negative = signLength > 0 && input.isNotEmpty() && CharOps.equalsChar(input[0], '-', false)
            if (length <= signLength) {
                Checks.illegalArgument("No components")
                return 0L
            }
            if (input[signLength] != 'P') {
                Failures.invalidFormat()
                return 0L
            }
            var offset = signLength + 1
            // at least one component expected
            if (offset == length) {
                Failures.invalidFormat()
                return 0L
            }
            var isTimeComponent = false
            var lastUnit: DurationUnitKind? = null
            var result = 0L
            while (offset < length) {
                // After T only time units are read; a second T, or a T as the last character, is
                // invalid. The pre-increment moves past T before the end check.
                if (input[offset] == 'T') {
                    // `T` may appear only once and not as the last char
                    if (!isTimeComponent && ++offset != length) {
                        isTimeComponent = true
                        continue
                    }
                    Failures.invalidFormat()
                    return 0L
                }
                // parse number
                var numEnd = offset
                while (numEnd < input.length) {
                    val c = input[numEnd]
                    if ((c < '0' || c > '9') && !StringOps.containsChar("+-.", c)) {
                        break
                    }
                    numEnd++
                }
                val number = input.substring(offset, numEnd)
                if (number.isEmpty()) {
                    Failures.invalidFormat()
                    return 0L
                }
                // parse unit
                offset += number.length
                // A number that runs to the end of the string has no unit letter after it, as in
                // "PT5".
                if (offset < 0 || offset >= input.length) {
                    Checks.illegalArgument("Missing unit for value $number")
                    return 0L
                }
                // Before T the only accepted unit is D; after T it must be H, M or S. As a result,
                // M always means minutes, never months.
                val unitChar = input[offset]
                offset++
                val unit = if (!isTimeComponent) {
                    if (unitChar != 'D') {
                        throw IllegalArgumentException("Invalid or unsupported duration ISO non-time unit: $unitChar")
                    }
                    DurationUnitKind.DAYS
                } else when (unitChar) {
                    'H' -> DurationUnitKind.HOURS
                    'M' -> DurationUnitKind.MINUTES
                    'S' -> DurationUnitKind.SECONDS
                    else -> throw IllegalArgumentException("Invalid duration ISO time unit: $unitChar")
                }
                // check the order of units
                if (lastUnit != null && lastUnit.compareTo(unit) <= 0) {
                    // compareTo follows DurationUnitKind's declaration order, and each unit must
                    // compare lower than the one before it, so hours may follow days but not the
                    // reverse.
                    Checks.illegalArgument("Unexpected order of duration components")
                    return 0L
                }
                val separator = StringOps.indexOfChar(number, '.', 0, 6)
                // For seconds with a dot after the first character, the whole part and the
                // fraction are converted separately: "1.5" adds 1 s, then ".5" becomes 500000000
                // ns and is added. A fraction whose rounded nanosecond count falls outside the
                // nanosecond range is rounded in milliseconds instead. A number starting with the
                // dot has separator 0 and goes to the whole-number path.
                if (unit == DurationUnitKind.SECONDS && separator > 0) {
                    // seconds with a fractional part
                    val intPart = Durations.plus(result, durationOf(parseLongClamped(number.substring(0, separator)), unit))
                    val frac = number.substring(separator).toDouble()
                    val fracNanos = UnitConversions.convert(frac, unit, DurationUnitKind.NANOSECONDS)
                    val fracPart: Long
                    if (!fracNanos.isNaN()) {
                        val rounded = Math.round(fracNanos)
                        if (-4611686018426999999L <= rounded && rounded < 4611686018427000000L) {
                            fracPart = fromNanos(rounded)
                        } else {
                            val fracMillis = UnitConversions.convert(frac, unit, DurationUnitKind.MILLISECONDS)
                            if (!fracMillis.isNaN()) {
                                fracPart = fromMillis(Math.round(fracMillis))
                            } else {
                                Checks.illegalArgument("Cannot round NaN value.")
                                fracPart = 0L
                            }
                        }
                    } else {
                        Checks.illegalArgument("Duration value cannot be NaN.")
                        fracPart = 0L
                    }
                    result = Durations.plus(intPart, fracPart)
                } else {
                    result = Durations.plus(result, durationOf(parseLongClamped(number), unit))
                }
                lastUnit = unit
            }
            return if (negative) Durations.negate(result) else result
        }

        /**
         * Units up to seconds are converted to nanoseconds directly: even Int.MAX_VALUE seconds is
         * about 2.1e18 ns, inside the encoding's nanosecond range. Larger units go through
         * durationOf, which can fall back to milliseconds.
         */
        @JvmStatic
        fun durationOfUnit(value: Int, unit: DurationUnitKind): Long =
            if (unit <= DurationUnitKind.SECONDS)
                fromNanos(TimeUnit.NANOSECONDS.convert(value.toLong(), unit.timeUnit))
            else
                durationOf(value.toLong(), unit)

        /**
         * An empty list returns EmptyItems.instance at once without suspending; otherwise all
         * pending values are awaited together through one AwaitAllTask.
         */
        @JvmStatic
        fun runAll(result: List<PendingValue>, continuation: SuspendContinuation): Any? = when {
            result.isEmpty() -> EmptyItems.instance
            else -> AwaitAllTask(result.toTypedArray()).await(continuation)
        }

        /**
         * maxInUnit is the nanosecond limit expressed in the source unit and truncated, so for
         * seconds it is 4611686018. Values within it are stored as nanoseconds. Larger values are
         * converted to milliseconds, clamped by SharedOps.clampMillis, and stored with the
         * millisecond flag bit.
         */
        @JvmStatic
        fun durationOf(value: Long, unit: DurationUnitKind): Long {
            val sourceUnit = unit.timeUnit
            val nanoUnit = TimeUnit.NANOSECONDS
            val maxInUnit = sourceUnit.convert(4611686018426999999L, nanoUnit)
            if (-maxInUnit <= value && value <= maxInUnit) {
                return fromNanos(nanoUnit.convert(value, sourceUnit))
            }
            return encodeOverflow(SharedOps.clampMillis(TimeUnit.MILLISECONDS.convert(value, sourceUnit)))
        }

        /**
         * Trace.beginSection rejects names longer than 127 characters, so longer names are cut to
         * that length.
         */
        @JvmStatic
        fun beginTraceSection(methodName: String) {
            Trace.beginSection(if (methodName.length > 127) methodName.substring(0, 127) else methodName)
        }

        /**
         * As in readStoredBoolean, a null key or the setting's own key skips the preference and
         * uses defaultValue. The result, stored or default, is clamped into [min, max], so with
         * min 0 and max 1 a stored 1.3 reads as 1.0.
         */
        @JvmStatic
        fun readStoredFloat(key: String?, self: ClampedSize): Float {
            val raw = if (key != null && !ValueChecks.areEqual(key, self.key))
                (TapeeApp.settings.prefs as SharedPreferences).getFloat(TaggedHolder.buildFxKey(key, self.key), self.defaultValue)
            else
                self.defaultValue
            return Math.max(self.min, Math.min(self.max, raw))
        }

        /** Binds [args] to [statement] at one-based positions. */
        @JvmStatic
        fun bindArgs(statement: SqlStatement, args: Array<Any?>?) {
            if (args != null) {
                var index = 0
                // index is incremented before binding, so args[0] binds to position 1. Booleans
                // become 1 or 0, Float widens to double, and the smaller integer types widen to
                // long; any other type throws, and a null array binds nothing.
                while (index < args.size) {
                    val arg = args[index]
                    index++
                    when (arg) {
                        null -> statement.bindNull(index)
                        is ByteArray -> statement.bindBlob(index, arg)
                        is Float -> statement.bindDouble(index, arg.toDouble())
                        is Double -> statement.bindDouble(index, arg)
                        is Long -> statement.bindLong(index, arg)
                        is Int -> statement.bindLong(index, arg.toLong())
                        is Short -> statement.bindLong(index, arg.toLong())
                        is Byte -> statement.bindLong(index, arg.toLong())
                        is String -> statement.bindText(index, arg)
                        is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
                        else -> throw IllegalArgumentException("Cannot bind $arg at index $index Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
                    }
                }
            }
        }

        /**
         * Because the gradient comes from a shader factory, ShapeDrawable rebuilds it for the
         * drawable's current size whenever its bounds change, instead of fixing it at creation.
         */
        @JvmStatic
        fun createShapeDrawable(shape: Shape, colors: IntArray, stops: FloatArray): ShapeDrawable =
            ShapeDrawable(shape).also { it.setShaderFactory(GradientShaderFactory(colors, stops, 0)) }

        /**
         * Descriptors that already hold a name set return it directly. For the rest, a new set of
         * all element names is built on each call, and duplicate names collapse into one entry.
         */
        @JvmStatic
        fun cachedNames(descriptor: TypeDescriptor): Set<String> {
            if (descriptor is NamedDescriptor) {
                return descriptor.names()
            }
            val names = HashSet<String>(descriptor.elementCount())
            val count = descriptor.elementCount()
            for (i in 0 until count) {
                names.add(descriptor.elementName(i))
            }
            return names
        }

        /**
         * Bounds are checked before order. Start 5, end 3 with size 10 passes the bounds and fails
         * as start greater than end, while start -1 or end 11 reports index out of bounds first.
         * An empty range, with start equal to end, is accepted.
         */
        @JvmStatic
        fun checkStartEnd(start: Int, end: Int, size: Int) {
            if (start >= 0 && end <= size) {
                if (start <= end) {
                    return
                }
                Checks.illegalArgument(Texts.joinPair("startIndex: ", start, end, " > endIndex: "))
                return
            }
            Errors.indexOutOfBounds(size, Strings.rangeMessage("startIndex: ", start, ", endIndex: ", end, ", size: "))
        }

        /**
         * Same rules as checkStartEnd, with fromIndex and toIndex named in the messages.
         */
        @JvmStatic
        fun checkFromTo(from: Int, to: Int, size: Int) {
            if (from >= 0 && to <= size) {
                if (from <= to) {
                    return
                }
                Checks.illegalArgument(Texts.joinPair("fromIndex: ", from, to, " > toIndex: "))
                return
            }
            Errors.indexOutOfBounds(size, Strings.rangeMessage("fromIndex: ", from, ", toIndex: ", to, ", size: "))
        }

        /**
         * A null or empty list gives the shared noItems array; any other list is copied into a new
         * array.
         */
        @JvmStatic
        fun toArrayOrEmpty(list: List<TypeDescriptor>?): Array<TypeDescriptor> =
            list?.takeIf { it.isNotEmpty() }?.toTypedArray() ?: noItems

        /**
         * Uses explicit comparisons instead of subtraction, which could overflow when the two
         * values are far apart.
         */
        @JvmStatic
        fun compareLongs(one: Long, another: Long): Int =
            if (one < another) -1 else if (one > another) +1 else 0

        /**
         * Adds one element per enum constant, named by the matching entryNames slot, or by the
         * constant's own name when that slot is null or out of range. Annotations from the
         * matching entryAnnotations slot go into the per-element list stored at result.added,
         * which is created on first use. The finished descriptor is then attached to a new
         * EnumCodec for the same entries.
         */
        @JvmStatic
        fun buildEnumDescriptor(
            name: String,
            entries: Array<out Enum<*>>,
            entryNames: Array<out String?>,
            entryAnnotations: Array<out Array<Annotation>?>
        ): EnumCodec {
            val result: GeneratedDescriptor = EnumTypeDescriptor(name, entries.size)
            var index = 0

            for (enumConstant in entries) {
                val elementName = (ArrayOps.getOrNull(index, entryNames) as String?) ?: enumConstant.name
                result.addElement(elementName, false)
                @Suppress("UNCHECKED_CAST")
                val annotations = ArrayOps.getOrNull(index, entryAnnotations) as Array<Annotation>?
                if (annotations != null) {
                    for (annotation in annotations) {
                        val perElement = result.elementAnnotations
                        var list = perElement[result.added]
                        if (list == null) {
                            list = ArrayList<Any?>(1)
                            perElement[result.added] = list
                        }
                        list.add(annotation)
                    }
                }
                index++
            }

            val serialDescriptor2 = EnumCodec(name, entries)
            serialDescriptor2.descriptor = result
            return serialDescriptor2
        }

        /**
         * A blank or null name is refused through Checks.illegalArgument, giving null if that call
         * returns.
         */
        @JvmStatic
        fun databaseBuilder(context: Context, klass: Class<*>, name: String?): DatabaseBuilder? {
            if (!StringOps.isBlank(name)) {
                return DatabaseBuilder(context, klass, name)
            }
            Checks.illegalArgument("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder")
            return null
        }

        /** Returns the first index whose character is a date character, or, with [invert], is not one. */
        @JvmStatic
        fun findTokenEnd(value: String, startIndex: Int, endIndex: Int, invert: Boolean): Int {
            // Date characters are digits, ASCII letters, the colon, control characters other than
            // tab, and anything from DEL upward; space, comma, slash, tab and similar characters
            // separate tokens. parseHttpDate calls this with invert false to skip separators and
            // with invert true to find where a token ends. endIndex is returned when nothing
            // matches.
            for (index in startIndex..<endIndex) {
                val char = value[index]
                val isDateChar = char < ' ' && char != '\t' ||
                        char >= '\u007F' ||
                        char in '0'..'9' ||
                        char in 'a'..'z' ||
                        char in 'A'..'Z' ||
                        char == ':'
                if (isDateChar == !invert) {
                    return index
                }
            }
            return endIndex
        }

        // Durations are kept shifted left by one bit; a set low bit marks millisecond precision.
        @JvmStatic
        fun encodeOverflow(millis: Long): Long = (millis shl 1) + 1L

        /**
         * Milliseconds that still fit the nanosecond range after multiplying by 1000000 are stored
         * as nanoseconds; larger values are clamped and stored with the millisecond flag.
         */
        @JvmStatic
        fun fromMillis(millis: Long): Long =
            if (-4611686018426L <= millis && millis < 4611686018427L) fromNanos(millis * 1000000L)
            else encodeOverflow(SharedOps.clampMillis(millis))

        /**
         * The shift leaves the low bit clear, which marks nanosecond precision; 5 ns is stored as
         * 10.
         */
        @JvmStatic
        fun fromNanos(nanos: Long): Long = nanos shl 1

        /**
         * Rounds toward negative infinity for a positive divisor. Kotlin division truncates toward
         * zero, so -7 / 2 would give -3, while here (-6) / 2 - 1 gives -4.
         */
        @JvmStatic
        fun floorDiv(dividend: Long, divisor: Long): Long {
            if (dividend >= 0L) {
                return dividend / divisor
            }
            return (dividend + 1L) / divisor - 1L
        }

        /**
         * Adding the modulus after the first % turns a negative remainder positive: divisor 7 and
         * value -3 give (-3 + 7) % 7 = 4. The divisor comes first in the parameter list.
         */
        @JvmStatic
        fun floorMod(divisor: Int, value: Long): Int {
            val mod = divisor.toLong()
            return ((value % mod + mod) % mod).toInt()
        }

        /**
         * Always produces day.month.year with a two-digit day and month and a four-digit year, the
         * layout showDatePicker splits on dots.
         */
        @JvmStatic
        fun formatDate(day: Int, month: Int, year: Int): String = "${padLeft(day, 2)}.${padLeft(month, 2)}.${padLeft(year, 4)}"

        /**
         * Rounds to the nearest whole unit, picking the unit that keeps the number below 1000:
         * 999499 ns prints as "999 µs", while 999500 ns rounds up to "1 ms". Negative values round
         * away from zero with matching thresholds. The seconds suffix has a trailing space so
         * every suffix is three characters, and %6s right-aligns the text to at least six
         * characters.
         */
        @JvmStatic
        fun formatDuration(nanos: Long): String {
            val text = if (nanos <= -999500000L) Texts.appendLong(StringBuilder(), (nanos - 500000000L) / 1000000000L, " s ")
            else if (nanos <= -999500L) Texts.appendLong(StringBuilder(), (nanos - 500000L) / 1000000L, " ms")
            else if (nanos <= 0L) Texts.appendLong(StringBuilder(), (nanos - 500L) / 1000L, " \u00b5s")
            else if (nanos < 999500L) Texts.appendLong(StringBuilder(), (nanos + 500L) / 1000L, " \u00b5s")
            else if (nanos < 999500000L) Texts.appendLong(StringBuilder(), (nanos + 500000L) / 1000000L, " ms")
            else Texts.appendLong(StringBuilder(), (nanos + 500000000L) / 1000000000L, " s ")
            return String.format("%6s", text)
        }
    }
}
