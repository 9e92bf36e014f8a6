package network.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates to the platform default verifier using the host given at construction.
 */
final class SafeHostnameVerifier implements HostnameVerifier {
    public String host;

    public SafeHostnameVerifier(String host) {
        this.host = host;
    }

    // Checks the session against the fixed host instead of the requested hostname
    @Override 
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(this.host, session);
    }
}
