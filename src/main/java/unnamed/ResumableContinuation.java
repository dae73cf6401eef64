/*
 * Suspended state for CoroutineRunner.execute: invokeSuspend records the result, sets the sign bit
 * of resumeFlags and re-enters execute with the owner and this continuation, returning what it
 * returns.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationImpl {
   public CoroutineRunner runner;
   public PendingResult pending;
   public Object result;
   public int resumeFlags;
   public final CoroutineRunner owner;

   public ResumableContinuation(CoroutineRunner owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.resumeFlags |= Integer.MIN_VALUE;
      return CoroutineRunner.execute(this.owner, this);
   }
}
