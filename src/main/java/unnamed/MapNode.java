/*
 * An entry with final key and value that implements Map.Entry, plus mutable left and right links
 * to other nodes. setValue always throws. equals matches only another MapNode with equal key and
 * value. hashCode XORs the two hashes. Key and value must be non-null, because equals and hashCode
 * dereference both.
 */
package unnamed;

import java.util.Map;

public final class MapNode implements Map.Entry {
	public MapNode left;
	public MapNode right;
	public final Object key;
	public final Object value;

	public MapNode(Object k, Object v) {
		key = k;
		value = v;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (obj instanceof MapNode) {
			MapNode that = (MapNode) obj;
			if (key.equals(that.key) && value.equals(that.value))
				return true;
		}

		return false;
	}

	@Override
	public Object getKey() {
		return key;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public int hashCode() {
		return key.hashCode() ^ value.hashCode();
	}

	@Override
	public Object setValue(Object value) {
		throw new UnsupportedOperationException("An entry modification is not supported");
	}

	@Override
	public String toString() {
		return "" + key + "=" + value;
	}
}
