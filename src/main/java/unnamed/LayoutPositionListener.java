/*
 * Reacts to layout changes on the main camera screen in one of two modes. Mode 0 spreads five bar
 * buttons evenly along the bottom bar, shrinking them when they don't fit. It then lines up the
 * shutter, mode button, zoom pill, progress indicator and thumbnail with the computed slots and
 * asks the activity to refresh its overlays. The other mode checks whether the listened view's
 * size changed while the filter panel or the filter options panel is shown. If so, it posts
 * activity task 27 to the UI handler instead of acting during layout.
 */
package unnamed;

import android.view.View;

import com.syvofen.tapee.MainActivity;
import com.syvofen.tapee.R;

public final class LayoutPositionListener implements View.OnLayoutChangeListener {

    public final int mode;
    public final MainActivity activity;

    public LayoutPositionListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (mode) {
            case 0:
                // Nothing is placed until both the bar and the gallery button exist, and the
                // overlay refresh is skipped as well.
                if (activity.bottomBar != null && activity.galleryButton != null) {
                    float density = activity.getResources().getDisplayMetrics().density;
                    // Nominal button size of 66 dp, converted to pixels.
                    float buttonSize = 66.0F * density;
                    int orientation = activity.orientation;
                    // Orientation 2 lays the slots along the bar's width; orientations 0 and 1 lay
                    // them along its height.
                    boolean horizontal = orientation == 2;
                    View[] buttons;
                    // Each orientation has its own five buttons in slot order, and the slot
                    // indices are reused below to place the other views.
                    if (orientation == 0) {
                        buttons = new View[]{activity.galleryButton, activity.flipButton, activity.shutterButton,
                                activity.modeButton, activity.settingsButton};
                    } else if (orientation == 1) {
                        buttons = new View[]{activity.galleryButton, activity.flipButton, activity.settingsButton,
                                activity.filterButton, activity.timerButton};
                    } else {
                        buttons = new View[]{activity.timerButton, activity.filterButton, activity.settingsButton,
                                activity.flipButton, activity.galleryButton};
                    }
                    boolean portrait = orientation == 0;
                    // In portrait the buttons are inset from both ends and only spaced between each other.
                    float inset = portrait ? 12.0F * density : 0.0F;
                    View bar = activity.bottomBar;
                    float start = (horizontal ? bar.getPaddingLeft() : bar.getPaddingTop()) + inset;
                    float available = (horizontal ? bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()
                            : bar.getHeight() - bar.getPaddingTop() - bar.getPaddingBottom()) - inset * 2.0F;
                    int count = buttons.length;
                    // With the orientation 0 inset, gaps fall only between buttons (count - 1);
                    // otherwise there is also one before the first and one after the last (count +
                    // 1).
                    int gaps = portrait ? count - 1 : count + 1;
                    float scale;
                    // A bar with no usable length yet keeps full size and zero offsets.
                    if (available <= 0.0F) {
                        scale = 1.0F;
                    } else {
                        // Reserves at least 4 dp per gap and never enlarges. For example, density
                        // 1, 5 buttons, 6 gaps and 320 px available give (320 - 24) / 330 ≈ 0.897.
                        scale = Math.min(1.0F, (available - gaps * 4 * density) / (count * buttonSize));
                    }
                    float[] offsets = new float[count];
                    // When everything fits at full size the offsets stay zero, so the buttons
                    // remain where the layout put them.
                    if (scale < 1.0F) {
                        float scaledSize = buttonSize * scale;
                        // The leftover length is shared equally among the gaps. Continuing the
                        // example, the scaled size is ≈ 59.2, so the gap is (320 - 296) / 6 = 4.
                        float gap = (available - count * scaledSize) / gaps;
                        for (int index = 0; index < count; index++) {
                            // The target centre of a slot is the sizes of the earlier slots plus
                            // half its own, plus the gaps before it and the bar start. Outside
                            // orientation 0 there is one extra leading gap. In the example, slot
                            // 0's centre is 29.6 + 4 + padding.
                            float center = (index + 0.5F) * scaledSize
                                    + ((portrait ? (float) index : index + 1) * gap + start);
                            View button = buttons[index];
                            float origin;
                            int extent;
                            if (horizontal) {
                                origin = button.getLeft();
                                extent = button.getWidth();
                            } else {
                                origin = button.getTop();
                                extent = button.getHeight();
                            }
                            // The offset is the distance from the button's current laid-out centre
                            // to its target centre, along the bar's axis.
                            offsets[index] = center - (extent / 2.0F + origin);
                        }
                    }
                    for (int index = 0; index < count; index++) {
                        MainActivity.applyScaleAndOffset(buttons[index], scale, offsets[index], horizontal);
                    }
                    View zoomPill = activity.findViewById(R.id.zoom_pill);
                    // Outside orientation 0 the thumbnail frame is reset to full size with no
                    // offset.
                    if (orientation != 0) {
                        MainActivity.applyScaleAndOffset(activity.thumbnailFrame, 1.0F, 0.0F, false);
                    }
                    // Orientation 2 lists the same buttons as orientation 1 in reverse order.
                    // Swapping the slot pairs therefore keeps the mode button midway between the
                    // filter and timer slots, and the zoom pill between the gallery and flip
                    // slots.
                    if (orientation == 1) {
                        MainActivity.applyScaleAndOffset(activity.shutterButton, scale, offsets[2], false);
                        MainActivity.applyScaleAndOffset(activity.modeButton, scale, (offsets[3] + offsets[4]) / 2.0F, false);
                        MainActivity.applyScaleAndOffset(zoomPill, scale, (offsets[0] + offsets[1]) / 2.0F, false);
                        // The progress indicator follows the shutter's slot but is never scaled.
                        MainActivity.applyScaleAndOffset(activity.shutterProgress, 1.0F, offsets[2], false);
                    } else if (orientation == 2) {
                        MainActivity.applyScaleAndOffset(activity.shutterButton, scale, offsets[2], true);
                        MainActivity.applyScaleAndOffset(activity.modeButton, scale, (offsets[0] + offsets[1]) / 2.0F, true);
                        MainActivity.applyScaleAndOffset(zoomPill, scale, (offsets[3] + offsets[4]) / 2.0F, true);
                        MainActivity.applyScaleAndOffset(activity.shutterProgress, 1.0F, offsets[2], true);
                    } else {
                        // In orientation 0 the shutter is itself one of the five buttons. Only its
                        // progress indicator and the thumbnail frame follow slots 2 and 0, and the
                        // zoom pill, filter and timer are reset.
                        MainActivity.applyScaleAndOffset(activity.shutterProgress, 1.0F, offsets[2], false);
                        MainActivity.applyScaleAndOffset(activity.thumbnailFrame, 1.0F, offsets[0], false);
                        MainActivity.applyScaleAndOffset(zoomPill, 1.0F, 0.0F, false);
                        MainActivity.applyScaleAndOffset(activity.filterButton, 1.0F, 0.0F, false);
                        MainActivity.applyScaleAndOffset(activity.timerButton, 1.0F, 0.0F, false);
                        View logo = activity.findViewById(R.id.logo);
                        // The logo is shown only if it fits wholly between the filter button's
                        // bottom and the zoom pill's top. INVISIBLE keeps its layout space.
                        logo.setVisibility(logo.getTop() >= activity.filterButton.getBottom()
                                && logo.getBottom() <= zoomPill.getTop() ? View.VISIBLE : View.INVISIBLE);
                    }
                    // Called last, after every position in this pass has been applied.
                    activity.refreshOverlayPositions();
                }
                return;
            default:
                byte[] bytes = MainActivity.SHARED_BYTES;
                View panel;
                if (activity.filterPanelOpen) {
                    panel = activity.findViewById(R.id.filter_panel_frame);
                } else {
                    FilterOptionsPanel options = activity.filterOptions;
                    panel = options != null && options.shown ? activity.findViewById(R.id.filter_options_frame) : null;
                }
                // Only a real change in this view's width or height posts the task, so repeated
                // layouts at the same size post nothing. The task runs later on the UI handler,
                // outside this layout pass.
                if (panel != null && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
                    activity.uiHandler.post(new ActivityTask(activity, 27));
                }
                return;
        }
    }
}
