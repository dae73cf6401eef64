/*
 * Declares one collect method that takes a flow collector and a continuation and returns Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public interface Collector {

    Object collect(FlowCollector collector, Continuation continuation);
}
