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
    public final void drawCaption(Canvas canvas, float width, float height, float scale, String str, String str2) {
        // Sizes grow with scale: at scale 2 the text is 30 and the stroke width 2.2.
        textPaint.setTextSize(15.0f * scale);
        strokePaint.setTextSize(15.0f * scale);
        strokePaint.setStrokeWidth(1.1f * scale);
        textPaint.setAlpha(235);
        // The second string comes first, followed by three spaces and then the first string.
        String str3 = str2 + "   " + str;
        // Anchored at 10% of the width and 90% of the height.
        drawColonText(canvas, str3, 0, str3.length(), width * 0.1f, height * 0.9f);
        resetTextColor();
    }

    @Override
    public final void drawLogo(Canvas canvas, float f) {
        float measureLogoWidth = measureLogoWidth();
        float f2 = width;
        // The logo's right edge sits at 90% of the width.
        drawBrand(canvas, f, (f2 * 0.9f) - measureLogoWidth, height * 0.9f);
    }
}
