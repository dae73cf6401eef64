/*
 * Immutable pair of a String key and a Long value with value-based equals, hashCode and toString;
 * the constructor takes the value before the key.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class PreferenceEntry {
	@NonNull
	public final String key;
	@NonNull
	public final Long value;

	public PreferenceEntry(@NonNull Long value, @NonNull String key) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object instanceof PreferenceEntry) {
			var value1 = (PreferenceEntry) object;
			if (key.equals(value1.key) && value.equals(value1.value)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Computes key hash times 31 plus value hash, so equal entries, which must match on both
		// fields, hash alike.
		var result = key.hashCode();
		return result * 31 + value.hashCode();
	}


	@Override
	public final String toString() {
		return "Preference(key=" + key + ", value=" + value + ")";
	}

}
