/*
 * Renderer variant that draws text in the sans-serif-medium typeface, with the date-time caption
 * at the lower left and the logo at the lower right.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;

public final class SansMediumRenderer extends VhsOsdRenderer {
    public SansMediumRenderer(Context context) {
        super(context);
    }

    @Override
    public final Typeface loadFont() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    @Override
    public final void drawCaption(Canvas canvas, float width, float height, float scale, String timeStr, String dateStr) {
        // Sizes grow linearly with scale: at scale 2 the text size is 30 and the stroke width is
        // 2.2.
        textPaint.setTextSize(15.0f * scale);
        strokePaint.setTextSize(15.0f * scale);
        strokePaint.setStrokeWidth(1.1f * scale);
        textPaint.setAlpha(235);
        // The date comes first, followed by three spaces and then the time.
        String caption = dateStr + "   " + timeStr;
        drawColonText(canvas, caption, 0, caption.length(), width * 0.1f, height * 0.9f);
        resetTextColor();
    }

    @Override
    public final void drawLogo(Canvas canvas, float scale) {
        float measureLogoWidth = measureLogoWidth();
        float viewWidth = width;
        // The logo's right edge falls at 90% of the width, mirroring the caption's 10% left
        // margin, at 90% of the height.
        drawBrand(canvas, scale, (viewWidth * 0.9f) - measureLogoWidth, height * 0.9f);
    }
}
