/*
 * Supplies EmojiCompat's metadata loader. Each load call creates a fresh executor with at most one
 * worker thread and hands the callback, this loader and the executor to an IndexedTask that runs
 * on that thread. The context field is not set here; it is read through this shared singleton.
 */
package unnamed;

import android.content.Context;

import androidx.emoji2.text.EmojiCompat;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiInitializer implements EmojiCompat.MetadataRepoLoader {
    public static final EmojiInitializer INSTANCE = new EmojiInitializer();
    public Context context;

    @Override
    public void load(final EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        // Core size 0 with a maximum of 1 and an unbounded queue means only one worker ever runs;
        // allowCoreThreadTimeOut lets it exit after 15 seconds idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // The actual loading runs on the single background thread
        threadPoolExecutor.execute(new IndexedTask(2, this, loaderCallback, threadPoolExecutor));
    }
}
