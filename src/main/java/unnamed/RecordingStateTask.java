/*
 * Moves the main screen into or out of recording mode, with the direction chosen by action.
 * Leaving recording may start ad initialization, queues MainActivity action 15 on the UI thread,
 * hides the indicator, notifies the OSD renderer and the activity, and refreshes the UI. Entering
 * recording prepares it before starting the timer. It then shows the indicator, puts the controls
 * into state 2 and the record button into state 1, and relabels the button for accessibility.
 */
package unnamed;

import android.view.View;

import com.syvofen.tapee.MainActivity;

public final class RecordingStateTask implements Runnable {
    // 0: leave recording mode; otherwise enter it.
    public final int action;
    public final ActivityHolder host;

    public RecordingStateTask(ActivityHolder activityHolder, int i) {
        this.action = i;
        this.host = activityHolder;
    }

    @Override
    public final void run() {
        int i = this.action;
        ActivityHolder activityHolder = this.host;
        switch (i) {
            case 0:
                MainActivity mainActivity = activityHolder.activity;
                // Ads are initialized only when both checks pass: the user is not Pro and
                // AdsInitializer.enabled is set.
                if (ProAccess.isNotPro() && AdsInitializer.enabled) {
                    AdsInitializer.initialize(mainActivity.getApplicationContext());
                }
                mainActivity.runOnUiThread(new MainActivityAction(mainActivity, 15));
                // The indicator is hidden before the stop callbacks and the UI refresh run.
                mainActivity.recordingIndicator.setVisibility(View.GONE);
                VhsOsdRenderer vhsOsdRenderer = mainActivity.osdRenderer;
                // osdRenderer may be null, so the renderer is told only when one exists; the steps
                // after it run either way.
                if (vhsOsdRenderer != null) {
                    vhsOsdRenderer.setRecording(false);
                }
                mainActivity.onRecordingStopped();
                mainActivity.refreshUi();
                break;
            default:
                MainActivity mainActivity2 = activityHolder.activity;
                mainActivity2.prepareRecording();
                mainActivity2.recordingTimer.start();
                mainActivity2.recordingIndicator.setVisibility(View.VISIBLE);
                mainActivity2.updateControls(2);
                mainActivity2.recordButton.setState(1);
                mainActivity2.recordButton.setContentDescription("Stop recording");
                break;
        }
    }
}
