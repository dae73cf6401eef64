package unnamed;

public final class UnwrappingIo implements Callback {
   public final CastFunction config;
   public final Callback delegate;

   /**
    * Only one level is unwrapped, but no instance ever stores a wrapper as its delegate, so
    * nesting never builds up.
    */
   public UnwrappingIo(Callback delegate, CastFunction config) {
      this.config = config;
      // A wrapper passed in is replaced by the delegate it wraps.
      if (delegate instanceof UnwrappingIo) {
         delegate = ((UnwrappingIo)delegate).delegate;
      }

      this.delegate = delegate;
   }
}
