/*
 * Many unrelated Runnable bodies share this class: kind selects the body in run, and target holds
 * the object it acts on, cast to the type that body needs. The bodies include a list auto-scroll
 * loop, a 16 ms repost loop on df, an animator restart on c10, a recording countdown, Room's
 * invalidation refresh, LiveData's posted value, an OkHttp TaskRunner worker loop, a panel menu
 * rebuild and several one-call bodies. Some bodies repost this same instance, so it keeps running
 * until its stop condition holds. readInvalidatedIds serves only kind 7.
 */
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.syvofen.tapee.MainActivity
import com.syvofen.tapee.TapeeApp
import java.util.ArrayDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import okhttp3.internal.concurrent.TaskRunner

class MultiTaskRunnable(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Takes the target from ct.f and fixes kind to 18, which run handles in its else branch by
     * destroying a WebView.
     */
    constructor(ct: ct1) : this(ct.f, 18)

    /**
     * Collects the first column of every room_table_modification_log row with invalidated = 1 and
     * passes the ids through oi1.h. If that set is not empty, tracker.g.v() is called before the
     * set is returned; if tracker.g is null, t0.k or t0.o gets the message and null is returned.
     * Kind 7 calls it between db.E() and db.H().
     */
    fun readInvalidatedIds(): d81? {
        val tracker = target as lf0
        val ids = d81()
        val query = tracker.a.query(
            n8(24, "SELECT * FROM room_table_modification_log WHERE invalidated = 1;", null)
        )
        query.use { c ->
            while (c.moveToNext()) ids.add(c.getInt(0))
        }
        val invalidatedSet = oi1.h(ids)
        if (!invalidatedSet.p.isEmpty()) {
            if (tracker.g != null) {
                val g = tracker.g
                if (g != null) {
                    g.v()
                    return invalidatedSet
                }
                t0.k("Required value was null.")
                return null
            }
            t0.o("Required value was null.")
            return null
        }
        return invalidatedSet
    }

    override fun run() {
        when (kind) {
            0 -> {
                val helper = target as el0
                val listView = helper.r
                val scroller = helper.p
                if (helper.D) {
                    // helper.B marks the first frame: e and f become now, and because f is the
                    // previous-frame time used for the delta below, the first delta starts near
                    // zero.
                    if (helper.B) {
                        helper.B = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = now
                        scroller.g = -1L
                        scroller.f = now
                        scroller.h = 0.5f
                    }
                    // && binds tighter than ||, so scrolling stops when g is positive and now is
                    // past g + i, or when helper.g() is false; clearing D ends the loop because
                    // nothing is reposted.
                    if (scroller.g > 0L &&
                        AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i ||
                        !helper.g()
                    ) {
                        helper.D = false
                    } else {
                        // helper.C requests a single ACTION_CANCEL for the list, so its own touch
                        // handling stops before scrolling starts.
                        if (helper.C) {
                            helper.C = false
                            val uptimeMillis = SystemClock.uptimeMillis()
                            val event = MotionEvent.obtain(
                                uptimeMillis,
                                uptimeMillis,
                                MotionEvent.ACTION_CANCEL,
                                0.0f,
                                0.0f,
                                0
                            )
                            listView.onTouchEvent(event)
                            event.recycle()
                        }
                        if (scroller.f != 0L) {
                            val currentAnimationTimeMillis =
                                AnimationUtils.currentAnimationTimeMillis()
                            val a = scroller.a(currentAnimationTimeMillis)
                            val j = currentAnimationTimeMillis - scroller.f
                            scroller.f = currentAnimationTimeMillis
                            // The delta is elapsed ms × (4a − 4a²) × d, truncated by toInt; for
                            // example 16 ms with a = 0.5 and d = 10 gives 16 × 1 × 10 = 160.
                            helper.F.scrollListBy(
                                (
                                    j *
                                        (a * 4.0f + -4.0f * a * a) *
                                        scroller.d
                                    ).toInt()
                            )
                            listView.postOnAnimation(this)
                        } else {
                            // With f still 0 there is no previous frame time, so no delta is
                            // computed and the loop is not reposted.
                            t0.r("Cannot compute scroll delta before calling start()")
                        }
                    }
                }
            }

            1 -> {
                val controller = target as df
                val af1 = controller.a.O()
                if (af1 != null && (controller.o || controller.p)) {
                    val k1 = af1.k1
                    if (k1 != null) {
                        af1.S0 = k1.a(System.nanoTime())
                        af1.a0(false)
                    }
                    controller.m = controller.e(af1.S0)
                    // (m − 15) / 135 maps m from 15 to 150 onto 0 to 1; for example m = 82.5 gives
                    // 0.5.
                    controller.a.V((controller.m - 15.0f) / 135.0f)
                    val l = controller.m
                    // While o is set the loop repeats until m reaches 150, otherwise until it
                    // falls to 15; at the end m is recomputed from af1.N() and i(0) is called.
                    if (if (controller.o) l < 150.0f else l > 15.0f) {
                        controller.n.postDelayed(this, 16L)
                    } else {
                        controller.m = controller.e(af1.N())
                        controller.i(0)
                    }
                }
            }

            2 -> {
                val transition = target as cu
                transition.b.endViewTransition(transition.c)
                transition.d.d()
            }

            3 -> {
                val dialogFragment = target as ov
                dialogFragment.o0.onDismiss(dialogFragment.w0)
            }

            4 -> {
                val listView = target as ww
                listView.A = null
                listView.drawableStateChanged()
            }

            5 -> {
                val fastScroller = target as c10
                val z = fastScroller.z
                val state = fastScroller.A
                // Only states 1 and 2 go on, and state 1 cancels the running animator first. The
                // animator then restarts from its current value down to 0 over 500 ms, and the
                // state becomes 3.
                if (state != 1) {
                    if (state != 2) return
                } else {
                    z.cancel()
                }
                fastScroller.A = 3
                z.setFloatValues(z.getAnimatedValue() as Float, 0.0f)
                z.setDuration(500L)
                z.start()
            }

            6 -> (target as c70).y(true)

            7 -> {
                val tracker = target as lf0
                // The close lock is held across the checks and the read, and the finally below
                // releases it on every path, the early return included.
                val closeLock = tracker.a.`getCloseLock$room_runtime_release`()
                closeLock.lock()
                val tablesToRefresh: Set<*>? = try {
                    // Proceeds only when tracker.a() is true, e flips from true to false in one
                    // atomic step, and no transaction is open; concurrent runs therefore refresh
                    // at most once each time e is set.
                    if (!(tracker.a() && tracker.e.compareAndSet(true, false) &&
                            !tracker.a.inTransaction())
                    ) {
                        return
                    }
                    val db = (tracker.a.getOpenHelper() as y70).g()
                    db.E()
                    try {
                        val ids = readInvalidatedIds()
                        // db.D() runs only after the read succeeds, while db.H() follows in every
                        // case.
                        db.D()
                        ids
                    } finally {
                        db.H()
                    }
                } catch (e: IllegalStateException) {
                    // Either exception is logged, and az.p is used as the table set instead.
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    az.p
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    az.p
                } finally {
                    closeLock.unlock()
                }
                if (!tablesToRefresh!!.isEmpty()) {
                    // Each kf0 in tracker.i gets the set while tracker.i's lock is held, so the
                    // map cannot change while it is walked.
                    synchronized(tracker.i) {
                        val it = tracker.i.iterator()
                        while (it.hasNext()) {
                            ((it.next() as Map.Entry<*, *>).value as kf0).a(tablesToRefresh)
                        }
                    }
                }
            }

            8 -> {
                val liveData = target as LiveData<Any?>
                val obj: Any?
                synchronized(liveData.mDataLock) {
                    // The pending value is taken and replaced with LiveData.NOT_SET under the lock,
                    // so setValue runs outside the lock.
                    obj = liveData.mPendingData
                    liveData.mPendingData = LiveData.NOT_SET
                }
                liveData.setValue(obj)
            }

            9 -> {
                // Timer tick — runs every 200 ms to refresh the countdown label
                val activity = target as MainActivity
                val recording = activity.recording
                if (recording != null && recording.D()) {
                    val elapsed = SystemClock.elapsedRealtime() - activity.recordingStartTime
                    // With the 60 000 ms limit, 52 500 ms elapsed leaves 7 500 ms, which is inside
                    // the last 10 s, so the label shows (60 999 − 52 500) / 1000 = 8 as 0:08.
                    val remaining = 60_000L - elapsed
                    // At or past the limit the label hides, the flag and event are recorded,
                    // recording stops, and no further tick is posted.
                    if (remaining <= 0) {
                        activity.countdownLabel.visibility = View.GONE
                        activity.recordingLimitReached = true
                        TapeeApp.analytics.b(null, "recording_limit_reached")
                        activity.stopRecording()
                    } else {
                        if (remaining <= 10_000L) {
                            val secsLeft = (60_999L - elapsed) / 1000L
                            activity.countdownLabel.text = "0:${if (secsLeft < 10) "0" else ""}$secsLeft  ·  free limit"
                            // The haptic tick fires only when the label first turns visible, not
                            // on each refresh.
                            if (activity.countdownLabel.visibility != View.VISIBLE) {
                                activity.countdownLabel.visibility = View.VISIBLE
                                activity.countdownLabel.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            }
                        }
                        activity.handler.postDelayed(this, 200L)
                    }
                } else {
                    // With no recording running, the label is hidden and the loop ends.
                    activity.countdownLabel.visibility = View.GONE
                }
            }

            10 -> {
                // Stops the recording if it is still running
                val listener = (target as u70).q as ro0
                val recording = listener.a.recording
                if (recording != null && recording.D()) {
                    listener.a.stopRecording()
                }
            }

            11 -> {
                val searchText = target as SearchAutoComplete
                if (searchText.u) {
                    val imm = searchText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(searchText, 0)
                    searchText.u = false
                }
            }

            12 -> (target as StaggeredGridLayoutManager).D0()

            13 -> {
                val runner = target as TaskRunner
                while (true) {
                    // Tasks are taken from runner.c() while the runner's lock is held, and the
                    // loop exits when it returns null; each task itself runs outside the lock.
                    val task = synchronized(runner) { runner.c() } ?: return
                    val queue = task.c!!
                    val isLoggable = TaskRunner.i.isLoggable(Level.FINE)
                    // The -1 is never logged, because durations are logged only when FINE logging
                    // was on at the start, and then startNanos is set.
                    var startNanos: Long = -1
                    if (isLoggable) {
                        startNanos = System.nanoTime()
                        us1.log(task, queue, "starting")
                    }
                    try {
                        TaskRunner.a(runner, task)
                    } catch (th: Throwable) {
                        // When a task throws, this runnable is first handed back to the executor
                        // so the queue keeps draining, and then the error ends this loop.
                        try {
                            (runner.a.q as ThreadPoolExecutor).execute(this)
                            throw th
                        } finally {
                            if (isLoggable) {
                                us1.log(
                                    task,
                                    queue,
                                    "failed a run in " + us1.formatDuration(System.nanoTime() - startNanos)
                                )
                            }
                        }
                    }
                    if (isLoggable) {
                        us1.log(
                            task,
                            queue,
                            "finished run in " + us1.formatDuration(System.nanoTime() - startNanos)
                        )
                    }
                }
            }

            14 -> (target as Toolbar).v()

            15 -> {
                val actionBar = target as mg1
                val callback = actionBar.b
                val menu = actionBar.s()
                val menuBuilder = menu as? MenuBuilder
                // When menu is a MenuBuilder, w() and v() bracket the rebuild, with v() in
                // finally. If either panel callback returns false, the menu is cleared again and
                // left empty.
                menuBuilder?.w()
                try {
                    menu.clear()
                    if (!callback.onCreatePanelMenu(0, menu) ||
                        !callback.onPreparePanel(0, null, menu)
                    ) {
                        menu.clear()
                    }
                } finally {
                    menuBuilder?.v()
                }
            }

            16 -> {
                val owner = (target as vh1).e
                val queue = owner.c as t9
                // The new jt1 task is tied to queue and appended to queue.b; queue.e() is called
                // only when queue.c holds no task.
                val task: dt1 = jt1(owner)
                task.a = queue
                (queue.b as ArrayDeque<Any?>).add(task)
                if ((queue.c as dt1?) == null) {
                    queue.e()
                }
            }

            17 -> (target as rm1).n(0)

            else -> (target as WebView).destroy()
        }
    }
}
