/*
 * Stand-in for the PiracyChecker library's callback type (see PiracyChecker.java): what
 * callbacks.LicenseCallback implements.
 */
package com.github.javiersantos.piracychecker;

public interface PiracyCheckerCallback {
    void allow();

    void doNotAllow(String reason);

    /** The check itself could not run. */
    void onError(String error);
}
