/*
 * Three continuation-passing calls that await config, fetch assignments and re-evaluate test mode
 * for an event.
 */
package com.dornetia.sdk;

import kotlin.coroutines.Continuation;

public interface SdkContext {
    Object awaitConfig(Continuation cont);
    Object fetchAssignments(Continuation cont);
    Object reevaluateTestMode(String eventName, String event, Continuation cont);
}
