/*
 * Finds a certificate's issuer; CertIssuerIndex returns null when none matches.
 */
package app.trust.cert;

import java.security.cert.X509Certificate;

public interface IssuerFinder {
    X509Certificate findIssuer(X509Certificate x509Certificate);
}
