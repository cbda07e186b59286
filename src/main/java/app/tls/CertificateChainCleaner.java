/*
 * Abstract chain cleaner with one factory: get wraps the current platform's trust root index,
 * built from the given trust manager, in the basic issuer-following cleaner.
 */
package app.tls;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

public abstract class CertificateChainCleaner {
    public abstract List<Certificate> clean(List<Certificate> chain, String hostName) throws SSLPeerUnverifiedException;

    public static CertificateChainCleaner get(X509TrustManager trustManager) {
        return new BasicCertificateChainCleaner(Platform.get().buildTrustRootIndex(trustManager));
    }
}
