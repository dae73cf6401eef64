/*
 * Three two-argument suspend lambdas over one rr owner share this class, with kind picking the
 * body and label recording the resume point. create copies owner and kind into a fresh instance,
 * and invoke runs that copy from label 0. Kind 0 awaits rr.d. Kind 1 awaits a call on owner.i.q
 * and then collects a flow built from owner.g().d() into a dr collector. Kind 2 checks owner.h's
 * state, awaits owner.h(this), then returns what rr.e gives as a za1.
 */
package unnamed

class CollectLambda(
    @JvmField val owner: rr,
    completion: rn?,
    @JvmField val kind: Int
) : hd1(2, completion), s80 {
    @JvmField var label = 0

    /**
     * The value argument is ignored; the copy starts at label 0 with the same owner and kind.
     */
    override fun create(value: Any?, completion: rn): rn {
        return when (kind) {
            0 -> CollectLambda(owner, completion, 0)
            1 -> CollectLambda(owner, completion, 1)
            else -> CollectLambda(owner, completion, 2)
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        return (create(value, completion as rn) as CollectLambda).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = Unit
        val suspended = vo.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        kr1.throwOnFailure(result)
                        label = 1
                        if (rr.d(owner, this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> kr1.throwOnFailure(result)
                    else -> {
                        t0.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return unit
            }
            1 -> {
                when (label) {
                    0 -> {
                        kr1.throwOnFailure(result)
                        val source = owner.i
                        label = 1
                        if ((source.q as xj).r(this) == suspended) {
                            return suspended
                        }
                    }
                    1 -> kr1.throwOnFailure(result)
                    2 -> {
                        kr1.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        t0.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Reached straight from label 0 when the first call does not suspend, and from
                // label 1 after it resumes, so the collect step runs once on either path.
                val changes = oi1.g(owner.g().d(), -1)
                val collector = dr(owner, 2)
                // Label 2 marks the collect step; resuming there only checks the result and
                // returns Unit.
                label = 2
                if (changes.collect(collector, this) == suspended) {
                    return suspended
                }
                return unit
            }
            else -> {
                val state = owner.h
                when (label) {
                    0 -> {
                        kr1.throwOnFailure(result)
                        // If z() already reports an f30, that value is returned at once and
                        // owner.h is not called.
                        if (state.z() is f30) {
                            return state.z()
                        }
                        try {
                            label = 1
                            if (owner.h(this) == suspended) {
                                return suspended
                            }
                        } catch (th: Throwable) {
                            // A failure from owner.h, thrown here or delivered on resume at label
                            // 1, is wrapped in zz0 with -1 and returned instead of thrown.
                            return zz0(th, -1)
                        }
                    }
                    1 -> {
                        try {
                            kr1.throwOnFailure(result)
                        } catch (th: Throwable) {
                            return zz0(th, -1)
                        }
                    }
                    2 -> {
                        kr1.throwOnFailure(result)
                        // On resume after rr.e suspended, the delivered result itself is the za1
                        // value.
                        return result as za1
                    }
                    else -> {
                        t0.o("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                label = 2
                val next = rr.e(owner, false, this)
                if (next == suspended) {
                    return suspended
                }
                return next as za1
            }
        }
    }
}
