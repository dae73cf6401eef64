/*
 * Encodes and decodes Int values through the encoder's and decoder's int calls, with one shared
 * instance and a primitive descriptor named kotlin.Int.
 */
package unnamed;

// Serializer for Kotlin Int values.
public final class IntSerializer implements CodecRegistry {
    public static final IntSerializer INSTANCE = new IntSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Int", PrimitiveKinds.INT);

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return decoder.readInt();
    }

    @Override
    public SerialDescriptorElement getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // Any Number is narrowed with intValue, so a Long outside Int range wraps.
        encoder.writeInt(((Number) value).intValue());
    }
}
