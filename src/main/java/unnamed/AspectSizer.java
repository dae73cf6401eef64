/*
 * Computes the on-screen size of content with a given aspect ratio inside a width-by-height box,
 * according to the scale mode and rotation, and remembers the last result. updateSize picks one of
 * four sizing rules and swaps the ratio's role for odd quarter-turn rotations. It rounds to whole
 * pixels and stores the size in lastWidth and lastHeight, so callers learn only whether the size
 * changed since the previous call.
 */
package unnamed;

public final class AspectSizer {
    /**
     * Content width divided by height in its unrotated orientation, so an unrotated fit gives
     * width = height * aspectRatio.
     */
    public float aspectRatio;
    public int lastHeight;
    public int lastWidth;
    /**
     * Degrees; only whether rotation / 90 is odd matters, so 90 and 270 swap the ratio's role,
     * while 0, 180 and -90 (where % 2 gives -1) do not.
     */
    public int rotation;
    public ScaleMode scaleMode;

    public final boolean updateSize(int width, int height) {
        int resultWidth;
        int resultHeight;
        int changed;
        int newHeight;
        int newWidth;
        ScaleMode mode = this.scaleMode;
        if (mode == ScaleMode.FIT_CENTER) {
            // Rotated fit, where the box height takes the width's role: for a 1000x2000 box with
            // ratio 1.5, 2000 > 1500, so height becomes 1500 and width stays 1000.
            if ((this.rotation / 90) % 2 == 1) {
                if (((float) height) > ((float) width) * this.aspectRatio) {
                    // Adding 0.5 before the int cast rounds positive results to the nearest pixel,
                    // so 1499.6 becomes 1500.
                    newHeight = (int) ((((float) width) * this.aspectRatio) + 0.5d);
                    newWidth = width;
                } else {
                    newWidth = (int) ((((float) height) / this.aspectRatio) + 0.5d);
                    newHeight = height;
                }
            } else if (((float) width) > ((float) height) * this.aspectRatio) {
                newWidth = (int) ((((float) height) * this.aspectRatio) + 0.5d);
                newHeight = height;
            } else {
                newHeight = (int) ((((float) width) / this.aspectRatio) + 0.5d);
                newWidth = width;
            }
        } else {
            int rotation = this.rotation;
            if (mode == ScaleMode.FIT_WIDTH) {
                if ((rotation / 90) % 2 == 1) {
                    // A zero side yields 0x0 rather than a size derived from the other side alone.
                    if (width == 0 || height == 0) {
                        newHeight = 0;
                        newWidth = 0;
                    } else {
                        newHeight = (int) ((((float) width) * this.aspectRatio) + 0.5d);
                        newWidth = width;
                    }
                } else if (width == 0 || height == 0) {
                    newHeight = 0;
                    newWidth = 0;
                } else {
                    newHeight = (int) ((((float) width) / this.aspectRatio) + 0.5d);
                    newWidth = width;
                }
            } else if (mode == ScaleMode.FIT_HEIGHT) {
                if ((rotation / 90) % 2 == 1) {
                    if (width == 0 || height == 0) {
                        newWidth = 0;
                        newHeight = 0;
                    } else {
                        newWidth = (int) ((((float) height) / this.aspectRatio) + 0.5d);
                        newHeight = height;
                    }
                } else if (width == 0 || height == 0) {
                    newWidth = 0;
                    newHeight = 0;
                } else {
                    newHeight = height;
                    newWidth = (int) ((((float) height) * this.aspectRatio) + 0.5d);
                }
            } else if ((rotation / 90) % 2 == 1) {
                if (width == 0 || height == 0) {
                    newWidth = 0;
                    newHeight = 0;
                } else if (this.aspectRatio > (((float) height) * 1.0f) / ((float) width)) {
                    newHeight = (int) ((((float) width) * this.aspectRatio) + 0.5d);
                    newWidth = width;
                } else {
                    newWidth = (int) ((((float) height) / this.aspectRatio) + 0.5d);
                    newHeight = height;
                }
            } else if (width == 0 || height == 0) {
                newWidth = 0;
                newHeight = 0;
            } else if (this.aspectRatio > (((float) width) * 1.0f) / ((float) height)) {
                newWidth = (int) ((((float) height) * this.aspectRatio) + 0.5d);
                newHeight = height;
            } else {
                newHeight = (int) ((((float) width) / this.aspectRatio) + 0.5d);
                newWidth = width;
            }
        }
        // The new size is always stored, but the result is true only when it differs from the
        // previous call; the fields start at 0, so a first result of 0x0 reports no change.
        if (newWidth == this.lastWidth && newHeight == this.lastHeight) {
            resultWidth = newWidth;
            resultHeight = newHeight;
            changed = 0;
        } else {
            changed = 1;
            resultWidth = newWidth;
            resultHeight = newHeight;
        }
        this.lastWidth = resultWidth;
        this.lastHeight = resultHeight;
        return changed != 0;
    }
}
