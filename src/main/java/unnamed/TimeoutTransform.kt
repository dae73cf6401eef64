/*
 * Runs source under a timeout. The first pass rejects a non-positive timeout and turns source into
 * a channel in the given scope. It then loops on a select that races the channel's next element,
 * handled by a y30 given downstream, against a z30 built from the timeout. Across suspensions the
 * downstream and channel live in scopeOrDownstream and downstreamOrChannel, whose meanings change
 * after the first pass, and savedTimeout keeps the timeout.
 */
package unnamed

import com.dornetia.sdk.paywall.view.`PaywallView$present$2$invokeSuspend$$inlined$map$1`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow

class TimeoutTransform(
   @JvmField val timeout: Long,
   @JvmField val source: `PaywallView$present$2$invokeSuspend$$inlined$map$1`,
   completion: rn?,
) : hd1(3, completion), t80 {
   @JvmField var savedTimeout: Long = 0L
   @JvmField var label: Int = 0
   /**
    * Holds the scope before the first pass and the downstream afterwards; downstreamOrChannel
    * likewise goes from the downstream to the channel.
    */
   @JvmField var scopeOrDownstream: Any? = null
   @JvmField var downstreamOrChannel: Any? = null

   override fun invoke(scope: Any?, downstream: Any?, completion: Any?): Any? {
      val next = TimeoutTransform(timeout, source, completion as rn)
      next.scopeOrDownstream = scope
      next.downstreamOrChannel = downstream
      return next.invokeSuspend(Unit)
   }

   override fun invokeSuspend(result: Any?): Any? {
      val timeoutValue: Long
      val channel: ReceiveChannel<*>
      val downstream: FlowCollector<*>
      if (label != 0) {
         if (label != 1) {
            t0.o("call to 'resume' before 'invoke' with coroutine")
            return null
         }
         timeoutValue = savedTimeout
         channel = downstreamOrChannel as ReceiveChannel<*>
         downstream = scopeOrDownstream as FlowCollector<*>
         kr1.throwOnFailure(result)
         // Stop once the select reports false
         if (!(result as Boolean)) {
            return Unit
         }
      } else {
         kr1.throwOnFailure(result)
         val scope = scopeOrDownstream as CoroutineScope
         downstream = downstreamOrChannel as FlowCollector<*>
         timeoutValue = timeout
         // Fail immediately if the timeout is not positive
         if (cx.g(timeoutValue, 0L) <= 0) {
            throw tf1("Timed out immediately", null)
         }
         // oi1.g with 0 is applied first; if its result is not a ChannelFlow it is wrapped in sg,
         // and f(scope) then yields the channel.
         val buffered = oi1.g(source, 0)
         val channelFlow = buffered as? ChannelFlow<*>
         channel = (channelFlow ?: sg(buffered, 0, null, 14)).f(scope)
      }
      var selected: Any?
      do {
         // Race the next upstream value against the timeout
         val select = l61(context)
         select.f(channel.l(), y30(downstream, null, 0))
         val onTimeout = z30(timeoutValue, null)
         val clause = pu0(ef0.K0(timeoutValue))
         val registration = ou0.p
         oi1.f(3, registration)
         val resultProcessor = zu0.m
         val cancellationHandler = m61.p
         select.g(j61(select, clause, registration, cancellationHandler, resultProcessor, onTimeout, null), false)
         // State is saved before the select is awaited, so a resume at label 1 can restore the
         // channel, downstream and timeout.
         scopeOrDownstream = downstream
         downstreamOrChannel = channel
         savedTimeout = timeoutValue
         label = 1
         // The select runs again each time it yields true. A false result ends the body with
         // Unit.
         selected = if (l61.u.get(select) is j61) select.c(this) else select.d(this)
         if (selected == vo.COROUTINE_SUSPENDED) {
            return selected
         }
      } while (selected as Boolean)
      return Unit
   }
}
