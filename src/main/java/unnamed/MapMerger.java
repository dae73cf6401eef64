/*
 * Merges the second map into the first and returns the first unchanged when the second is empty.
 * When the first map is not owned, it merges into a copy of it.
 */
package unnamed;

public final class MapMerger {
   public static BuildableMap mergeInto(Object a, Object b) {
      final BuildableMap lhs = (BuildableMap) a;
      final BuildableMap rhs = (BuildableMap) b;
      if (rhs.isEmpty()) return lhs;

      /* Defensive copy when the receiver isn't owned. */
      final BuildableMap target = lhs.owned ? lhs : lhs.copy();

      target.prepare();
      if (!rhs.isEmpty()) target.putAll(rhs);

      return target;
   }
}
