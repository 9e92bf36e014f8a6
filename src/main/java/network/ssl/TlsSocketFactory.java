/*
 * Wraps another SSLSocketFactory so that every socket it creates comes back with a trimmed cipher
 * suite list and, when enabled, with only TLSv1.2 allowed. Each createSocket overload delegates
 * creation, sets the enabled suites from filterDefaultCipherSuites on the delegate and passes the
 * socket through enforceTlsVersion. The cipher lists the factory itself reports are filtered the
 * same way. All filtering is by case-sensitive substring match on suite names.
 */
package network.ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    public final boolean enforceTls12;

    public final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory sslSocketFactory, boolean enforceTls12) {
        this.delegate = sslSocketFactory;
        this.enforceTls12 = enforceTls12;
    }

    /**
     * Returns true when the name contains any listed fragment, so it excludes whole families. For
     * example, TLS_RSA_WITH_AES_128_GCM_SHA256 is dropped for plain RSA key exchange and
     * TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA for CBC mode. TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256
     * passes, because TLS_ECDHE_RSA does not contain TLS_RSA.
     */
    public static boolean isWeakCipher(String str) {
        return str.contains("TEA") || str.contains("SHA0") || str.contains("MD2") || str.contains("MD4") || str.contains("RIPEMD") || str.contains("DESX") || str.contains("DES40") || str.contains("RC2") || str.contains("ANON") || str.contains("NULL") || str.contains("TLS_EMPTY_RENEGOTIATION_INFO_SCSV") || str.contains("TLS_RSA") || str.contains("CBC");
    }

    @Override 
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket createdSocket = this.delegate.createSocket(socket, host, port, autoClose);
        // The filtered list is recomputed from the delegate on every call and applied only when
        // the created socket is an SSLSocket; plain sockets are returned untouched.
        String[] cipherSuites = filterDefaultCipherSuites(this.delegate);
        if (createdSocket instanceof SSLSocket) {
            ((SSLSocket) createdSocket).setEnabledCipherSuites(cipherSuites);
        }
        return enforceTlsVersion(createdSocket);
    }

    @Override 
    public Socket createSocket(String host, int port) throws IOException {
        Socket createdSocket = this.delegate.createSocket(host, port);
        String[] cipherSuites = filterDefaultCipherSuites(this.delegate);
        if (createdSocket instanceof SSLSocket) {
            ((SSLSocket) createdSocket).setEnabledCipherSuites(cipherSuites);
        }
        return enforceTlsVersion(createdSocket);
    }

    @Override 
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket createdSocket = this.delegate.createSocket(host, port, localAddress, localPort);
        String[] cipherSuites = filterDefaultCipherSuites(this.delegate);
        if (createdSocket instanceof SSLSocket) {
            ((SSLSocket) createdSocket).setEnabledCipherSuites(cipherSuites);
        }
        return enforceTlsVersion(createdSocket);
    }

    @Override 
    public Socket createSocket(InetAddress address, int port) throws IOException {
        Socket createdSocket = this.delegate.createSocket(address, port);
        String[] cipherSuites = filterDefaultCipherSuites(this.delegate);
        if (createdSocket instanceof SSLSocket) {
            ((SSLSocket) createdSocket).setEnabledCipherSuites(cipherSuites);
        }
        return enforceTlsVersion(createdSocket);
    }

    @Override 
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket createdSocket = this.delegate.createSocket(address, port, localAddress, localPort);
        String[] cipherSuites = filterDefaultCipherSuites(this.delegate);
        if (createdSocket instanceof SSLSocket) {
            ((SSLSocket) createdSocket).setEnabledCipherSuites(cipherSuites);
        }
        return enforceTlsVersion(createdSocket);
    }

    // Restricts the socket to TLSv1.2 when enforcement is enabled
    public final Socket enforceTlsVersion(Socket socket) {
        // A null or non-SSL socket is returned as is, and with enforcement off the protocols
        // chosen by the delegate remain.
        if (socket != null && (socket instanceof SSLSocket)) {
            if (this.enforceTls12) {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.2"});
            }
        }
        return socket;
    }

    /**
     * Starts from the delegate's default suites and keeps, in the delegate's order, those without
     * RC4, DES, aNULL, eNULL or MD5 that also pass isWeakCipher. The check is case-sensitive, so
     * lowercase fragments such as aNULL are tested separately from the uppercase NULL in
     * isWeakCipher.
     */
    public final String[] filterDefaultCipherSuites(SSLSocketFactory factory) {
        String[] defaultCipherSuites = factory.getDefaultCipherSuites();
        ArrayList suites = new ArrayList();
        for (String suite : defaultCipherSuites) {
            if (!suite.contains("RC4") && !suite.contains("DES") && !suite.contains("3DES") && !suite.contains("aNULL") && !suite.contains("eNULL") && !suite.contains("MD5") && !isWeakCipher(suite)) {
                suites.add(suite);
            }
        }
        return (String[]) suites.toArray(new String[suites.size()]);
    }

    /**
     * Applies the same filter to the delegate's supported suites, with one more suite name
     * excluded by substring match.
     */
    public final String[] filterSupportedCipherSuites(SSLSocketFactory factory) {
        String[] supportedCipherSuites = factory.getSupportedCipherSuites();
        ArrayList suites = new ArrayList();
        for (String suite : supportedCipherSuites) {
            if (!suite.contains("RC4") && !suite.contains("DES") && !suite.contains("3DES") && !suite.contains("aNULL") && !suite.contains("eNULL") && !suite.contains("MD5") && !suite.contains("TLS_DH_anon_WITH_AES_256_CBC_SHA") && !isWeakCipher(suite)) {
                suites.add(suite);
            }
        }
        return (String[]) suites.toArray(new String[suites.size()]);
    }

    /**
     * Callers that query the wrapper see the same filtered default list that each created socket
     * is given.
     */
    @Override 
    public String[] getDefaultCipherSuites() {
        return filterDefaultCipherSuites(this.delegate);
    }

    @Override 
    public String[] getSupportedCipherSuites() {
        return filterSupportedCipherSuites(this.delegate);
    }
}
