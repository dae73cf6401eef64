/*
 * Holds the descriptors of the four unsigned integer types and tests whether a descriptor is one
 * of them.
 */
package unnamed;

import java.util.Set;

public abstract class InlineTypes {
    public static final Set inlineTypes = CollectionHelpers.setOf(new SerialDescriptorElement[]{UnsignedIntType.descriptor, UnsignedLongType.descriptor, UnsignedByteType.descriptor, UnsignedShortType.descriptor});

    public static final boolean isInlineType(SerialDescriptorElement descriptor) {
        // A descriptor must both report itself as inline and be one of the four unsigned
        // descriptors.
        return descriptor.isInline() && inlineTypes.contains(descriptor);
    }
}
