/*
 * Stand-in for the PiracyChecker library (com.github.javiersantos), which no registry serves here:
 * only the members MainActivity calls. The signing-certificate check is real: the installed
 * package's certificates are hashed (SHA-1, Base64) and compared with the given hashes. The Google
 * Play licensing part has no licence server behind it and always refuses.
 */
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PiracyChecker {
    private Context context;
    private final List<String> certificateHashes = new ArrayList<>();
    private boolean playLicensing;
    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
        this.context = context;
    }

    /** Base64 SHA-1 hashes, one of which the installed signing certificate must match. */
    public void enableSigningCertificates(String... hashes) {
        certificateHashes.addAll(Arrays.asList(hashes));
    }

    /** With no licence server to ask, enabling this makes every check refuse. */
    public void enableGooglePlayLicensing(String licenseKey) {
        playLicensing = true;
    }

    public void callback(PiracyCheckerCallback callback) {
        this.callback = callback;
    }

    /** Runs the enabled checks and reports the result to the callback. */
    public void start() {
        if (callback == null) {
            return;
        }
        List<String> installed;
        try {
            installed = installedCertificateHashes();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            callback.onError(e.toString());
            return;
        }
        if (!certificateHashes.isEmpty() && Collections.disjoint(certificateHashes, installed)) {
            callback.doNotAllow("The signing certificate does not match");
        } else if (playLicensing) {
            callback.doNotAllow("Google Play licensing refused the licence");
        } else {
            callback.allow();
        }
    }

    public void destroy() {
        callback = null;
        context = null;
    }

    private List<String> installedCertificateHashes() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException {
        PackageManager pm = context.getPackageManager();
        Signature[] signatures;
        if (Build.VERSION.SDK_INT >= 28) {
            SigningInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
            signatures = info == null ? null
                    : info.hasMultipleSigners() ? info.getApkContentsSigners() : info.getSigningCertificateHistory();
        } else {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = info.signatures;
        }
        List<String> hashes = new ArrayList<>();
        if (signatures != null) {
            for (Signature signature : signatures) {
                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                hashes.add(Base64.encodeToString(sha1.digest(signature.toByteArray()), Base64.NO_WRAP));
            }
        }
        return hashes;
    }
}
