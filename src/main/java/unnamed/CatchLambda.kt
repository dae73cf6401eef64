/*
 * Two three-argument suspend lambdas share this class, and kind picks the body. Kind 0 holds an rr
 * owner and awaits rr.b on it. Kind 1 holds a g10 collector and awaits g10.a on it. Each invoke
 * builds a fresh instance, stores the captured value and starts it through invokeSuspend. label
 * then records the resume point, so a resumed instance only checks the result and does not repeat
 * the call.
 */
package unnamed

class CatchLambda : hd1, t80 {
    @JvmField var label = 0
    @JvmField val kind: Int
    /**
     * Holds the rr owner for kind 0 and the g10 collector for kind 1; each branch casts it back,
     * so its type must match kind.
     */
    @JvmField var captured: Any? = null

    constructor(owner: rr, completion: rn?) : super(3, completion) {
        kind = 0
        captured = owner
    }

    constructor(arity: Int, completion: rn?) : super(arity, completion) {
        kind = 1
    }

    override fun invoke(collector: Any?, cause: Any?, completion: Any?): Any? {
        return when (kind) {
            0 -> CatchLambda(captured as rr, completion as rn).invokeSuspend(Unit)
            else -> {
                val next = CatchLambda(3, completion as rn)
                next.captured = collector as g10
                next.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = vo.COROUTINE_SUSPENDED
        return when (kind) {
            0 -> {
                if (label != 0) {
                    if (label != 1) {
                        t0.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    kr1.throwOnFailure(result)
                } else {
                    kr1.throwOnFailure(result)
                    val owner = captured as rr
                    // label moves to 1 before the call, so a suspended call resumes in the label 1
                    // branch, which only checks the result and returns Unit.
                    label = 1
                    if (rr.b(owner, this) == suspended) {
                        return suspended
                    }
                }
                Unit
            }
            else -> {
                var outcome = result
                if (label != 0) {
                    if (label == 1) {
                        kr1.throwOnFailure(result)
                    } else {
                        t0.o("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    kr1.throwOnFailure(result)
                    val collector = captured as g10
                    label = 1
                    // Kind 1 returns whatever g10.a gives, the suspended marker included; kind 0
                    // turns a finished call into Unit.
                    outcome = g10.a(collector, this)
                }
                outcome
            }
        }
    }
}
