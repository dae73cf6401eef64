/*
 * Converts between an int-array holder and a growable int builder for coded input and output:
 * sizeOf and writeElements read the holder's array, toBuilder wraps that array in a builder, and
 * readElement appends each decoded int to the end of the builder.
 */
package unnamed;

public final class IntArrayConverter extends ConverterBase {
    public static final IntArrayConverter DEFAULT = new IntArrayConverter(IntArrayDescriptor.INSTANCE);

    public IntArrayConverter(CodecRegistry codecRegistry) {
        super(codecRegistry);
    }

    @Override
    public final int sizeOf(Object obj) {
        return ((IntArrayHolder) obj).values.length;
    }

    @Override
    public final void readElement(CodedInput codedInput, int index, Object obj) {
        IntArrayBuilder intArrayBuilder = (IntArrayBuilder) obj;
        int value = codedInput.elementInput(this.descriptor, index).readInt();
        // Grows the backing array before the store so that index size is in range; for example,
        // with size 3 the value goes to index 3 and size becomes 4.
        ArrayBuilderDefaults.ensureCapacity(intArrayBuilder);
        int[] values = intArrayBuilder.array;
        int position = intArrayBuilder.size;
        intArrayBuilder.size = position + 1;
        values[position] = value;
    }

    @Override
    public final Object toBuilder(Object obj) {
        int[] values = ((IntArrayHolder) obj).values;
        IntArrayBuilder intArrayBuilder = new IntArrayBuilder();
        // The builder takes the holder's own array rather than a copy made here.
        intArrayBuilder.array = values;
        intArrayBuilder.size = values.length;
        intArrayBuilder.ensureCapacity(10);
        return intArrayBuilder;
    }

    @Override
    public final Object empty() {
        int[] empty = new int[0];
        return new IntArrayHolder(empty);
    }

    @Override
    public final void writeElements(CodedOutput codedOutput, Object obj, int count) {
        int[] values = ((IntArrayHolder) obj).values;
        for (int i = 0; i < count; i++) {
            codedOutput.elementOutput(this.descriptor, i).writeInt(values[i]);
        }
    }
}
