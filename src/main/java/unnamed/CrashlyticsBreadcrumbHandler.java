/*
 * Turns each breadcrumb string into a BreadcrumbLogTask and hands it to the core's o.a object
 * through b, so the handler builds the task but does not write the log itself.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;

public final class CrashlyticsBreadcrumbHandler implements BreadcrumbHandler {
   public final CrashlyticsCore crashlyticsCore;

   public CrashlyticsBreadcrumbHandler(CrashlyticsCore crashlyticsCore) {
      this.crashlyticsCore = crashlyticsCore;
   }

   @Override
   public final void a(String breadcrumb) {
      // The offset is wall-clock milliseconds minus the core's d field; for example, a clock of
      // 5000 and d of 2000 give 3000.
      long elapsed = System.currentTimeMillis() - this.crashlyticsCore.d;
      CrashlyticsCore core = this.crashlyticsCore;
      core.o.a.b(new BreadcrumbLogTask(core, elapsed, breadcrumb));
   }
}
