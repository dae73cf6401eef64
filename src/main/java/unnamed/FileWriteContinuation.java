/*
 * Holds the suspended state of CoroutineHelpers.writeToFile; on resumption invokeSuspend stores
 * the result, sets the sign bit of resumeFlags and calls writeToFile again with itself.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileWriteContinuation extends ContinuationImpl {
   public FileOutputStream output;
   public long byteOffset;
   public Object result;
   public int resumeFlags;

   @Override
   public final Object invokeSuspend(Object result) throws IOException {
      this.result = result;
      this.resumeFlags |= Integer.MIN_VALUE;
      return CoroutineHelpers.writeToFile(null, this);
   }

   public FileWriteContinuation(CallerContinuation completion) {
      super(completion);
   }
}
