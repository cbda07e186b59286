/*
 * Rebuilds a peer's certificate chain as a path from the leaf toward a trusted root. Each step
 * asks the TrustRootIndex for a trusted issuer of the newest certificate in the path. If none is
 * found, it searches the remaining presented certificates for one whose subject matches and whose
 * key verifies the signature. The walk succeeds at a self-signed trusted root, or at a later dead
 * end once a trusted certificate has been reached; it fails otherwise, or after nine steps.
 * Equality and hashing depend only on the trust index.
 */
package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.TrustRootIndex;

public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
    private final TrustRootIndex trustRootIndex;

    public BasicCertificateChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    /**
     * The name match is checked before the signature, and any verification failure, including a
     * wrong key, counts as not signed.
     */
    private boolean signedBy(X509Certificate certificate, X509Certificate issuer) {
        if (!certificate.getIssuerDN().equals(issuer.getSubjectDN())) {
            return false;
        }
        try {
            certificate.verify(issuer.getPublicKey());
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostName) throws SSLPeerUnverifiedException {
        // The presented chain must be non-empty, since removeFirst throws on an empty deque; its
        // first element is taken as the leaf.
        Deque queue = new ArrayDeque(chain);
        List result = new ArrayList();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        followIssuerChain:
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustRootIndex.findByIssuerAndSignature(toVerify);
            if (trustedCert != null) {
                // A single-certificate chain whose leaf is itself the trusted certificate does not
                // get a duplicate entry.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // a self-signed trusted root ends the chain
                if (signedBy(trustedCert, trustedCert)) {
                    return result;
                }
                // A trusted certificate that is not self-signed lets the walk continue upward, but
                // a later dead end still returns what was built so far.
                foundTrustedCertificate = true;
            } else {
                Iterator it = queue.iterator();
                while (it.hasNext()) {
                    X509Certificate signingCert = (X509Certificate) it.next();
                    // The matched certificate is removed from the queue so it cannot be used
                    // twice, and the next step continues from it.
                    if (signedBy(toVerify, signingCert)) {
                        it.remove();
                        result.add(signingCert);
                        continue followIssuerChain;
                    }
                }
                if (foundTrustedCertificate) {
                    return result;
                }
                throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
            }
        }
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public boolean equals(Object other) {
        return other == this || ((other instanceof BasicCertificateChainCleaner) && ((BasicCertificateChainCleaner) other).trustRootIndex.equals(this.trustRootIndex));
    }

    @Override
    public int hashCode() {
        return this.trustRootIndex.hashCode();
    }
}
