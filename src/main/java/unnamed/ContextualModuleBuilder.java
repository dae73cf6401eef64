/*
 * Collects serializer registrations keyed by module in maps that the constructor creates empty;
 * registerSerializer fills only the contextual map and records whether any registered key's class
 * is an interface.
 */
package unnamed;

import java.util.HashMap;

public final class ContextualModuleBuilder {
    public final HashMap contextualSerializers;
    public boolean hasInterface;
    public final HashMap polymorphicDefaults;
    public final HashMap polymorphicDescriptors;
    public final HashMap contextualDefaults;
    public final HashMap polymorphicValidators;

    public ContextualModuleBuilder() {
        this.contextualSerializers = new HashMap();
        this.polymorphicDefaults = new HashMap();
        this.polymorphicDescriptors = new HashMap();
        this.contextualDefaults = new HashMap();
        this.polymorphicValidators = new HashMap();
    }

    public final void registerSerializer(SerialModule serialModule, CodecRegistry serializer) {
        FixedProvider provider = new FixedProvider(serializer);
        HashMap hashMap = this.contextualSerializers;
        SerializerProvider existing = (SerializerProvider) hashMap.get(serialModule);
        // An absent entry, or one equal to the new FixedProvider, is overwritten, so registering
        // the same serializer twice is accepted; a different provider for the same key throws
        // instead.
        if (existing == null || existing.equals(provider)) {
            hashMap.put(serialModule, provider);
            if (BaseContext.javaClass(serialModule).isInterface()) {
                // This flag is only ever set here and is never cleared, so it stays true once any
                // interface key has been registered.
                this.hasInterface = true;
                return;
            }
            return;
        }
        throw new DuplicateRegistrationException("Contextual serializer or serializer provider for " + serialModule + " already registered in this module");
    }
}
