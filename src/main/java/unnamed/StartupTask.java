/*
 * Runs one startup job on the given context, chosen by taskId. Ids 0 and 1 call AdsInitializer. Id
 * 2 syncs app locales and then sets AppCompatDelegate.u. Id 3 hands a new task with id 4 to a
 * one-thread background executor. Any other id, 4 included, reports through StartupTracker.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.LocaleList;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupTask implements Runnable {

    public final Context context;
    public final int taskId;

    public StartupTask(Context context, int taskId) {
        this.taskId = taskId;
        this.context = context;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        Context context = this.context;
        switch (taskId) {
            case 0:
                AdsInitializer.initialize(context);
                return;
            case 1:
                AdsInitializer.prepare(context);
                return;
            case 2:
                int sdkInt = Build.VERSION.SDK_INT;
                // The locale sync runs only on SDK 33 or later, and only while the
                // AppLocalesMetadataHolderService component is not yet enabled. Enabling it at the
                // end therefore makes later runs skip this block.
                if (sdkInt >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    PackageManager packageManager = context.getPackageManager();
                    int componentEnabledSetting = packageManager.getComponentEnabledSetting(componentName);
                    if (componentEnabledSetting != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        AppLocales requestedAppLocales = null;
                        if (sdkInt >= 33) {
                            // Locales of the first live delegate whose context offers the locale service
                            DelegateSetIterator iterator = new DelegateSetIterator(AppCompatDelegate.v);
                            while (iterator.hasNext()) {
                                // The set holds weak references; cleared ones are skipped.
                                AppCompatDelegate delegate = (AppCompatDelegate) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((ContextDelegate) delegate).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                Object localeService = delegateContext.getSystemService(Context.LOCALE_SERVICE);
                                if (localeService != null) {
                                    requestedAppLocales = new AppLocales(new PlatformLocales(h1.i(localeService)));
                                }
                                // The loop stops at the first delegate with a context, even when
                                // its lookup returned no service; AppLocales.DEFAULT then fills
                                // in.
                                break;
                            }
                            if (requestedAppLocales == null) {
                                requestedAppLocales = AppLocales.DEFAULT;
                            }
                        } else {
                            requestedAppLocales = AppCompatDelegate.r;
                            if (requestedAppLocales == null) {
                                requestedAppLocales = AppLocales.DEFAULT;
                            }
                        }
                        // Only when no app locales are set: the stored tags from vs.b0 are parsed
                        // with LocaleList.forLanguageTags and passed with the locale service to
                        // h1.j. Locales that are already set are left as they are.
                        if (requestedAppLocales.locales.list.isEmpty()) {
                            String storedLocales = vs.b0(context);
                            Object systemService = context.getSystemService(Context.LOCALE_SERVICE);
                            if (systemService != null) {
                                h1.j(systemService, LocaleList.forLanguageTags(storedLocales));
                            }
                        }
                        // DONT_KILL_APP, so enabling the component does not stop the process.
                        packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                // This is set on every SDK level, including when the block above is skipped.
                AppCompatDelegate.u = true;
                return;
            case 3:
                // With no core threads and a keep-alive of 0, the executor starts one worker for
                // the task and lets it end as soon as the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new StartupTask(context, 4));
                return;
            default:
                // Reached for id 4 and any other unmatched id, each time with a new
                // CallbackTask(1) and false.
                StartupTracker.track(context, new CallbackTask(1), StartupTracker.callback, false);
                return;
        }
    }
}
