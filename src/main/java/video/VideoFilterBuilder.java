/*
 * Holds the settings of an imported video. When the pipeline asks for its start node, it builds a
 * VideoFilter from them with the view's context; uri must be set first, because VideoFilter passes
 * it to setDataSource at once.
 */
package video;

import android.net.Uri;

import cn.ezandroid.lib.ezfilter.core.environment.TextureFitView;
import playback.PlayerOptions;
import render.FilterBuilder;
import render.RenderNode;

/** Builds a pipeline whose start node plays the video at uri. */
public class VideoFilterBuilder extends FilterBuilder {
    public Uri uri;
    public boolean loop;
    public float volume = 1f;
    public boolean startPlay;
    public PlayerOptions playerOptions = new PlayerOptions();

    @Override
    public RenderNode createStartNode(TextureFitView view) {
        return new VideoFilter(view.getContext(), uri, playerOptions, loop, volume, startPlay);
    }
}
