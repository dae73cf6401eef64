/*
 * Unchecked exception that carries an ErrorContext alongside its message.
 */
package unnamed;

public abstract class ScopedException extends RuntimeException {
   public final ErrorContext spec;

   public ScopedException(ErrorContext spec, String message) {
      super(message);
      this.spec = spec;
   }
}
