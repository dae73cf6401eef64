package unnamed;

import kotlin.Unit;

public final class UnitSerializer implements CodecRegistry {
    public static final UnitSerializer INSTANCE = new UnitSerializer();
    public final SingletonSerializer delegate = new SingletonSerializer(Unit.INSTANCE, "kotlin.Unit");

    /**
     * The delegate consumes the input, but the returned value is always Unit.INSTANCE.
     */
    @Override
    public final Object deserialize(ValueDecoder decoder) {
        this.delegate.deserialize(decoder);
        return Unit.INSTANCE;
    }

    @Override
    public final SerialDescriptorElement getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // A value that is not a Unit throws ClassCastException.
        Unit unitValue = (Unit) value;
        this.delegate.serialize(encoder, unitValue);
    }
}
