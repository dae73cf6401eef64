/*
 * Checks how FilterPipeline links its nodes: the start node feeds the filters in the order added,
 * and the last filter feeds every end point. With no filters, the start node feeds the end points
 * directly. imagePipeline builds a pipeline from a bitmap with ImageFilterBuilder into a
 * TextureFitView, giving a CropScaleTexture start node, a video recorder and a second end point.
 * The second test takes the filters out the way MainActivity does and checks that released filters
 * wait in a list until the next render.
 */
package render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import cn.ezandroid.lib.ezfilter.core.environment.TextureFitView;
import image.ImageFilterBuilder;
import recording.VideoRecorder;
import unnamed.CropScaleTexture;

@RunWith(RobolectricTestRunner.class)
public class FilterPipelineTest {
    private static FilterPipeline imagePipeline() {
        ImageFilterBuilder builder = new ImageFilterBuilder();
        // The 4x3 bitmap is the source; the nodes get the 480x360 builder size, not the bitmap's.
        builder.bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        builder.width = 480;
        builder.height = 360;
        builder.outputPath = "";
        builder.recordVideo = true;
        builder.recordAudio = false;
        return builder.into(new TextureFitView(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void builderLinksStartNodeToTheScreenAndARecorder() {
        FilterPipeline pipeline = imagePipeline();

        assertTrue(pipeline.startNode instanceof CropScaleTexture);
        assertTrue(pipeline.filters.isEmpty());
        assertEquals(2, pipeline.endPoints.size());
        assertTrue(pipeline.endPoints.get(0) instanceof VideoRecorder);
        // With no filters, the start node's targets equal the end-point list.
        assertEquals(pipeline.endPoints, pipeline.startNode.targets);
        assertEquals(480, pipeline.endPoints.get(0).width);
        assertEquals(360, pipeline.startNode.height);
    }

    @Test
    public void filtersChainInOrderAndReleasingThemRelinksTheEndPoints() {
        FilterPipeline pipeline = imagePipeline();
        RenderNode first = new RenderNode() {};
        RenderNode last = new RenderNode() {};
        pipeline.addFilter(first);
        // A null filter is skipped rather than linked.
        pipeline.addFilter(null);
        pipeline.addFilter(last);

        assertEquals(Arrays.asList(first, last), pipeline.filters);
        assertEquals(Collections.singletonList(first), pipeline.startNode.targets);
        assertEquals(Collections.singletonList(last), first.targets);
        assertEquals(pipeline.endPoints, last.targets);
        // The last filter takes the 480 width of the end points it feeds.
        assertEquals(480, last.width);

        // What MainActivity.rebuildFilterPipeline does before building new filters.
        pipeline.startNode.removeTarget(first);
        for (RenderTarget target : pipeline.endPoints) {
            last.removeTarget(target);
            pipeline.startNode.addTarget(target);
        }
        for (RenderNode filter : pipeline.filters) pipeline.releaseFilter(filter);
        pipeline.filters.clear();

        assertEquals(pipeline.endPoints, pipeline.startNode.targets);
        assertTrue(first.targets.isEmpty());
        assertEquals(Arrays.asList(first, last), pipeline.released);
        // Released filters are disposed only at the next render, which empties the list.
        pipeline.render();
        assertTrue(pipeline.released.isEmpty());

        RenderNode next = new RenderNode() {};
        // After the clear, a new filter links from the start node again and feeds the end points.
        pipeline.addFilter(next);
        assertEquals(Collections.singletonList(next), pipeline.startNode.targets);
        assertEquals(pipeline.endPoints, next.targets);
    }
}
