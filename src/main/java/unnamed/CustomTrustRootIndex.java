/*
 * Finds the trusted root certificate that issued a given certificate by calling a reflectively
 * obtained Method on an X509TrustManager and unwrapping the TrustAnchor it returns. Equality,
 * hashing and toString depend on both the trust manager and the method, so two indexes built over
 * the same pair compare equal.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements RootCertificateIndex {
    public final Method findByIssuerAndSignatureMethod;
    public final X509TrustManager trustManager;

    public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {

        this.trustManager = trustManager;
        this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
    }

    /**
     * Returns null both when the method yields no anchor and when the invoked method itself
     * throws; only an access failure is treated as impossible and raised as an AssertionError.
     */
    @Override
    public final X509Certificate findByIssuer(X509Certificate cert) {
        try {
            // 1. Invoke the method via reflection
            Object result = this.findByIssuerAndSignatureMethod.invoke(this.trustManager, cert);

            // 2. Cast to the specific type and extract the target certificate
            TrustAnchor trustAnchor = (TrustAnchor) result;
            return trustAnchor != null ? trustAnchor.getTrustedCert() : null;

        } catch (IllegalAccessException e) {
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException e) {
            // 3. Swallow target exceptions and return null
            return null;
        }
    }
    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CustomTrustRootIndex)) {
            return false;
        }
        CustomTrustRootIndex customTrustRootIndex = (CustomTrustRootIndex)object;
        if (!this.trustManager.equals(customTrustRootIndex.trustManager)) {
            return false;
        }
        return this.findByIssuerAndSignatureMethod.equals(customTrustRootIndex.findByIssuerAndSignatureMethod);
    }
    @Override
    public final String toString() {
        return "CustomTrustRootIndex(trustManager=" + this.trustManager + ", findByIssuerAndSignatureMethod=" + this.findByIssuerAndSignatureMethod + ')';
    }
    @Override
    public final int hashCode() {
        int trustManagerHash = this.trustManager.hashCode();
        int methodHash = this.findByIssuerAndSignatureMethod.hashCode();
        // Uses the usual 31-multiplier combination over the same two fields that equals compares,
        // so equal indexes hash alike; hashes 2 and 5 give 67.
        return trustManagerHash * 31 + methodHash;
    }
}
