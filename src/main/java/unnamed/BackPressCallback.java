/*
 * Routes a back press according to mode: 0 for a SearchPresenter, 1 for MainActivity, and any
 * other value for OnboardingActivity. handleOnBackPressed casts target to the type that matches
 * the mode, so the mode must agree with what was stored or the cast throws ClassCastException. The
 * activity constructor enables the callback at once. The presenter constructor starts it disabled
 * in mode 0.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.Onboarding.OnboardingActivity;

public final class BackPressCallback extends OnBackPressedCallback {
    public final int mode;
    public final Object target;

    public BackPressCallback(AppCompatActivity activity,int mode) {
        super(true);
        this.mode = mode;
        this.target = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (mode) {
            case 0:
                SearchPresenter presenter = (SearchPresenter) this.target;
                presenter.runPending(true);
                // Runs the presenter's own back handling only while its backCallback is enabled;
                // otherwise the press goes to presenter.dispatcher.
                if (presenter.backCallback.isEnabled()) {
                    presenter.handleBack();
                }else{
                    presenter.dispatcher.c();
                }
                break;
            case 1: //Mode 1 is for main activity
                MainActivity activity = (MainActivity) this.target;

                // An open dialog takes back first
                DialogPresenter dp = DialogPresenter.findTopDialog(activity);
                if (dp != null) { dp.dismiss(); break; }

                // Each check below consumes the press and stops at the first match, so their order
                // sets the priority: tutorial, selection mode, a back-pressured recording, a shown
                // result, a visible processing overlay, then the sharing screen.
                if (activity.tutorial != null && activity.tutorial.enabled) { activity.tutorial.skip(); break; }

                if (activity.selection.isActive()) { activity.selection.exit(); break; }

                if (activity.recording && activity.recorder != null && activity.recorder.isBackPressured()) {
                    activity.hideProcessing();
                    break;
                }

                if (activity.resultOverlay.resultShown) { activity.resultOverlay.hide(true); break; }

                if (activity.processingOverlay.view.getVisibility() == android.view.View.VISIBLE) {
                    activity.processingOverlay.cancel(); break;
                }

                if (activity.sharingVisible) { activity.returnToVideo(); break; }

                // Chain up
                setEnabled(false);
                // The callback is off only for this call and is re-enabled afterwards, so it is
                // active again for the next press.
                activity.getOnBackPressedDispatcher().c();
                setEnabled(true);
                break;
            default:
                OnboardingActivity onboarding = (OnboardingActivity) this.target;
                // Steps back one screen and skips a PERMISSIONS step once all permissions are
                // granted. For example, currentIndex 2 with a granted PERMISSIONS step at 1 goes
                // to step 0. From index 1 with that step at 0, the index becomes -1 and the
                // activity finishes.
                int nextIndex = onboarding.currentIndex - 1;
                if (nextIndex >= 0 && onboarding.steps.get(nextIndex) == OnboardingStep.PERMISSIONS && OnboardingActivity.hasAllPermissions(onboarding)) {
                    nextIndex--;
                }
                if (nextIndex >= 0) {
                    onboarding.showStepAt(nextIndex, true);
                } else {
                    onboarding.finish();
                }
                break;
        }
    }

    /**
     * Starts disabled, so it receives presses only after something enables it.
     */
    public BackPressCallback(SearchPresenter presenter) {
        super(false);
        this.mode = 0;
        this.target = presenter;
    }
}
