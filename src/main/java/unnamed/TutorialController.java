/*
 * Drives a first-run bubble tour over the main camera screen. waitForLayout retries until an
 * anchor view's size settles and then adds a full-screen bubble overlay; showStepFrom walks the
 * fixed step table, skipping targets that are not visible, and hands over to showSwipeStep and
 * then showFilterStep, each of which falls through to the next stage when its views are missing.
 * skip jumps one stage ahead, and complete tears down the overlay once and puts the activity back
 * into normal mode. stepIndex, awaitingSwipe, ready and finished record which stage is showing.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;
import com.syvofen.tapee.TapeeApp;

import java.util.Arrays;

public final class TutorialController {
    public final ActivityHolder activityHolder;
    public final MainActivity activity;
    /**
     * Set only while the swipe stage is showing; skip and showFilterStep use it to decide whether
     * the swipe hint must be withdrawn.
     */
    public boolean awaitingSwipe;
    public boolean finished;
    /**
     * Set when the final filter stage is shown, so that skip then ends the tour instead of
     * advancing.
     */
    public boolean ready;
    public TutorialBubbleView tutorialBubbleView;
    public boolean enabled = false;
    /**
     * -1 before any step; 0 to 5 index the table below, 6 is the swipe stage and 7 is the filter
     * stage.
     */
    public int stepIndex = -1;
    /**
     * Each entry holds a title, the id of the view to point at, a placement code and the
     * description text; showStepFrom assumes exactly six entries.
     */
    public static final TutorialStep[] steps = {new TutorialStep("Filter options", R.id.filter_options, 2, "Tap to customize your filter."), new TutorialStep("Zoom", R.id.zoom_pill, 3, "Hold T to zoom in. Hold W to zoom out."), new TutorialStep("Record", R.id.record, 2, "Tap to record. Tap again to stop."), new TutorialStep("Video or photo", R.id.modes, 2, "Tap to switch between video and photo mode."), new TutorialStep("Import", R.id.gallery, 3, "Use filters on your own videos and photos."), new TutorialStep("Settings", R.id.config, 3, "Tap to open more options.")};
    /**
     * The six table steps plus the swipe and filter stages; used as the denominator of the
     * progress text.
     */
    public static final int stepCount = 8;

    public TutorialController(MainActivity activity, ActivityHolder activityHolder) {
        this.activity = activity;
        this.activityHolder = activityHolder;
    }

    /**
     * True only from the filter stage until the tour ends, since ready is raised nowhere earlier
     * in this class.
     */
    public final boolean isStepActive() {
        return this.enabled && this.ready && !this.finished;
    }

    /**
     * expectedWidth and expectedHeight are the anchor size to match; any other size is handed on to a retry posted 150 ms
     * later.
     */
    public final void waitForLayout(final View anchor, final int expectedWidth, final int expectedHeight, long currentTime) {
        // Stops retrying once the tour is disabled or the activity is going away, so no overlay is
        // attached to a dying window.
        if (this.enabled && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            int width = anchor.getWidth();
            int height = anchor.getHeight();
            // Starts once the anchor keeps its laid-out size, or after waiting 3 s
            if ((width > 0 && height > 0 && width == expectedWidth && height == expectedHeight && this.activity.hasWindowFocus() && !anchor.isLayoutRequested()) || currentTime >= 3000) {
                TapeeApp.analytics.logEvent(null, "tutorial_start");
                final MainActivity activity = this.activity;
                View findViewById = activity.findViewById(R.id.main_root);
                TutorialBubbleView tutorialBubbleView = new TutorialBubbleView(activity, (ViewGroup) findViewById);
                this.tutorialBubbleView = tutorialBubbleView;
                // Raises the overlay by 60 dp so it is drawn above sibling views with lower
                // elevation.
                tutorialBubbleView.setElevation(activity.getResources().getDisplayMetrics().density * 60.0f);
                tutorialBubbleView.setListener(new ControllerHolder(this, 21));
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(tutorialBubbleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The first step is shown from a posted task, after the overlay has been added.
                tutorialBubbleView.post(new ControllerTask(this, 2));
                return;
            }
            // Not ready yet: check again in 150 ms, passing the size just measured along with
            // currentTime to the retry.
            anchor.postDelayed(new LayoutRetryTask(this, anchor, width, height, currentTime), 150L);
        }
    }

    public final void skip() {
        if (this.enabled && !this.finished) {
            // The logged step is one-based; skipping before any step is shown logs 0.
            int i = this.stepIndex + 1;
            Bundle bundle = new Bundle();
            bundle.putInt("step", i);
            TapeeApp.analytics.logEvent(bundle, "tutorial_skipped");
            // Each skip moves one stage ahead: from the filter stage the tour ends without the
            // completion event, from the swipe stage it goes to filters, and from any table step
            // it jumps to the swipe stage.
            if (this.ready) {
                complete(false);
            } else if (this.awaitingSwipe) {
                showFilterStep();
            } else {
                showSwipeStep();
            }
        }
    }

    public final void complete(boolean emit) {
        if (!this.finished) {
            if (emit) {
                TapeeApp.analytics.logEvent(null, "tutorial_complete");
            }
            // Set first so that any repeated call is a no-op.
            this.finished = true;
            this.awaitingSwipe = false;
            TutorialBubbleView tutorialBubbleView = this.tutorialBubbleView;
            if (tutorialBubbleView != null) {
                // Callback and highlight are cleared before the fade, so the vanishing overlay
                // neither calls back nor keeps its highlight.
                tutorialBubbleView.callback = null;
                tutorialBubbleView.highlightView = null;
                BubbleTask endAction = new BubbleTask(tutorialBubbleView, 1);
                // Fades out only when shown and attached; otherwise runs the end action after the same delay
                if (tutorialBubbleView.shown && tutorialBubbleView.isAttachedToWindow()) {
                    tutorialBubbleView.bubbleView.animate().cancel();
                    tutorialBubbleView.dimView.animate().alpha(0.0f).setDuration(300L).start();
                    tutorialBubbleView.animate().alpha(0.0f).setDuration(300L).withEndAction(endAction).start();
                } else {
                    tutorialBubbleView.container.postDelayed(endAction, 300L);
                }
                // The controller drops its reference at once; the end action, which runs after 300
                // ms either way, is left to finish with the view.
                this.tutorialBubbleView = null;
            }
            MainActivity activity = this.activityHolder.activity;
            byte[] bArr = MainActivity.sharedBytes;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // The activity-side reset runs only if the activity's controller is still enabled
                // and the activity is alive; it saves firstStart as true and returns that
                // controller's fields to their initial values, finished included.
                if (activity.tutorialController.enabled) {
                    activity.setTutorialMode(false);
                    ((SharedPreferences) TapeeApp.settings.prefs).edit().putBoolean("firstStart", true).apply();
                    TutorialController tutorialController = activity.tutorialController;
                    tutorialController.stepIndex = -1;
                    tutorialController.enabled = false;
                    tutorialController.awaitingSwipe = false;
                    tutorialController.ready = false;
                    tutorialController.finished = false;
                    if (!activity.paused) {
                        activity.restoreControls();
                    }
                    activity.refreshControls();
                    activity.filterAdapter.refreshLockState();
                    // Falls back to index 0 when no filter named boostr exists.
                    int indexOf = Arrays.asList(FilterList.names).indexOf("boostr");
                    int boostrIndex = indexOf >= 0 ? indexOf : 0;
                    // Without imported media, the filter is only selected and saved; with imported
                    // media, applyFilter handles the switch.
                    if (activity.importedVideo == null && activity.importedPhoto == null) {
                        activity.filterIndex = boostrIndex;
                        activity.filterName = FilterList.names[boostrIndex];
                        ((SharedPreferences) TapeeApp.settings.prefs).edit().putInt("last_filter", boostrIndex).apply();
                        FilterAdapter filterAdapter = activity.filterAdapter;
                        int previousSelected = filterAdapter.selected;
                        // Both the old and the new row are refreshed so the highlight moves;
                        // nothing is notified if that index was already selected.
                        if (boostrIndex != previousSelected) {
                            filterAdapter.selected = boostrIndex;
                            filterAdapter.notifyItemChanged(previousSelected);
                            filterAdapter.notifyItemChanged(boostrIndex);
                        }
                    } else {
                        activity.applyFilter(boostrIndex);
                    }
                    if (!activity.cameraRunning && !activity.paused) {
                        activity.startCamera();
                    }
                }
            }
        }
    }

    public final void showSwipeStep() {
        View findViewById = this.activity.findViewById(R.id.camera_container);
        View findViewById2 = this.activity.findViewById(R.id.render_view2);
        // The swipe stage needs both views and a laid-out render view; otherwise the tour goes
        // straight to the filter stage.
        if (findViewById != null && findViewById2 != null && findViewById2.getWidth() != 0) {
            this.stepIndex = 6;
            this.awaitingSwipe = true;
            TutorialBubbleView tutorialBubbleView = this.tutorialBubbleView;
            tutorialBubbleView.highlightView = findViewById2;
            tutorialBubbleView.animating = false;
            // Anchors on the camera container while highlighting the render view, and shows only a
            // caption with the step bubble hidden.
            tutorialBubbleView.clearAnchor();
            tutorialBubbleView.setAnchor(findViewById);
            tutorialBubbleView.placement = 4;
            tutorialBubbleView.showingCaption = true;
            tutorialBubbleView.captionTextView.setText("Swipe up and down");
            tutorialBubbleView.captionView.setContentDescription("Swipe up and down");
            tutorialBubbleView.bubbleView.animate().cancel();
            tutorialBubbleView.bubbleView.setAlpha(0.0f);
            tutorialBubbleView.bubbleView.setVisibility(View.GONE);
            tutorialBubbleView.captionView.setVisibility(View.VISIBLE);
            tutorialBubbleView.animateIn(tutorialBubbleView.captionView);
            MainActivity activity = this.activityHolder.activity;
            byte[] bArr = MainActivity.sharedBytes;
            activity.showSwipeHint(0L);
            return;
        }
        showFilterStep();
    }

    public final void showFilterStep() {
        // The flag is read and cleared first, so the swipe hint is torn down only when this call
        // actually leaves the swipe stage.
        boolean z = this.awaitingSwipe;
        this.awaitingSwipe = false;
        if (z) {
            MainActivity activity = this.activityHolder.activity;
            activity.handler.removeCallbacks(activity.swipeHintTask);
            activity.swipeHintVisible = false;
            activity.updateSwipeHint();
            View view = activity.swipeHintView;
            if (view != null && view.getVisibility() == View.VISIBLE) {
                activity.swipeHintView.animate().cancel();
                activity.swipeHintView.animate().alpha(0.0f).setDuration(200L).withEndAction(new ActivityTask(activity, 5));
            }
        }
        View filterButton = this.activity.findViewById(R.id.filter_button);
        // With no usable filter button, the tour ends as a normal completion and logs
        // tutorial_complete.
        if (filterButton == null || filterButton.getVisibility() != View.VISIBLE || filterButton.getWidth() <= 0) {
            complete(true);
            return;
        }
        // Final stage: ready switches skip to ending the tour and makes isStepActive true.
        this.stepIndex = 7;
        this.ready = true;
        TutorialBubbleView tutorialBubbleView = this.tutorialBubbleView;
        String progressText = stepCount + " of " + stepCount;
        tutorialBubbleView.highlightView = filterButton;
        tutorialBubbleView.animating = true;
        tutorialBubbleView.animationStart = SystemClock.uptimeMillis();
        tutorialBubbleView.showStep(filterButton, 2, "Filters", "Tap to see all filters.", progressText);
    }

    /**
     * Like waitForLayout, this does nothing once the tour is disabled or the activity is finishing
     * or destroyed.
     */
    public final void showStepFrom(int startIndex) {
        if (!this.enabled || this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        // Shows the first step whose target view is visible and laid out
        for (int index = startIndex; index < 6; index++) {
            View target = this.activity.findViewById(steps[index].viewId);
            if (target != null && target.getVisibility() == View.VISIBLE && target.getWidth() > 0) {
                this.stepIndex = index;
                TutorialStep step = steps[index];
                TutorialBubbleView tutorialBubbleView = this.tutorialBubbleView;
                int placement = step.placement;
                String title = step.title;
                String description = step.description;
                // Progress follows table position, not the number of steps actually shown: entry 2
                // reads "3 of 8" even if entry 1 was skipped.
                String progressText = (index + 1) + " of " + stepCount;
                tutorialBubbleView.highlightView = null;
                tutorialBubbleView.animating = false;
                tutorialBubbleView.showStep(target, placement, title, description, progressText);
                return;
            }
        }
        // When no remaining table target is usable, the tour moves on to the swipe stage.
        showSwipeStep();
    }
}
