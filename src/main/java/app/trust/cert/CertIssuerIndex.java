/*
 * Indexes CA certificates by subject name so that the issuer of a certificate can be found. A
 * lookup uses the certificate's issuer name to pick candidates, then accepts the first candidate
 * whose public key verifies the certificate's signature. Two indexes are equal when their
 * name-to-certificate maps are equal.
 */
package app.trust.cert;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import kotlin.jvm.internal.Intrinsics;

public final class CertIssuerIndex implements IssuerFinder {
    public final Map<X500Principal, Set<X509Certificate>> certsByIssuer;

    public CertIssuerIndex(X509Certificate... caCerts) {
        Map<X500Principal, Set<X509Certificate>> map = new LinkedHashMap<>();
        // Certificates sharing a subject go into one set, in argument order. An equal certificate
        // passed twice is stored once.
        for (X509Certificate caCert : caCerts) {
            X500Principal subjectX500Principal = caCert.getSubjectX500Principal();
            Set<X509Certificate> set = map.get(subjectX500Principal);
            if (set == null) {
                set = new LinkedHashSet<>();
                map.put(subjectX500Principal, set);
            }
            set.add(caCert);
        }
        this.certsByIssuer = map;
    }

    /** Returns the first known CA certificate whose public key verifies the given certificate. */
    @Override
    public X509Certificate findIssuer(X509Certificate x509Certificate) {
        // An unknown issuer name returns null without trying any keys.
        Set<X509Certificate> set = this.certsByIssuer.get(x509Certificate.getIssuerX500Principal());
        if (set == null) {
            return null;
        }
        Iterator<X509Certificate> it = set.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            Object next = it.next();
            boolean z = true;
            // Any exception from verify, such as a signature or key mismatch, only rejects this
            // candidate, and the loop continues. After the last candidate it returns null.
            try {
                x509Certificate.verify(((X509Certificate) next).getPublicKey());
            } catch (Exception unused) {
                z = false;
            }
            if (z) {
                return (X509Certificate) next;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the full maps, so equality depends on the same names mapping to equal
        // certificate sets.
        return obj == this || ((obj instanceof CertIssuerIndex) && Intrinsics.areEqual(((CertIssuerIndex) obj).certsByIssuer, this.certsByIssuer));
    }

    @Override
    public int hashCode() {
        return this.certsByIssuer.hashCode();
    }
}
