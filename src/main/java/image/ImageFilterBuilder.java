/*
 * Supplies a filter pipeline with a bitmap start node: createStartNode wraps the bitmap field in a
 * CropScaleTexture flagged bitmapDirty, so set bitmap before building.
 */
package image;

import android.graphics.Bitmap;

import cn.ezandroid.lib.ezfilter.core.environment.TextureFitView;
import render.FilterBuilder;
import render.RenderNode;
import unnamed.CropScaleTexture;

/** Builds a pipeline whose start node shows bitmap. */
public class ImageFilterBuilder extends FilterBuilder {
    public Bitmap bitmap;

    @Override
    public RenderNode createStartNode(TextureFitView view) {
        CropScaleTexture input = new CropScaleTexture();
        input.bitmap = bitmap;
        input.bitmapDirty = true;
        return input;
    }
}
