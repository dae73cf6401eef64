/*
 * An interface that lists a state getter and the start, session, flag, release, scheduling, flush,
 * cancel and size-estimate operations an implementation must supply. No behavior or required call
 * order is defined here.
 */
package unnamed;

public interface RequestSink {

    CoroutineState getState();

    void start();

    SubscriptionHandle createSession(RequestInfo request);
    ResponseResult getFlags(boolean managed);
    void release(RequestParams2 ctx);
    ResponseFlow scheduleAt(RequestParams2 keys, long scale);

    void flush();

    void cancel();

    long estimateSize(RequestInfo key);
}
