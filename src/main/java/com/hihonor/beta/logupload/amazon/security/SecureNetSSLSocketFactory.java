/*
 * Builds a TLSv1.2 socket factory whose context presents a client key from a bundled PKCS12 asset
 * and trusts the certificates in a bundled BKS asset. getInstance creates one shared instance, and
 * its constructor calls getKeyManagers and then getTrustManagers. Both derive a store password the
 * same way: they split a stored string into a 20-character salt and a ciphertext, hash a derived
 * value and decrypt. The loaded trust store is kept in a static field shared with
 * checkCertValidilty, which broadcasts an intent when any of three pinned certificates is out of
 * its validity range or within thirty days of expiry. Every createSocket overload takes sockets
 * from that context and then narrows their enabled cipher suites.
 */
package com.hihonor.beta.logupload.amazon.security;

import android.content.Intent;
import android.os.Build;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.beta.common.util.EmuiUtil;
import com.hihonor.beta.logupload.amazon.utils.SHA256;
import com.hihonor.beta.logupload.amazon.utils.SecAction;
import com.hihonor.beta.logupload.amazon.utils.SecInput;
import com.huawei.androidcommon.utils.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Subclassing SSLSocketFactory lets an instance be passed wherever a javax.net.ssl socket factory
 * is expected, while the real sockets come from sslContext.
 */
public class SecureNetSSLSocketFactory extends SSLSocketFactory {

    // betaclub EU certificate alias in trustStore
    public static final String BETACLUB_EU_ALIAS = "betaclub_eu";

    /**
     * Action of the intent sent by sendBroadcastCertInvalid; the state code travels in its
     * "certCheckedState" extra.
     */
    public static final String CERT_UPDATE = "com.huawei.betaclub.CERT_NOTIFICATION";

    // rnd apr EU certificate alias in trustStore
    public static final String RND_APR_EU_ALIAS = "rnd_apr_eu";

    // uniportal certificate alias in trustStore
    public static final String UNIPORTAL_ALIAS = "uniportal";

    /**
     * Algorithm name handed to KeyManagerFactory.getInstance in getKeyManagers.
     */
    public static final String CLIENT_KEY_MANAGER = "X509";

    /**
     * Algorithm name handed to TrustManagerFactory.getInstance in getTrustManagers.
     */
    public static final String CLIENT_TRUSTSTORE_MANAGER = "X509";

    /**
     * State code broadcast when every checked certificate is valid but at least one has less than
     * ONE_MONTH left.
     */
    public static final int CERTIFICATE_WILL_EXPIRED = 1;

    /**
     * State code broadcast when a certificate is past its end date or not yet valid.
     */
    public static final int CERTIFICATE_HAD_EXPIRED = 2;

    /**
     * 30 * 24 * 60 * 60 * 1000 = 2,592,000,000 ms, which is above Integer.MAX_VALUE
     * (2,147,483,647), so the L suffix is needed to avoid int overflow.
     */
    public static final long ONE_MONTH = 30L * 24 * 60 * 60 * 1000;

    public static final String KEY_STORE_TYPE_P12 = "PKCS12";

    // the name of client keystore file in assets.
    public static final String KEY_STORE_CLIENT_PATH = "fut_client.p12";

    // the name of trustStore file in assets.
    public static final String TRUST_STORE_PATH = "server.bks";

    public static final String KEY_STORE_TYPE_BKS = "BKS";

    public static final String AP_CIPHER_SUITE_ONE = "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256";

    public static final String AP_CIPHER_SUITE_TWO = "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384";

    /**
     * Count of leading characters taken as salt from each stored key string, and also the count of
     * trailing characters cut from each decrypted password.
     */
    public static final int salLength = 20;

    /**
     * Loaded at most once, under lock, in getTrustManagers; volatile so checkCertValidilty sees
     * the loaded store even when called without the lock.
     */
    public static volatile KeyStore trustStore = null;

    /**
     * volatile is required for the double-checked locking in getInstance, so no thread can see a
     * reference to a partly constructed factory.
     */
    public static volatile SecureNetSSLSocketFactory instance = null;

