/*
 * Builds and caches one Schema per message class in a process-wide singleton. schemaFor checks the
 * cache, validates the class and gets its message info from the factory. It then picks one of
 * three builds: an ExtendedMessageSchema when bit 2 of the flags is set, otherwise a reflective
 * schema from lite or full helpers. Whether the class is a WrapperArg decides lite or full.
 * Publishing with putIfAbsent makes concurrent callers for one class end up with the same
 * instance.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

	public static final SchemaRegistry INSTANCE = new SchemaRegistry();
	public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
	public final TaggedHolder factory = new TaggedHolder(1);

	public final Schema schemaFor(Class messageType) {
		Checks.checkNotNull(messageType, "messageType");
		var currentSchema = (Schema) schemaCache.get(messageType);
		if (currentSchema != null) {
			return currentSchema;
		}
		var factory = this.factory;
		var generatedClass = SchemaSupport.generatedMessageClass;
		// Rejects classes that are neither WrapperArg subtypes nor subtypes of
		// generatedMessageClass; when that class is null the check is skipped.
		if (!WrapperArg.class.isAssignableFrom(messageType) && generatedClass != null && !generatedClass.isAssignableFrom(messageType)) {
			ModelFactory.throwIllegalArgumentMessage("Message classes must extend GeneratedMessage or GeneratedMessageLite");
			return null;
		}
		var messageInfo = ((MessageInfoSource) factory.value).messageInfoFor(messageType);
		// Bit 2 of the flags selects a schema built around the message's default instance instead
		// of the reflective path.
		if ((messageInfo.flags & 2) == 2) {
			if (WrapperArg.class.isAssignableFrom(messageType)) {
				var impl = SchemaSupport.liteUnknownFields;
				ExtensionHandler emptyExtension = ExtensionHandlers.lite;
				var structure = messageInfo.defaultInstance;
				currentSchema = new ExtendedMessageSchema(impl, emptyExtension, structure);
			} else {
				var impl = SchemaSupport.fullUnknownFields;
				ExtensionHandler extension = ExtensionHandlers.full;
				// The full extension handler can be null, in which case no schema can be built and
				// an IllegalStateException message is raised.
				if (extension == null) {
					ModelFactory.throwIllegalStateMessage("Protobuf runtime is not correctly loaded.");
					return null;
				} else {
					var structure = messageInfo.defaultInstance;
					currentSchema = new ExtendedMessageSchema(impl, extension, structure);
				}
			}
		} else if (WrapperArg.class.isAssignableFrom(messageType)) {
			// The extension handler is passed only when the syntax ordinal is not 1; with ordinal
			// 1 it stays null.
			var messageInfoFactory2 = InstanceFactories.lite;
			var miSchema = ListHandlers.lite;
			var rmsImpl = SchemaSupport.liteUnknownFields;
			ExtensionHandler simpleNames = EnumOrdinals.ordinalOf(messageInfo.syntax()) != 1 ? ExtensionHandlers.lite : null;
			MapMerger mapMerger = MapMergers.lite;
			// Only MessageInfo instances can become a reflective schema; any other message info
			// fails.
			if (messageInfo instanceof MessageInfo) {
				currentSchema = ReflectiveSchema.create(messageInfo, messageInfoFactory2, miSchema, rmsImpl, simpleNames, mapMerger);
			} else {
				int[] table = ReflectiveSchema.intTable;
				NoSuchElementThrower.fail();
				return null;
			}
		} else {
			// Same as the lite branch but with full helpers, and the full extension handler must
			// be present when the syntax ordinal is not 1.
			var instanceFactory = InstanceFactories.full;
			var miSchema = ListHandlers.full;
			var rmsImpl = SchemaSupport.fullUnknownFields;
			ExtensionHandler simpleNames = null;
			if (EnumOrdinals.ordinalOf(messageInfo.syntax()) != 1) {
				simpleNames = ExtensionHandlers.full;
				if (simpleNames == null) {
					ModelFactory.throwIllegalStateMessage("Protobuf runtime is not correctly loaded.");
					return null;
				}
			}
			MapMerger mapMerger = MapMergers.full;
			if (messageInfo instanceof MessageInfo) {
				currentSchema = ReflectiveSchema.create(messageInfo, instanceFactory, miSchema, rmsImpl, simpleNames, mapMerger);
			} else {
				int[] table = ReflectiveSchema.intTable;
				NoSuchElementThrower.fail();
				return null;
			}
		}

		// If another thread cached a schema first, that one is returned and the one just built is
		// dropped.
		var previousSchema = (Schema) schemaCache.putIfAbsent(messageType, currentSchema);
		if (previousSchema != null) {
			return previousSchema;
		}
		return currentSchema;
	}
}
