/*
 * Builds a Typeface for a list of font requests synchronously and caches successful results in a
 * 16-entry LRU cache keyed by buildCacheKey. getFontSync first checks the cache, then fetches font
 * entries and reduces their result codes to one status. If that status is 0 it creates the
 * Typeface, falling back across several families on API 29+, and caches it. Failures come back as
 * a FontResult carrying a status code instead of an exception. The methods here do not use
 * executor, dispatcher or lock.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontRequestLoader {
    public static final RequestRegistry dispatcher;
    public static final ThreadPoolExecutor executor;
    public static final SimpleLruCache fontCache = new SimpleLruCache(16);
    public static final Object lock = new Object();

    static {
        final PriorityThreadFactory factory = new PriorityThreadFactory();
        final TimeUnit milliseconds = TimeUnit.MILLISECONDS;
        final LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<Runnable>();
        // With zero core threads and an unbounded queue, tasks wait in the queue and run on at
        // most one worker, which exits after 10000 ms without work.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, milliseconds, workQueue, factory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
        dispatcher = new RequestRegistry(0);
    }

    /**
     * Style is repeated for every entry: ids a and b with style 1 give "a-1;b-1". An empty list
     * gives an empty key.
     */
    public static String buildCacheKey(final int style, final List query) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < query.size(); ++i) {
            final FontRequestSpec request = (FontRequestSpec) query.get(i);
            sb.append(request.id);
            sb.append("-");
            sb.append(style);
            if (i < query.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static FontResult getFontSync(final String cacheKey, final Context context, final List requests, final int style) {
        final SimpleLruCache fontCache = FontRequestLoader.fontCache;
        TapeeUtils.beginTraceSection("getFontSync");
        try {
            // A cache hit returns at once, without contacting the font provider.
            final Typeface typeface = (Typeface) fontCache.get(cacheKey);
            if (typeface != null) {
                return new FontResult(typeface);
            }
            IconSet result;
            try {
                // A missing provider package is reported as status -1.
                result = FontProviderHelper.fetchFonts(context, requests);
            } catch (PackageManager.NameNotFoundException ex) {
                return new FontResult(-1);
            }
            final List fonts = (List) result.fonts;
            final int statusCode = result.statusCode;

            // stato complessivo: 0 se tutti i font sono validi, altrimenti il primo codice d'errore
            int status;
            // Provider status 1 maps to -2 and any other nonzero status to -3. For status 0, only
            // the first family's entries are checked: a null or empty array gives 1, and otherwise
            // the first nonzero code wins, negative codes becoming -3 and positive codes kept. For
            // example, codes {0, 2, -1} give 2.
            if (statusCode == 0) {
                final FontEntry[] entries = (FontEntry[]) fonts.get(0);
                if (entries != null && entries.length != 0) {
                    status = 0;
                    for (FontEntry entry : entries) {
                        final int code = entry.resultCode;
                        if (code != 0) {
                            status = code < 0 ? -3 : code;
                            break;
                        }
                    }
                } else {
                    status = 1;
                }
            } else if (statusCode == 1) {
                status = -2;
            } else {
                status = -3;
            }
            if (status != 0) {
                return new FontResult(status);
            }

            Typeface created;
            // Several families are combined with fallback only on API 29+; otherwise only the
            // first family's entries are used.
            if (fonts.size() > 1 && Build.VERSION.SDK_INT >= 29) {
                TapeeUtils.beginTraceSection("TypefaceCompat.createFromFontInfoWithFallback");
                try {
                    created = TypefaceFactory.impl.createFromFontInfoWithFallback(context, fonts, style);
                } finally {
                    // Each inner trace section is closed in its own finally, so it stays balanced
                    // with the outer endSection below.
                    Trace.endSection();
                }
            } else {
                final FontEntry[] entries = (FontEntry[]) fonts.get(0);
                TapeeUtils.beginTraceSection("TypefaceCompat.createFromFontInfo");
                try {
                    created = TypefaceFactory.impl.createFromFontInfo(context, entries, style);
                } finally {
                    Trace.endSection();
                }
            }

            // Only a non-null Typeface is cached; a null result returns -3 and caches nothing, so
            // the next call tries again.
            if (created != null) {
                fontCache.put(cacheKey, created);
                return new FontResult(created);
            }
            return new FontResult(-3);
        } finally {
            Trace.endSection();
        }
    }
}
