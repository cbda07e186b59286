/*
 * Checks that a TLS peer's leaf certificate covers the requested host. verify takes the
 * certificate from the session, and verifyCertificate sends IP literals to a case-insensitive
 * exact match against IP subject alternative names and all other hosts to DNS names.
 * matchesHostname compares DNS names after trailing-dot normalisation and allows a single
 * left-most wildcard. Only subject alternative names are consulted; the subject common name is not
 * read. The class keeps no state and is used through one shared INSTANCE.
 */
package app.tls;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class OkHostnameVerifier implements HostnameVerifier {
    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    private OkHostnameVerifier() {
    }

    /**
     * IP address names (type 7) come first in the result, followed by DNS names (type 2).
     */
    public static List<String> allSubjectAltNames(X509Certificate certificate) {
        List<String> ipAltNames = getSubjectAltNames(certificate, 7);
        List<String> altNames = getSubjectAltNames(certificate, 2);
        List<String> result = new ArrayList<>(ipAltNames.size() + altNames.size());
        result.addAll(ipAltNames);
        result.addAll(altNames);
        return result;
    }

    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            // Each JDK entry is a list whose first item is the Integer name type and whose second
            // is the value; a parsing failure yields an empty list rather than an error.
            Collection<?> collection = certificate.getSubjectAlternativeNames();
            if (collection == null) {
                return Collections.emptyList();
            }
            for (Object subjectAltName : collection) {
                List<?> entry = (List) subjectAltName;
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType != null && altNameType.intValue() == type) {
                        String altName = (String) entry.get(1);
                        if (altName != null) {
                            result.add(altName);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean verifyDnsNames(String hostName, X509Certificate certificate) {
        // matchesHostname lowercases only the pattern, so the host is lowercased here to make the
        // comparison case-insensitive.
        String lowerHostName = hostName.toLowerCase(Locale.US);
        List<String> altNames = getSubjectAltNames(certificate, 2);
        for (String altName : altNames) {
            if (matchesHostname(lowerHostName, altName)) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNames(certificate, 7);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            // Case is ignored, so hexadecimal IPv6 digits match in either case.
            if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String hostName, X509Certificate certificate) {
        if (Util.verifyAsIpAddress(hostName)) {
            return verifyIpAddress(hostName, certificate);
        }
        return verifyDnsNames(hostName, certificate);
    }

    public boolean matchesHostname(String hostName, String pattern) {
        // An empty name, a leading dot or a trailing double dot rejects the match before any
        // comparison.
        if (hostName == null || hostName.length() == 0 || hostName.startsWith(".") || hostName.endsWith("..")) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        // Appending a final dot makes example.com and example.com. compare equal, for both the
        // host and the pattern.
        if (!hostName.endsWith(".")) {
            hostName = hostName + '.';
        }
        if (!pattern.endsWith(".")) {
            pattern = pattern + '.';
        }
        String lowerPattern = pattern.toLowerCase(Locale.US);
        if (!lowerPattern.contains("*")) {
            return hostName.equals(lowerPattern);
        }
        // Only one leading "*." is allowed. A bare "*." is rejected, and the host must
        // be longer than the pattern, so the wildcard covers at least one character.
        if (!lowerPattern.startsWith("*.") || lowerPattern.indexOf('*', 1) != -1 || hostName.length() < lowerPattern.length() || "*.".equals(lowerPattern)) {
            return false;
        }
        String suffix = lowerPattern.substring(1);
        if (!hostName.endsWith(suffix)) {
            return false;
        }
        int suffixStartIndexInHostname = hostName.length() - suffix.length();
        return suffixStartIndexInHostname <= 0 || hostName.lastIndexOf('.', suffixStartIndexInHostname - 1) == -1;
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            Certificate[] certificates = session.getPeerCertificates();
            // Only the first peer certificate is checked; a session without verified peers throws
            // SSLPeerUnverifiedException, a subclass of SSLException, which maps to false.
            return verifyCertificate(host, (X509Certificate) certificates[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
