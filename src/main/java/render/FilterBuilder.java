package render;

import cn.ezandroid.lib.ezfilter.core.environment.TextureFitView;
import recording.VideoRecorder;

/**
 * Builds a pipeline from a start node at width x height: the view's screen and, when recording
 * is asked for, a VideoRecorder writing to outputPath are its end points.
 */
public abstract class FilterBuilder {
    public int width;
    public int height;
    public String outputPath;
    public boolean recordVideo;
    public boolean recordAudio;

    public abstract RenderNode createStartNode(TextureFitView view);

    public FilterPipeline into(TextureFitView view) {
        RenderNode start = createStartNode(view);
        if (start instanceof ExternalTextureNode) {
            ((ExternalTextureNode) start).frameAvailable = view::requestRender;
        }
        FilterPipeline pipeline = new FilterPipeline(start, width, height);
        if (recordVideo || recordAudio) {
            VideoRecorder recorder = new VideoRecorder(outputPath, recordVideo, recordAudio);
            recorder.setRenderSize(width, height);
            pipeline.addEndPoint(recorder);
        }
        view.setPipeline(pipeline, (float) width / height);
        return pipeline;
    }
}
