/*
 * Builds a TLSv1.2 socket factory that trusts the certificates in a BKS trust store bundled as an
 * app asset, and removes deny-listed cipher suites from each socket it hands out. getInstance
 * lazily creates one shared instance. Its constructor calls getTrustManagers, which recovers the
 * store password, loads the store into trustStore, runs checkCertValidilty and builds X509 trust
 * managers. checkCertValidilty broadcasts an intent when a named certificate has expired or
 * expires within 30 days. Every createSocket overload gets a socket from the SSLContext's own
 * factory and passes it through setEnableSafeCipherSuites before returning it.
 */
package com.hihonor.crowdtestsdk.http.https;

import android.content.Intent;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.huawei.androidcommon.utils.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class SecureNetSSLSocketFactory extends SSLSocketFactory {
    /**
     * Asset name that getTrustManagers opens and loads as a BKS key store.
     */
    public static final String TRUST_STORE_PATH = "server.bks";

    public static final String KEY_STORE_TYPE_BKS = "BKS";

    public static final String CLIENT_TRUSTSTORE_MANAGER = "X509";

    /**
     * Alias looked up by checkCertValidilty; if this or the betaclub_cn entry is missing, no
     * validity check or broadcast happens.
     */
    public static final String UNIPORTAL_ALIAS = "uniportal";

    public static final String BETACLUB_CN_ALIAS = "betaclub_cn";

    /**
     * Values carried in the certCheckedState extra of the CERT_UPDATE broadcast.
     */
    public static final int CERTIFICATE_WILL_EXPIRED = 1;

    public static final int CERTIFICATE_HAD_EXPIRED = 2;

    public static final String CERT_UPDATE = "com.huawei.betaclub.CERT_NOTIFICATION";

    /**
     * 30 days in milliseconds, 2,592,000,000; the L suffixes keep the product in long arithmetic,
     * since it exceeds the int maximum of 2,147,483,647.
     */
    public static final long ONE_MONTH = 30L * 24L * 3600L * 1000L;

    // length of the salt appended to the decrypted trust store password
    public static final int salLength = 20;

    /**
     * Encoded trust store password read only by getTrustStoreKey, which discards its first 10
     * characters before Base64 decoding.
     */
    public static String trustStorePw = "5b42403135BKyBbOa0Oj+OztMfqhMP8XDDqEynpeU0No0Oj+pjtQwB1TM$BZmB$mV+OvDwPmp2kZFzNbYadh0nrXBHGw62BQ==";


    /**
     * Shared instance; volatile so the double-checked locking in getInstance never lets another
     * thread see a partly constructed factory.
     */
    public static volatile SecureNetSSLSocketFactory delegate;

    /**
     * Set up once in the constructor; each createSocket overload takes its socket factory from
     * this context.
     */
    public SSLContext sslContext = null;

    public KeyStore trustStore;

    /**
     * Initialises the context with no key managers, so no client certificate is offered, and with
     * the trust managers from getTrustManagers; exceptions are logged rather than thrown out of
     * the constructor.
     */
    public SecureNetSSLSocketFactory() {

        try {
            this.sslContext = SSLContext.getInstance("TLSv1.2");
            this.sslContext.init(null, getTrustManagers(), new SecureRandom());

        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory]Error1");
        } catch (KeyManagementException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory]Error2");
        } catch (Exception e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory]Error3");
        }
    }

    /**
     * The outer check avoids taking the class lock once the instance exists; the inner one stops a
     * second thread that passed the outer check from building another factory.
     */
    public static SecureNetSSLSocketFactory getInstance() {

        //delegate二次检查
        if (delegate == null) {
            synchronized (SecureNetSSLSocketFactory.class) {
                if (delegate == null)
                    delegate = new SecureNetSSLSocketFactory();
            }
        }
        return delegate;
    }

    /**
     * Recovers the password: takes trustStorePw from index 10, Base64-decodes it, decrypts it with
     * a key from SecAction.encryptPBKDF2 over a SecInput value and a fixed string, then drops the
     * trailing salLength characters; any exception yields an empty string.
     */
    private String getTrustStoreKey() {

        try {
            // skip the 10-character prefix in front of the Base64 payload
            char[] tmp = trustStorePw.substring(10, trustStorePw.length()).toCharArray();
            byte[] decodetext = Base64Coder.decode(String.valueOf(tmp).getBytes(StandardCharsets.UTF_8));

            String credirName = SecAction.encryptPBKDF2(SecInput.getAmazonKm(), "5b424031353532623736");

            String tmpkey = new String(SecAction.decrypt(decodetext, credirName), StandardCharsets.UTF_8);

            // E.g. a 28-character decrypted string keeps its first 8; a result shorter than 20
            // characters throws, which the catch turns into an empty string.
            return tmpkey.subSequence(0, tmpkey.length() - salLength).toString();
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[SecureNetSSLSocketFactory.getTrustStoreKey]UnsupportedEncodingException");
            return "";
        }
    }

    /**
     * Passing a receiver permission limits delivery to receivers that hold
     * Constants.BETACLUB_DOMESTIC_PERMISSION.
     */
    private void sendBroadcastCertInvalid(int certCheckedState) {

        Intent intent = new Intent(CERT_UPDATE);
        intent.putExtra("certCheckedState", certCheckedState);
        AppContext.getContext().sendBroadcast(intent, Constants.BETACLUB_DOMESTIC_PERMISSION);
        L.i("BETACLUB_SDK_ALL", "[SecureNetSSLSocketFactory.sendBroadcastCertInvalid]");
    }

    /**
     * Rebuilds the socket's enabled list in its original order, dropping names that, upper-cased,
     * contain RC4, TLS_RSA, DES, MD5, ANON or NULL, or equal one of two ECDHE RSA AES CBC SHA
     * suites. E.g. TLS_RSA_WITH_AES_128_GCM_SHA256 goes, while
     * TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 stays because ECDHE breaks the TLS_RSA substring; the
     * DES test also removes 3DES suites.
     */
    public static void setEnableSafeCipherSuites(SSLSocket sslSocket) {

        String[] enabledCipherSuites = sslSocket.getEnabledCipherSuites();
        List<String> newCipherSuites = new ArrayList<String>();
        for (String enabledCipherSuite : enabledCipherSuites) {
            if ((enabledCipherSuite.toUpperCase().contains("RC4"))
                    || (enabledCipherSuite.toUpperCase().contains("TLS_RSA"))
                    || (enabledCipherSuite.toUpperCase().contains("DES"))
                    || (enabledCipherSuite.toUpperCase().contains("MD5"))
                    || (enabledCipherSuite.toUpperCase().contains("ANON"))
                    || (enabledCipherSuite.toUpperCase().contains("NULL")))
                continue;

            if ((enabledCipherSuite.toUpperCase().equals("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA"))
                    || (enabledCipherSuite.toUpperCase().equals("TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA")))
                continue;

            newCipherSuites.add(enabledCipherSuite);
        }
        sslSocket.setEnabledCipherSuites(newCipherSuites.toArray(new String[newCipherSuites.size()]));
    }

    /**
     * Sends at most one broadcast per call and returns quietly when the store or either
     * certificate is absent. checkValidity throws for an expired or not-yet-valid certificate, and
     * both cases report CERTIFICATE_HAD_EXPIRED; errors are logged, not rethrown, so
     * getTrustManagers carries on.
     */
    public void checkCertValidilty() {

        if (this.trustStore == null)
            return;

        try {
            X509Certificate uniPortalCertificate = (X509Certificate) this.trustStore.getCertificate(UNIPORTAL_ALIAS);
            X509Certificate betaclubCertificate = (X509Certificate) this.trustStore.getCertificate(BETACLUB_CN_ALIAS);
            Date date = new Date();
            if (uniPortalCertificate == null || betaclubCertificate == null) {
                return;
            }

            if (null != uniPortalCertificate) {
                uniPortalCertificate.checkValidity(date);
            }
            if (null != betaclubCertificate) {
                betaclubCertificate.checkValidity(date);
            }
            long uniPortalCertOverdueDate = 0;
            long betaclubCertOverdueDate = 0;
            if (null != uniPortalCertificate) {
                uniPortalCertOverdueDate = uniPortalCertificate.getNotAfter().getTime();
            }
            if (null != betaclubCertificate) {
                betaclubCertOverdueDate = betaclubCertificate.getNotAfter().getTime();
            }
            long dateCompare = date.getTime();

            if (uniPortalCertOverdueDate < dateCompare || betaclubCertOverdueDate < dateCompare) {
                sendBroadcastCertInvalid(CERTIFICATE_HAD_EXPIRED);
                L.i("BETACLUB_SDK_ALL", "[SecureNetSSLSocketFactory.checkCertValidilty] certificate had expired!");
            } else if (uniPortalCertOverdueDate - dateCompare < ONE_MONTH || betaclubCertOverdueDate - dateCompare < ONE_MONTH) {
                sendBroadcastCertInvalid(CERTIFICATE_WILL_EXPIRED);
                L.i("BETACLUB_SDK_ALL", "[SecureNetSSLSocketFactory.checkCertValidilty] certificate will be expired!");
            }
        } catch (KeyStoreException e) {
            L.i("BETACLUB_SDK_ALL", "[SecureNetSSLSocketFactory.checkCertValidilty]Error1");
        } catch (CertificateExpiredException e) {
            L.i("BETACLUB_SDK_ALL", "[SecureNetSSLSocketFactory.checkCertValidilty]Error2");
            sendBroadcastCertInvalid(CERTIFICATE_HAD_EXPIRED);
        } catch (CertificateNotYetValidException e) {
            L.i("BETACLUB_SDK_ALL", "[SecureNetSSLSocketFactory.checkCertValidilty]Error3");
            sendBroadcastCertInvalid(CERTIFICATE_HAD_EXPIRED);
        }
    }

    /**
     * Layers TLS over the existing socket s; autoClose decides whether closing the result also
     * closes s. Here and in every overload, suites are filtered before the socket is returned, so
     * the restriction applies to the caller's handshake.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {

        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
        setEnableSafeCipherSuites(sslSocket);
        return sslSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return null;
    }

    /**
     * Loading must come before checkCertValidilty, which reads trustStore; the same loaded store
     * then seeds the factory. Each caught exception is logged and the method falls through to
     * return null.
     */
    public TrustManager[] getTrustManagers() {
        InputStream trustInputStream = null;

        try {
            trustInputStream = AppContext.getContext().getResources().getAssets().open(TRUST_STORE_PATH);

            String pw = getTrustStoreKey();
            this.trustStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
            this.trustStore.load(trustInputStream, pw.toCharArray());
            checkCertValidilty();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(CLIENT_TRUSTSTORE_MANAGER);
            trustManagerFactory.init(trustStore);
            return trustManagerFactory.getTrustManagers();
        } catch (KeyStoreException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getTrustManager]Error1");
        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getTrustManager]Error2");
        } catch (IOException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getTrustManager]Error3");
        } catch (CertificateException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getTrustManager]Error4");
        } finally {
            IOUtils.a(trustInputStream);
        }
        return null;
    }

    /**
     * Opens a new connection to host and port and returns the filtered TLS socket.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {

        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(host, port);
        setEnableSafeCipherSuites(sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {

        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(host, port);
        setEnableSafeCipherSuites(sslSocket);
        return sslSocket;
    }

    /**
     * Also binds the local end to localHost and localPort.
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {

        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
        setEnableSafeCipherSuites(sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {

        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(address, port, localAddress, localPort);
        setEnableSafeCipherSuites(sslSocket);
        return sslSocket;
    }
}
