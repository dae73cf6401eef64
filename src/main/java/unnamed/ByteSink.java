/*
 * Declares a chainable byte sink: each write method returns a ByteSink so calls can be strung
 * together, and it also serves as a WritableByteChannel.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface ByteSink extends ResponseFlow, WritableByteChannel {
   ByteSink writeUtf8(String text);

   ByteSink writeByteString(ImmutableBytes bytes);

   ByteSink write(byte[] source);

   ByteSink writeByte(int value);

   ByteSink writeShort(int value);

   ByteSink writeInt(int value);

   ByteSink writeLong(long value);

   @Override
   void flush();

   ByteSink writeBytesAt(int position, byte[] bytes);
}
