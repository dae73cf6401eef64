/*
 * Slides the layout's view s vertically when run, storing the started animator in O with listener
 * P. Mode 0 animates it back to translationY 0; any other mode moves it up.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class ActionBarAnimationTask implements Runnable {

	public final int mode;
	public final ActionBarOverlayLayout layout;

	public ActionBarAnimationTask(ActionBarOverlayLayout layout, int mode) {
		this.mode = mode;
		this.layout = layout;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0 -> {
				layout.a();
				layout.O = layout.s.animate().translationY(0f)
						.setListener(layout.P);
			}
			default -> {
				layout.a();
				// Moves the view up by its own height, e.g. a height of 56 gives translationY -56,
				// so it ends fully above its resting position.
				layout.O = layout.s.animate().translationY(-layout.s.getHeight())
						.setListener(layout.P);
			}
		}
	}
}
