/*
 * Holds a volatile main-handler slot guarded by its lock object, a four-thread disk executor built
 * with WorkerThreadFactory, and a factory for asynchronous handlers. On API 28 and up, creation is
 * delegated to g9.createAsync. Below that, the hidden three-argument Handler constructor is called
 * reflectively with async set to true, and any reflection failure falls back to an ordinary
 * handler.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorsHelper extends ViewUtils {
    public volatile Handler mainHandler;
    public final Object lock = new Object();
    public final ExecutorService diskExecutor = Executors.newFixedThreadPool(4, new WorkerThreadFactory());

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= 28) {
            return g9.createAsync(looper);
        }
        try {
            return Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(looper, null, true);
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
            return new Handler(looper);
        } catch (InvocationTargetException unused2) {
            return new Handler(looper);
        }
    }
}
