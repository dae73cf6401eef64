/*
 * Stand-in for the GL filter library's TextureFitView (cn.ezandroid, not served by any registry):
 * a TextureView that shows its pipeline's output at the media's aspect ratio, fitted into the
 * space it is given. requestRender() asks it to draw a frame.
 */
package cn.ezandroid.lib.ezfilter.core.environment;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import render.FilterPipeline;

public class TextureFitView extends TextureView implements TextureView.SurfaceTextureListener {
    public final FitViewRenderer renderer = new FitViewRenderer();

    public TextureFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    /** Shows pipeline, adding this view's screen to its end points. */
    public void setPipeline(FilterPipeline pipeline, float aspectRatio) {
        renderer.setPipeline(pipeline, aspectRatio);
        requestLayout();
    }

    /** Requests a render. */
    public void requestRender() {
        renderer.requestRender();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        renderer.sizer.updateSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(renderer.sizer.lastWidth, renderer.sizer.lastHeight);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        renderer.onSurfaceCreated(surface, width, height);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        renderer.onSurfaceChanged(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        renderer.onSurfaceDestroyed();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
}
