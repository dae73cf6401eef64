/*
 * Holds a named path as an array of segments, deep-copied from another path on construction and
 * copied again when replaced with data of a different shape. When setPathData receives data of the
 * same shape, it writes into the existing segment objects instead, so anything holding the old
 * array sees the new values.
 */
package unnamed;

abstract public class VectorPath extends BasePath {
   public PathSegment[] pathData = null;
   public int mode;
   public String pathName;

   /**
    * Expects other to have non-null path data; each segment is copied through PathSegment's copy
    * constructor, so the two paths hold separate segment objects.
    */
   public VectorPath(VectorPath other) {
      this.mode = 0;
      this.pathName = other.pathName;
      PathSegment[] source = other.pathData;
      PathSegment[] copy = new PathSegment[source.length];
      for (int i = 0; i < source.length; i++) {
         copy[i] = new PathSegment(source[i]);
      }
      this.pathData = copy;
   }

   public PathSegment[] getPathData() {
      return this.pathData;
   }

   public String getPathName() {
      return this.pathName;
   }

   public void setPathData(PathSegment[] segments) {
      PathSegment[] current = this.pathData;
      compatible: {
         // The shapes match only when both arrays exist, have equal length, and each pair agrees
         // in type and point count; any mismatch breaks out to the full copy below.
         if (current != null && segments != null && current.length == segments.length) {
            for (int i = 0; i < current.length; i++) {
               PathSegment existing = current[i];
               PathSegment incoming = segments[i];
               if (existing.type != incoming.type || existing.points.length != incoming.points.length) {
                  break compatible;
               }
            }
            // same shape: update the existing segments in place
            for (int i = 0; i < segments.length; i++) {
               current[i].type = segments[i].type;
               float[] points = segments[i].points;
               for (int j = 0; j < points.length; j++) {
                  current[i].points[j] = points[j];
               }
            }
            return;
         }
      }
      PathSegment[] copy = new PathSegment[segments.length];
      for (int i = 0; i < segments.length; i++) {
         copy[i] = new PathSegment(segments[i]);
      }
      this.pathData = copy;
   }

   public VectorPath() {
      this.mode = 0;
   }
}
