package unnamed;

public final class UnitSerializer implements CodecRegistry {
    public static final UnitSerializer INSTANCE = new UnitSerializer();
    public final SingletonSerializer delegate = new SingletonSerializer(UnitValue.INSTANCE, "kotlin.Unit");

    /**
     * The delegate consumes the input, but the returned value is always UnitValue.INSTANCE.
     */
    @Override
    public final Object deserialize(ValueDecoder decoder) {
        this.delegate.deserialize(decoder);
        return UnitValue.INSTANCE;
    }

    @Override
    public final SerialDescriptorElement getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // A value that is not a UnitValue throws ClassCastException.
        UnitValue unitValue = (UnitValue) value;
        this.delegate.serialize(encoder, unitValue);
    }
}