    /**
     * Single monitor guarding both instance creation and trust store loading; getInstance holds it
     * while the constructor enters getTrustManagers, which works because Java monitors are
     * reentrant.
     */
    public static final Object lock  = new Object();

    public SSLContext sslContext = null;

    /**
     * Arguments are evaluated left to right, so the client key is prepared before the trust store
     * is loaded and checked. A null from either getter makes SSLContext.init fall back to the
     * platform's default managers for that slot.
     */
    public SecureNetSSLSocketFactory() {
        try {
            sslContext = SSLContext.getInstance("TLSv1.2");
            sslContext.init(getKeyManagers(), getTrustManagers(), new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory]Error1");
        } catch (KeyManagementException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory]Error2");
        } catch (Exception e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory]Error3");
            e.printStackTrace();
        }
    }

    /**
     * Returns without broadcasting if the store is not loaded or any of the three aliases is
     * missing. checkValidity throws on the first certificate out of range, and the catch then
     * reports state 2, so later certificates are not checked. A not-yet-valid certificate is also
     * reported as expired.
     */
    public static void checkCertValidilty() {
        if (trustStore == null) {
            return;
        }
        try {
            X509Certificate uniprotalCert = (X509Certificate) trustStore.getCertificate(UNIPORTAL_ALIAS);
            X509Certificate betaClubCert = (X509Certificate) trustStore.getCertificate(BETACLUB_EU_ALIAS);
            X509Certificate rndApr = (X509Certificate) trustStore.getCertificate(RND_APR_EU_ALIAS);
            Date today = new Date();
            if (uniprotalCert == null || betaClubCert == null || rndApr == null) {
                return;
            }
            uniprotalCert.checkValidity(today);
            L.i("BETACLUB_SDK", "[SecureNetSSLSocketFactory.checkCertValidilty] uniprotal OK");
            betaClubCert.checkValidity(today);
            L.i("BETACLUB_SDK", "[SecureNetSSLSocketFactory.checkCertValidilty] betaclub OK");
            rndApr.checkValidity(today);
            L.i("BETACLUB_SDK", "[SecureNetSSLSocketFactory.checkCertValidilty] rndApr OK");

            long expireDate = uniprotalCert.getNotAfter().getTime();
            long expireBetaClubCert = betaClubCert.getNotAfter().getTime();
            long rndAprDate = rndApr.getNotAfter().getTime();
            long todayDate = today.getTime();
            if (expireDate < todayDate || expireBetaClubCert < todayDate || rndAprDate < todayDate) {
                sendBroadcastCertInvalid(CERTIFICATE_HAD_EXPIRED);
                L.i("BETACLUB_SDK", "[SecureNetSSLSocketFactory.checkCertValidilty] "
                        + "certificate had expired!");
                return;
            }
            // Example: a certificate ending 20 days from now leaves 1,728,000,000 ms, which is
            // below ONE_MONTH, so state 1 is sent. Only one broadcast goes out, even when several
            // certificates are close to expiry.
            if (((expireDate - todayDate) < ONE_MONTH)
                    || ((expireBetaClubCert - todayDate) < ONE_MONTH)
                    || ((rndAprDate - todayDate) < ONE_MONTH)) {
                sendBroadcastCertInvalid(CERTIFICATE_WILL_EXPIRED);
                L.i("BETACLUB_SDK", "[SecureNetSSLSocketFactory.checkCertValidilty] "
                        + "certificate will be expired!");
            }
        } catch (KeyStoreException e) {
            L.i("BETACLUB_SDK", "[SecureNetSSLSocketFactory.checkCertValidilty]Error1");
        } catch (CertificateExpiredException e) {
            L.i("BETACLUB_SDK", "[SecureNetSSLSocketFactory.checkCertValidilty]Error2");
            sendBroadcastCertInvalid(CERTIFICATE_HAD_EXPIRED);
        } catch (CertificateNotYetValidException e) {
            L.i("BETACLUB_SDK", "[SecureNetSSLSocketFactory.checkCertValidilty]Error3");
            sendBroadcastCertInvalid(CERTIFICATE_HAD_EXPIRED);
        }
    }

    /**
     * Double-checked locking: the unlocked test skips the monitor once the instance exists, and
     * the locked test stops two threads from both constructing it.
     */
    public static SecureNetSSLSocketFactory getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new SecureNetSSLSocketFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Decrypts a password for the client PKCS12 keystore, copies the encrypted keystore asset into
     * the cache, and decrypts it to a temporary file. It then loads that file and returns its key
     * managers, or null after any of the listed checked exceptions.
     */
    public static KeyManager[] getKeyManagers() {
        InputStream assetsKeyStore = null;
        FileInputStream fileKeyStore = null;
        File fileDesTemp = null;
        OutputStream fileOutputStream = null;
        String cacheDir = null;
        try {
            String keyStr = SecInput.getKeyStoreKm();
            // Example: an 84-character keyStr gives a salt of characters 0 to 19 and ciphertext of
            // 20 to 83. A string shorter than 20 characters throws an unchecked exception that
            // this method does not catch.
            String saltKm = keyStr.substring(0, salLength);
            String keyMa = keyStr.substring(salLength, keyStr.length());
            String pbkdf2 = SecAction.encryptPBKDF2New(SecInput.getAmazonKm(), saltKm);
            // The hash of the derived value serves as the key text for the AES/CBC decryption
            // below; the derived value itself is reused later for the file key.
            String md5 = SHA256.getDataSHA256(pbkdf2);
            String savePassword = SecUtils.decrypt(md5, keyMa, "AES/CBC/PKCS5Padding");
            // The last 20 decrypted characters are dropped; for example, a 36-character result
            // leaves a 16-character password.
            char[] password = savePassword.subSequence(0, savePassword.length() - salLength)
                    .toString().toCharArray();
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE_P12);
            assetsKeyStore = AppContext.getContext().getResources().getAssets()
                    .open(KEY_STORE_CLIENT_PATH);
            // If mkdir fails, only a log line is written; the FileOutputStream below then throws
            // FileNotFoundException, which is handled by the first catch.
            cacheDir = AppContext.getContext().getCacheDir().getAbsolutePath() + "/" + 1;
            File fileDir = new File(cacheDir);
            if (!fileDir.exists()) {
                boolean mkSuccessful = fileDir.mkdir();
                if (!mkSuccessful) {
                    L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getKeyManagers]"
                            + "filed mk failed");
                }
            }
            File fileDesData = new File(cacheDir, KEY_STORE_CLIENT_PATH);
            // Opening the stream without append mode overwrites any copy left by an earlier call.
            fileOutputStream = new FileOutputStream(fileDesData);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = assetsKeyStore.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
            }
            // file key: every 10th character of the derived key, starting at index 12, 16 characters
            int index = 2;
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < pbkdf2.length(); i++) {
                index = index + 10;
                char letter = pbkdf2.charAt(index);
                stringBuilder.append(letter);
                if (stringBuilder.length() == 16) {
                    break;
                }
            }
            String key = stringBuilder.toString();
            // This overload returns the decrypted keystore as a File. The same password then opens
            // the store and unlocks its key in KeyManagerFactory.init, so the store and its key
            // entry must share that password.
            fileDesTemp = SecUtils.decrypt(cacheDir + "/" + KEY_STORE_CLIENT_PATH, key);
            fileKeyStore = new FileInputStream(fileDesTemp);
            keyStore.load(fileKeyStore, password);
            KeyManagerFactory keyManagerFactory
                    = KeyManagerFactory.getInstance(CLIENT_KEY_MANAGER);
            keyManagerFactory.init(keyStore, password);
            return keyManagerFactory.getKeyManagers();
        } catch (FileNotFoundException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getKeyManagers]Error1");
        } catch (IOException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getKeyManagers]Error2");
        } catch (CertificateException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getKeyManagers]Error3");
        } catch (UnrecoverableKeyException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getKeyManagers]Error4");
        } catch (NoSuchAlgorithmException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getKeyManagers]Error5");
        } catch (KeyStoreException e) {
            L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getKeyManagers]Error6");
        } finally {
            // The finally block also runs on success, so the decrypted keystore exists on disk
            // only while it is being loaded.
            if (fileDesTemp != null && fileDesTemp.exists() && !fileDesTemp.delete()) {
                L.d("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getKeyManagers]"
                        + "fileDesTemp delete failed");
            }
            IOUtils.a(fileKeyStore);
            IOUtils.a(assetsKeyStore);
            IOUtils.a(fileOutputStream);
        }
        // Reached only after one of the caught exceptions.
        return null;
    }

    /**
     * The trust store is loaded from the asset only on the first call and reused afterwards. The
     * validity check runs on every call, so each new factory can broadcast again. The whole method
     * runs under lock, so two threads can't load the store at the same time.
     */
    public static TrustManager[] getTrustManagers() {
        synchronized (lock) {
            InputStream assetsTrustStore = null;
            try {
                if (null == trustStore) {
                    assetsTrustStore = AppContext.getContext().getResources().getAssets()
                            .open(TRUST_STORE_PATH);
                    String trustPassword = getTrustStoreKey();
                    trustStore = KeyStore.getInstance(KEY_STORE_TYPE_BKS);
                    trustStore.load(assetsTrustStore, trustPassword.toCharArray());
                }
                // Runs before the managers are built, so expiry is reported even though the trust
                // managers are still returned.
                checkCertValidilty();
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(CLIENT_TRUSTSTORE_MANAGER);
                trustManagerFactory.init(trustStore);
                return trustManagerFactory.getTrustManagers();
            } catch (KeyStoreException e) {
                L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getTrustManager]Error1");
            } catch (NoSuchAlgorithmException e) {
                L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getTrustManager]Error2");
            } catch (IOException e) {
                L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getTrustManager]Error3");
            } catch (CertificateException e) {
                // The certificate check is repeated on the error path before logging, the same
                // check the success path makes.
                checkCertValidilty();
                L.e("BETACLUB_SDK", "[SecureNetSSLSocketFactory.getTrustManager]Error4");
            } finally {
                IOUtils.a(assetsTrustStore);
            }
            return null;
        }
    }

    /**
     * Uses the same derivation as the key store password in getKeyManagers, but starts from the
     * trust store input. Unchecked substring errors are not caught here or in getTrustManagers, so
     * they reach the constructor's catch-all.
     */
    public static String getTrustStoreKey() {
        String keyStr = SecInput.getTrustStoreKm();
        String saltKm = keyStr.substring(0, salLength);
        String keyMa = keyStr.substring(salLength, keyStr.length());
        String md5 = SHA256.getDataSHA256(SecAction.encryptPBKDF2New(
                        SecInput.getAmazonKm(), saltKm));
        String savePassword = SecUtils.decrypt(md5, keyMa, "AES/CBC/PKCS5Padding");
        return savePassword.subSequence(0, savePassword.length() - salLength).toString();
    }

    /**
     * Passing a receiver permission to sendBroadcast means only apps holding that permission
     * receive the intent.
     */
    public static void sendBroadcastCertInvalid(int certInvalid) {
        Intent intent = new Intent(CERT_UPDATE);
        intent.putExtra("certCheckedState", certInvalid);
        AppContext.getContext().sendBroadcast(intent,
                "com.huawei.betaclub.permission.USES_BETACLUB_LOG_UPLOAD_SERVICE");
        L.i("BETACLUB_SDK", "[SecureNetSSLSocketFactory.sendBroadcastCertInvalid]");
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
     * set the SAFE Enabled Ciphers.
     *
     * @param socket
     *            socket.
     */
    public static void setEnableSafeCipherSuites(SSLSocket socket) {
        // Drops every enabled suite whose upper-case name contains one of the listed fragments, or
        // equals one of the two named CBC_SHA suites. For example, TLS_RSA_WITH_AES_128_GCM_SHA256
        // is dropped, while TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 is kept because it does not
        // contain "TLS_RSA".
        String[] socketCipherSuites = socket.getEnabledCipherSuites();
        List<String> socketEnableSuites = new ArrayList<>();
        String[] safeEnableCiphers;
        for (String string : socketCipherSuites) {
            L.d("BETACLUB_SDK",
                    "[SecureNetSSLSocketFactory.setEnableSafeCipherSuites--string] " + string);
            String upper = string.toUpperCase();
            if (upper.contains("RC4") || upper.contains("TLS_RSA")
                    || upper.contains("DES") || upper.contains("MD5")
                    || upper.contains("ANON") || upper.contains("NULL")
                    || upper.equals("TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA")
                    || upper.equals("TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA")) {
                L.d("BETACLUB_SDK",
                        "[SecureNetSSLSocketFactory.setEnableSafeCipherSuites--continue] "
                        + upper);
                continue;
            }
            // On these devices the two AP_CIPHER_SUITE values are listed whether or not the socket
            // had them enabled. If every suite was filtered out, this line is never reached and
            // nothing is added.
            if (!EmuiUtil.isEmuiQOrAbove() && Build.VERSION.SDK_INT > 19) {
                socketEnableSuites.add(AP_CIPHER_SUITE_ONE);
                socketEnableSuites.add(AP_CIPHER_SUITE_TWO);
            }
            socketEnableSuites.add(string);
        }
        safeEnableCiphers = socketEnableSuites.toArray(new String[socketEnableSuites.size()]);
        if (safeEnableCiphers != null) {
            for (int i = 0; i < safeEnableCiphers.length; i++) {
                L.d("BETACLUB_SDK", "[SecureNetSSLSocketFactory"
                        + ".setEnableSafeCipherSuites--SAFE_ENABLED_CIPHERS[i]] "
                        + safeEnableCiphers[i]);
            }
        }
        // Replaces the socket's enabled set. This has to happen before the first handshake, so
        // each createSocket overload calls it straight after creating the socket.
        socket.setEnabledCipherSuites(safeEnableCiphers);
    }

    /**
     * Layers TLS over an already connected socket; autoClose decides whether closing the returned
     * socket also closes the one passed in. On an IOException the method logs and returns null
     * instead of throwing.
     */
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) {
        SSLSocket s = null;
        try {
            s = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            setEnableSafeCipherSuites(s);
        } catch (IOException e) {
            String methodName = "[SecureNetSSLSocketFactory.createSocket]";
            L.e("BETACLUB_SDK", methodName + " " + e.getMessage());
        }
        return s;
    }

    /**
     * Resolves and connects to host and port through the context's own factory; null on an
     * IOException.
     */
    @Override
    public Socket createSocket(String host, int port) {
        SSLSocket s = null;
        try {
            s = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port);
            setEnableSafeCipherSuites(s);
        } catch (IOException e) {
            String methodName = "[SecureNetSSLSocketFactory.createSocket]";
            L.e("BETACLUB_SDK", methodName + " " + e.getMessage());
        }
        return s;
    }

    /**
     * Connects to an already resolved address, so no host name goes to the underlying factory;
     * null on an IOException.
     */
    @Override
    public Socket createSocket(InetAddress inetAddress, int port) {
        SSLSocket s = null;
        try {
            s = (SSLSocket) sslContext.getSocketFactory().createSocket(inetAddress, port);
            setEnableSafeCipherSuites(s);
        } catch (IOException e) {
            String methodName = "[SecureNetSSLSocketFactory.createSocket]";
            L.e("BETACLUB_SDK", methodName + " " + e.getMessage());
        }
        return s;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        SSLSocket s = null;
        try {
            s = (SSLSocket) sslContext.getSocketFactory().createSocket(host, port, localHost,
                    localPort);
            setEnableSafeCipherSuites(s);
        } catch (IOException e) {
            String methodName = "[SecureNetSSLSocketFactory.createSocket]";
            L.e("BETACLUB_SDK", methodName + " " + e.getMessage());
        }
        return s;
    }

    /**
     * Address-based variant that binds the local side as well; like every overload, it returns
     * null rather than throwing on an IOException.
     */
    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
            int localPort)
    {
        SSLSocket s = null;
        try {
            s = (SSLSocket) sslContext.getSocketFactory().createSocket(address, port, localAddress,
                    localPort);
            setEnableSafeCipherSuites(s);
        } catch (IOException e) {
            String methodName = "[SecureNetSSLSocketFactory.createSocket]";
            L.e("BETACLUB_SDK", methodName + " " + e.getMessage());
        }
        return s;
    }
}
