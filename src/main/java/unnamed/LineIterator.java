/*
 * Iterates the lines of a LineSource's reader, reading one line ahead so hasNext can be called
 * repeatedly without losing a line; removal is unsupported.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Iterator;

public final class LineIterator implements Iterator, LineCursor {
   public String pending;
   public boolean isDone;
   public final LineSource reader;

   public LineIterator(LineSource reader) {
      this.reader = reader;
   }

   @Override
   public final boolean hasNext() {
      try {
         // A line is read only when none is buffered and the end was not reached; once readLine
         // returns null, isDone blocks further reads. The reader's input must be a BufferedReader.
         if (this.pending == null && !this.isDone
               && (this.pending = ((BufferedReader) this.reader.input).readLine()) == null) {
            this.isDone = true;
         }
         return this.pending != null;
      } catch (IOException e) {
         // The IOException leaves this method as an unchecked throw.
         throw sneakyThrow(e);
      }
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         String line = this.pending;
         this.pending = null;
         return line;
      }
      CollectionUtils.throwNoSuchElement();
      return null;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
