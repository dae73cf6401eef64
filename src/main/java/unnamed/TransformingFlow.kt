/*
 * Pairs a downstream collector with a block that runs on a SafeCollector made from downstream and
 * the caller's context. runBlock releases that collector in finally, even on failure, then
 * recurses into a nested downstream, while emit forwards straight to downstream.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.FlowCollector

class TransformingFlow<T>(
   @JvmField val downstream: FlowCollector<T>,
   @JvmField val block: suspend FlowCollector<T>.() -> Unit,
): FlowCollector<T> {
   suspend fun runBlock() {
      val safeCollector = SafeCollector(downstream, coroutineContext)
      try {
         safeCollector.block()
      } finally {
         safeCollector.releaseIntercepted()
      }
      // A nested instance runs its own block after this one.
      val next = downstream
      if (next is TransformingFlow<*>) {
         next.runBlock()
      }
   }

   override suspend fun emit(value: T) = downstream.emit(value)
}
