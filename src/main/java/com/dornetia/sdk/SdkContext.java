package com.dornetia.sdk;

import unnamed.Continuation2;

public interface SdkContext {
    Object awaitConfig(Continuation2 cont);
    Object fetchAssignments(Continuation2 cont);
    Object reevaluateTestMode(String eventName, String event, Continuation2 cont);
}
