/*
 * Static holder for two fields and a cached Method; only the API 27 check is computed here.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ReflectionCompat {
   public static final boolean isApi27OrHigher;
   public static boolean initialized;
   public static Method cachedMethod;

   static {
      isApi27OrHigher = Build.VERSION.SDK_INT >= 27;
   }
}
