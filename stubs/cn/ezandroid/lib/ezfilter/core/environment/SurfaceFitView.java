/*
 * Stand-in for the GL filter library's SurfaceFitView (cn.ezandroid, not served by any registry):
 * TextureFitView's twin on a SurfaceView. It draws when asked (render mode 0).
 */
package cn.ezandroid.lib.ezfilter.core.environment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import render.FilterPipeline;

public class SurfaceFitView extends SurfaceView implements SurfaceHolder.Callback {
    public final FitViewRenderer renderer = new FitViewRenderer();

    public SurfaceFitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setPipeline(FilterPipeline pipeline, float aspectRatio) {
        renderer.setPipeline(pipeline, aspectRatio);
        requestLayout();
    }

    /** 0: a frame is drawn only when requested. */
    public int getRenderMode() {
        return 0;
    }

    public void requestRender() {
        renderer.requestRender();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        renderer.sizer.updateSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(renderer.sizer.lastWidth, renderer.sizer.lastHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        renderer.onSurfaceCreated(holder.getSurface(), getWidth(), getHeight());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        renderer.onSurfaceChanged(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        renderer.onSurfaceDestroyed();
    }
}
