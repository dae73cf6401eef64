/*
 * Converts long arrays to and from an encoded form, handing each element to CodedOutput or
 * CodedInput together with the shared descriptor. Writing walks indices 0 to length-1. Reading
 * goes through a LongArrayAccumulator that newBuilder seeds with an existing array, and each
 * readElement call appends one decoded value.
 */
package unnamed;

/**
 * Codec for long[] values.
 */
public final class LongArrayCodec extends ConverterBase {
    /**
     * Shared instance whose element registry is LongElementCodec.INSTANCE.
     */
    public static final LongArrayCodec INSTANCE = new LongArrayCodec(LongElementCodec.INSTANCE);

    public LongArrayCodec(CodecRegistry codecRegistry) {
        super(codecRegistry);
    }

    @Override
    public final int getSerializedSize(Object value) {
        long[] longs = (long[]) value;
        // getClass makes a null array fail at once with NullPointerException.
        longs.getClass();
        return longs.length;
    }

    @Override
    public final void writeArray(CodedOutput output, Object value, int length) {
        long[] longs = (long[]) value;
        output.getClass();
        longs.getClass();

        // The bound is the caller's length, not longs.length, so a length above the array size
        // throws ArrayIndexOutOfBoundsException partway through.
        for (int i = 0; i < length; i++) {
            output.encodeLongElement(descriptor, i, longs[i]);
        }
    }

    @Override
    public final void readElement(CodedInput input, int i, Object target) {
        LongArrayAccumulator builder = (LongArrayAccumulator) target;
        builder.getClass();
        final long value = input.decodeLongElement(descriptor, i);

        // Runs before the store at position, which moves forward by one for each decoded element.
        ArrayBuilders.ensureExtraCapacity(builder);
        builder.buffer[builder.position++] = value;
    }

    @Override
    public final Object newEmptyArray() {
        return new long[0];
    }

    @Override
    public final Object newBuilder(Object target) {
        long[] targetTyped = (long[]) target;
        targetTyped.getClass();
        LongArrayAccumulator result = new LongArrayAccumulator();
        result.buffer = targetTyped;
        // Starting position at the seeded length puts decoded values after the existing ones: a
        // 3-element seed puts the first new value at index 3.
        result.position = targetTyped.length;
        result.ensureCapacity(10);
        return result;
    }
}
