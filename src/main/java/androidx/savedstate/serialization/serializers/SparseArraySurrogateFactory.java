/*
 * Supplies, each time it is invoked, a new DelegatingSerializer over the shared
 * IntSerializer.INSTANCE, with 0 as its second argument.
 */
package androidx.savedstate.serialization.serializers;

import unnamed.Function0;
import unnamed.DelegatingSerializer;
import unnamed.SurrogateCompanion;
import unnamed.IntSerializer;

public final class SparseArraySurrogateFactory implements Function0 {
	@Override
	public final Object invoke() {
		SurrogateCompanion c = SparseArraySerializer$SparseArraySurrogate.Companion;
		return new DelegatingSerializer(IntSerializer.INSTANCE, 0);
	}
}
