package render;

import java.util.ArrayList;
import java.util.List;

/**
 * A start node, a chain of filters and the end points they feed: start node, then each filter in
 * the order added, then every end point. Changes lock the pipeline, filters and endPoints in that
 * order, as MainActivity does. render() runs on the GL thread.
 */
public class FilterPipeline {
    public RenderNode startNode;
    public final List<RenderNode> filters = new ArrayList<>();
    public final List<RenderTarget> endPoints = new ArrayList<>();
    /** Run on the GL thread after the render size changes. */
    public final List<Runnable> listeners = new ArrayList<>();
    /** Released filters whose GL objects are freed on the next render. */
    public final List<RenderTarget> released = new ArrayList<>();
    public int width;
    public int height;

    public FilterPipeline(RenderNode startNode, int width, int height) {
        this.startNode = startNode;
        this.width = width;
        this.height = height;
        startNode.setRenderSize(width, height);
    }

    /** The node the end points hang off: the last filter, or the start node. */
    public final RenderNode lastNode() {
        synchronized (filters) {
            return filters.isEmpty() ? startNode : filters.get(filters.size() - 1);
        }
    }

    public synchronized void addEndPoint(RenderTarget target) {
        synchronized (endPoints) {
            endPoints.add(target);
            lastNode().addTarget(target);
        }
    }

    /** Appends a filter between the last node and the end points; null is ignored. */
    public synchronized void addFilter(RenderNode filter) {
        if (filter == null) return;
        synchronized (filters) {
            RenderNode last = lastNode();
            synchronized (endPoints) {
                for (RenderTarget target : endPoints) {
                    last.removeTarget(target);
                    filter.addTarget(target);
                }
            }
            filter.setRenderSize(width, height);
            last.addTarget(filter);
            filters.add(filter);
        }
    }

    /**
     * Unlinks a filter from everything it feeds and frees it on the next render. It stays in
     * filters: the caller, which has already linked its neighbours past it, clears that list.
     */
    public synchronized void releaseFilter(RenderNode filter) {
        filter.clearTargets();
        synchronized (released) {
            released.add(filter);
        }
    }

    public synchronized void setRenderSize(int width, int height) {
        if (width == this.width && height == this.height) return;
        this.width = width;
        this.height = height;
        startNode.setRenderSize(width, height);
        synchronized (filters) {
            for (RenderNode filter : filters) filter.setRenderSize(width, height);
        }
        synchronized (listeners) {
            for (Runnable listener : listeners) listener.run();
        }
    }

    /** Draws one frame: the start node draws and hands its texture down the chain. */
    public void render() {
        synchronized (released) {
            for (RenderTarget target : released) target.onDestroy();
            released.clear();
        }
        synchronized (this) {
            startNode.draw();
        }
    }

    /** Frees every node's GL objects; call on the GL thread. */
    public synchronized void destroy() {
        render.RenderTarget[] all;
        synchronized (filters) {
            synchronized (endPoints) {
                List<RenderTarget> list = new ArrayList<>(filters);
                list.addAll(endPoints);
                list.add(startNode);
                all = list.toArray(new RenderTarget[0]);
            }
        }
        for (RenderTarget target : all) target.onDestroy();
    }
}
