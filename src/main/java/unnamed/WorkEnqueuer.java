/*
 * Enqueues one work request by wrapping it in a single-item list and building a continuation chain
 * over it. An EnqueueTask for the chain runs on the executor unless the chain already reports
 * itself enqueued, in which case only a warning listing its ids is logged. The cast to
 * WorkEnqueuerImpl throws ClassCastException for any other subclass.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public abstract class WorkEnqueuer {
    /**
     * Enqueues a single work request.
     *
     * @param request the request to enqueue
     */
    public final void enqueue(WorkRequestSpec request) {
        List<WorkRequestSpec> requests = Collections.singletonList(request);
        WorkEnqueuerImpl enqueuer = (WorkEnqueuerImpl) this;
        if (!requests.isEmpty()) {
            WorkContinuationChain continuation = new WorkContinuationChain(enqueuer, requests);
            // Nothing is submitted when enqueued is already set; the ids are joined with ", " into
            // the warning.
            if (!continuation.enqueued) {
                EnqueueTask task = new EnqueueTask(continuation);
                enqueuer.taskExecutor.execute(task);
            } else {
                WorkLogger.get().warning(WorkContinuationChain.TAG, "Already enqueued work ids (" + TextUtils.join(", ", continuation.ids) + ")");
            }
            return;
        }
        Errors.fail("enqueue needs at least one WorkRequest.");
    }
}
