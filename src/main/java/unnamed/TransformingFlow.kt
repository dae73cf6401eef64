package unnamed

import kotlin.coroutines.coroutineContext

class TransformingFlow<T>(
   @JvmField val downstream: v30<T>,
   @JvmField val block: suspend v30<T>.() -> Unit,
): v30<T> {
   suspend fun runBlock() {
      val safeCollector = p41(downstream, coroutineContext)
      try {
         safeCollector.block()
      } finally {
         // The release runs in finally even if block throws. The nested block runs only after a
         // normal return.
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
