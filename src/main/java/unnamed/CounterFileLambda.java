/*
 * Lazily produces one of three shared-counter resources chosen by kind. Kind 0 returns the file at
 * the directory path plus fileSuffix, the default kind returns the file at the directory path plus
 * counterSuffix, and kind 1 returns a SharedCounter memory-mapped over that counter file through
 * native code. Kind 1 loads the native library, gets the counter file through a kind-2 instance,
 * truncates it and maps it, and it closes the descriptor on both success and failure. Any
 * throwable escapes invoke unchanged through rethrow.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import androidx.datastore.core.NativeSharedCounter;

import java.io.File;
import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class CounterFileLambda extends LambdaBase implements Function0 {
    public final int kind;
    public final CounterStore store;

    public CounterFileLambda(CounterStore store, int kind) {
        super(0);
        this.kind = kind;
        this.store = store;
    }

    @Override
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    String str = this.store.fileSuffix;
                    // The suffix is joined to the absolute path as plain text, so it must supply
                    // its own path separator if the file belongs inside the directory.
                    File file = new File(this.store.directory.getAbsolutePath() + str);
                    CounterStore.ensureFile(this.store, file);
                    return file;
                }
                case 1: {
                    // The native library has to be loaded before any NativeSharedCounter call
                    // below.
                    System.loadLibrary("datastore_shared_counter");
                    // The counter is built on the counterSuffix file that the default kind returns.
                    File counterFile = (File) new CounterFileLambda(this.store, 2).invoke();
                    ParcelFileDescriptor descriptor = null;
                    SharedCounter sharedCounter;
                    try {
                        // Opened read-write and created if absent.
                        descriptor = ParcelFileDescriptor.open(counterFile, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE);
                        int fd = descriptor.getFd();
                        NativeSharedCounter nativeSharedCounter = SharedCounter.nativeCounter;
                        // A nonzero result from the native truncate means it failed.
                        if (nativeSharedCounter.nativeTruncateFile(fd) != 0) {
                            throw new IOException("Failed to truncate counter file");
                        }
                        long nativeCreateSharedCounter = nativeSharedCounter.nativeCreateSharedCounter(fd);
                        // A negative value signals a failed mapping; otherwise the value is the
                        // native handle that SharedCounter wraps.
                        if (nativeCreateSharedCounter < 0) {
                            throw new IOException("Failed to mmap counter file");
                        }
                        sharedCounter = new SharedCounter(nativeCreateSharedCounter);
                    } catch (Throwable th) {
                        if (descriptor != null) {
                            descriptor.close();
                        }
                        throw th;
                    }
                    // The descriptor is closed once the mapping exists, and the counter keeps only
                    // the native handle.
                    descriptor.close();
                    return sharedCounter;
                }
                default: {
                    String str = this.store.counterSuffix;
                    File file = new File(this.store.directory.getAbsolutePath() + str);
                    CounterStore.ensureFile(this.store, file);
                    return file;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as-is and the
        // RuntimeException return value is never produced.
        throw (T) thrown;
    }
}
