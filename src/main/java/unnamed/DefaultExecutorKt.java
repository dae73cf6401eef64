/*
 * Chooses, when the class loads, the scheduler used for delays. The main dispatcher is used only
 * when the system property kotlinx.coroutines.main.delay parses as true and the main dispatcher
 * loader holds a non-null dispatcher; otherwise DefaultTaskQueue.INSTANCE is used.
 */
package unnamed;

import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class DefaultExecutorKt {
    public static final Scheduler DefaultDelay;

    static {
        int processors = CoroutineSystemProps.AVAILABLE_PROCESSORS;
        String property = null;
        try {
            // A SecurityException leaves property null, and a null property selects the default
            // queue.
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
        }

        boolean isInvalidDelay;
        if (property != null) {
            isInvalidDelay = !Boolean.parseBoolean(property);
        } else {
            isInvalidDelay = true;
        }

        Scheduler dispatcher;
        if (isInvalidDelay) {
            dispatcher = DefaultTaskQueue.INSTANCE;
        } else {
            BackgroundDispatcher unusedDispatcher = DispatcherRegistry.DEFAULT;
            MainCoroutineDispatcher mainCandidate = MainDispatcherLoader.dispatcher;
            dispatcher = mainCandidate;
            MainCoroutineDispatcher unusedHolder = mainCandidate != null ? mainCandidate.s : null;
            if (dispatcher == null) {
                dispatcher = DefaultTaskQueue.INSTANCE;
            }
        }

        DefaultDelay = dispatcher;
    }
}
