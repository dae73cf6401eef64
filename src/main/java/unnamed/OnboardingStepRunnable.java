/*
 * One Runnable type covers several onboarding actions, chosen by the step code passed in: hiding
 * views, moving to the main screen, re-checking permissions, or fading in a step video.
 */
package unnamed;

import android.view.View;

import com.syvofen.tapee.Onboarding.OnboardingActivity;

public final class OnboardingStepRunnable implements Runnable {
    public final int step;
    public final OnboardingActivity activity;

    public OnboardingStepRunnable(OnboardingActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        OnboardingActivity activity = this.activity;
        int step = this.step;
        int hostCloseDelay = OnboardingActivity.HOST_CLOSE_DELAY;
        switch (step) {
            case 0:
                activity.compareView.setVisibility(View.GONE);
                return;
            case 1:
                // INVISIBLE keeps the view's layout space, unlike the GONE used for the compare
                // view.
                activity.ctaView.setVisibility(View.INVISIBLE);
                return;
            case 2:
                activity.goToMain();
                return;
            case 3:
                // The flag is cleared first. The activity then advances only if it is not
                // finishing or destroyed, onboarding is unfinished, the current step is
                // PERMISSIONS and hasAllPermissions passes.
                activity.permissionGranted = false;
                if (!activity.isFinishing() && !activity.isDestroyed() && !activity.onboardingDone && activity.currentStep() == OnboardingStep.PERMISSIONS && OnboardingActivity.hasAllPermissions(activity)) {
                    activity.advance();
                    return;
                }
                return;
            case 4:
                activity.fadeInVideoIfCurrent(activity.welcomeVideo, OnboardingStep.WELCOME);
                return;
            case 5:
                activity.fadeInVideoIfCurrent(activity.importVideo, OnboardingStep.IMPORT);
                return;
            // Any code outside 0 to 5, for example 6, lands here and fades in the permissions
            // video.
            default:
                activity.fadeInVideoIfCurrent(activity.permissionsVideo, OnboardingStep.PERMISSIONS);
                return;
        }
    }
}
