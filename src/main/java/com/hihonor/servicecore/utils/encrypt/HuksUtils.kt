/*
 * Obtains attestation certificate chains and RSA public keys from the device keystore through
 * HwUniversalKeyStoreProvider, creating keys on demand. generateCertChain installs the provider,
 * then looks up the chain for an alias through a lazily filled string cache. When that lookup
 * stays blank, it generates an EC key pair under the alias and reads the chain back from the
 * "HwKeystore" keystore. generatePublicKey follows the same load-else-create path for RSA keys.
 * Every entry point returns "", null or false when DeviceUtils.isLowMagicVersion() is true.
 * Failures are logged, and some are also recorded in lastError.
 */
package com.hihonor.servicecore.utils.encrypt

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.annotation.RequiresApi
import com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider
import com.hihonor.servicecore.utils.DeviceUtils
import com.hihonor.servicecore.utils.Logger
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.ProviderException
import java.security.cert.CertificateException
import java.util.regex.Pattern

object HuksUtils {
    private const val TAG = "HuksUtils"
    private const val GALLERY_HONOR_ECC = "alias_service_gallery_honor_ecc"
    private const val INTELLIGENT_HONOR_ECC = "alias_intelligent_honor_ecc"
    private const val HOS_HONOR_ECC = "alias_hos_honor_ecc"
    private const val SMART_SERVICE_HONOR_ECC = "alias_smart_service_honor_ecc"
    private const val CERT_TITLE = "-----BEGIN CERTIFICATE-----"
    private const val CERT_TAIL = "-----END CERTIFICATE-----"
    private const val CHALLENGE_INTELLIGENT = "challenge_intelligent"
    /**
     * Matches any whitespace, so replaceAll removes the line breaks that Base64 flag 0 (DEFAULT)
     * inserts and leaves each encoded value on one unbroken line.
     */
    private val whitespacePattern = Pattern.compile("\\s*|\t|\r|\n")
    /**
     * Text of the last recorded failure. Each successful chain lookup or creation clears it, and
     * provider install or EC key generation failures set it; other failures leave it unchanged.
     */
    var lastError = ""

    /**
     * Per-alias caches where blank means not yet loaded, so a failed load (which yields "") is
     * retried on the next call.
     */
    private var galleryCertChain = ""
    private var intelligentCertChain = ""
    private var hosCertChain = ""
    private var smartServiceCertChain = ""
    /**
     * Single cache shared by every alias other than the four named ones: once one such alias fills
     * it, the same chain is returned for all of them.
     */
    private var defaultCertChain = ""

    /**
     * Loads the gallery chain from the keystore until a non-blank result arrives, then returns the
     * cached copy; the other three getters work the same way.
     */
    fun getGalleryCertChain(): String {
        if (galleryCertChain.isBlank()) {
            galleryCertChain = loadCertChain(GALLERY_HONOR_ECC)
        }
        return galleryCertChain
    }

    fun getIntelligentCertChain(): String {
        if (intelligentCertChain.isBlank()) {
            intelligentCertChain = loadCertChain(INTELLIGENT_HONOR_ECC)
        }
        return intelligentCertChain
    }

    fun getHosCertChain(): String {
        if (hosCertChain.isBlank()) {
            hosCertChain = loadCertChain(HOS_HONOR_ECC)
        }
        return hosCertChain
    }

    /**
     * Installs the provider and logs the time it took; exceptions propagate to the caller, and
     * generateCertChain catches them.
     */
    fun installProvider() {
        val startTime = System.currentTimeMillis()
        HwUniversalKeyStoreProvider.install()
        Logger.debug(TAG, "install cost:" + (System.currentTimeMillis() - startTime) + "ms")
    }

    fun getSmartServiceCertChain(): String {
        if (smartServiceCertChain.isBlank()) {
            smartServiceCertChain = loadCertChain(SMART_SERVICE_HONOR_ECC)
        }
        return smartServiceCertChain
    }

    /**
     * Returns the chain for alias, generating a key when none is stored; calls are serialized on
     * the object's monitor. Returns "" on a low version (clearing lastError), on provider install
     * failure (recording it), or when creation fails.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    @Synchronized
    fun generateCertChain(alias: String): String {
        if (DeviceUtils.isLowMagicVersion()) {
            Logger.debug(TAG, "generateCertChain low magic version.")
            lastError = ""
            return ""
        } else {
            try {
                installProvider()
            } catch (e: Throwable) {
                Logger.errorWithThrowable(TAG, e)
                lastError = e.toString()
                return ""
            }
            // A cached or loaded chain wins, and createCert runs only while the lookup is still
            // blank; for example, on the first use of a fresh alias the getter loads "",
            // createCert generates the key, and selectCertChain reloads the chain.
            val certChain = when (alias) {
                GALLERY_HONOR_ECC -> {
                    if (getGalleryCertChain().isNotBlank()) {
                        lastError = ""
                        getGalleryCertChain()
                    } else createCert(alias)
                }
                INTELLIGENT_HONOR_ECC -> {
                    if (getIntelligentCertChain().isNotBlank()) {
                        lastError = ""
                        getIntelligentCertChain()
                    } else createCert(alias)
                }
                HOS_HONOR_ECC -> {
                    if (getHosCertChain().isNotBlank()) {
                        lastError = ""
                        getHosCertChain()
                    } else createCert(alias)
                }
                SMART_SERVICE_HONOR_ECC -> {
                    if (getSmartServiceCertChain().isNotBlank()) {
                        lastError = ""
                        getSmartServiceCertChain()
                    } else createCert(alias)
                }
                else->{
                    // Unknown aliases go through defaultCertChain, which is filled from the
                    // keystore only while it is blank.
                    if (defaultCertChain.isBlank()) {
                        defaultCertChain = loadCertChain(alias)
                    }
                    if (defaultCertChain.isNotBlank()) {
                        lastError = ""
                        defaultCertChain
                    } else createCert(alias)
                }
            }
            return certChain
        }
    }

    /**
     * Generates an EC key under alias, then reads the new chain back through the cache; returns ""
     * when generation fails, leaving lastError as createCertChain set it.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun createCert(alias: String): String {
        if (createCertChain(alias)) {
            lastError = ""
            return selectCertChain(alias)
        } else {
            return ""
        }
    }

    /**
     * Reads the certificate chain stored under alias and serializes it as PEM-style blocks joined
     * by ";". Any throwable is logged and yields "", and lastError is not touched.
     */
    fun loadCertChain(alias: String): String {
        if (DeviceUtils.isLowMagicVersion()) {
            Logger.debug(TAG, "getCertChain low magic version.")
            return ""
        }

        val startTime = System.currentTimeMillis()
        return try {
            val keyStore = KeyStore.getInstance("HwKeystore")
            // The keystore must be loaded before lookups or they throw KeyStoreException; null
            // means no input stream.
            keyStore.load(null)
            val certs = keyStore.getCertificateChain(alias)
            // A missing chain, or one with fewer than four certificates, counts as absent, so
            // callers see "" and may generate a key; for example, 3 certs give "" and 4 certs give
            // four blocks.
            if (certs == null || certs.size < 4) {
                ""
            } else {
                val certChainStringBuffer = StringBuffer()
                // Each block is CERT_TITLE, then the single-line Base64 of the DER encoding, then
                // CERT_TAIL and ";". Two certs build "TITLE a TAIL;TITLE b TAIL;" before the final
                // ";" is cut.
                for (cert in certs) {
                    var publicKey = Base64.encodeToString(cert.encoded, 0)
                    certChainStringBuffer.append(CERT_TITLE)
                        .append(whitespacePattern.matcher(publicKey).replaceAll(""))
                        .append(CERT_TAIL).append(";")
                }
                // drop the trailing separator
                val certChain = certChainStringBuffer.substring(0, certChainStringBuffer.length - 1)
                Logger.debug(
                    TAG, "initCertChain cost:" + (System.currentTimeMillis()
                            - startTime) + "ms"
                )
                certChain
            }
        } catch (e: Throwable) {
            Logger.debug(
                TAG, "initCertChain failed, cost:" + (System.currentTimeMillis()
                        - startTime) + "ms"
            )
            Logger.errorWithThrowable(TAG, e)
            ""
        }
    }

    /**
     * Generates a 256-bit EC sign/verify key pair under alias with a fixed attestation challenge,
     * which is embedded in the attestation certificate; returns true when a pair is produced. Any
     * throwable is logged, stored in lastError, and yields false.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun createCertChain(alias: String): Boolean {
        if (DeviceUtils.isLowMagicVersion()) {
            Logger.debug(TAG, "createdCertChain low magic version.")
            return false
        }

        val startTime = System.currentTimeMillis()
        return try {
            val keyGen = KeyPairGenerator.getInstance(
                "EC",
                HwUniversalKeyStoreProvider() as Provider
            )
            val spec = KeyGenParameterSpec.Builder(
                alias, KeyProperties.PURPOSE_SIGN
                        or KeyProperties.PURPOSE_VERIFY
            )
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setKeySize(256)
                .setAttestationChallenge(CHALLENGE_INTELLIGENT.toByteArray())
                .build()
            keyGen.initialize(spec)
            val keyPair = keyGen.generateKeyPair()
            Logger.debug(
                TAG,
                "createdCertChain cost:" + (System.currentTimeMillis() - startTime) + "ms"
            )
            keyPair != null
        } catch (e: Throwable) {
            Logger.debug(
                TAG, "createdCertChain failed, cost:" +
                        (System.currentTimeMillis() - startTime) + "ms"
            )
            Logger.errorWithThrowable(TAG, e)
            lastError = e.toString()
            false
        }
    }

    /**
     * Returns the whitespace-free Base64 encoding of the public key stored under alias, creating
     * an RSA key pair first when none is found. Returns null on a low version or when creation
     * reports failure.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun generatePublicKey(alias: String): String? {
        if (DeviceUtils.isLowMagicVersion()) {
            Logger.debug(TAG, "generatePublicKey low magic version.")
            return null
        } else {
            var publicKey = loadPublicKey(alias)
            if (publicKey != null) {
                return Base64.encodeToString(publicKey.encoded, 0)
                    ?.let { whitespacePattern.matcher(it).replaceAll("") }
            }
            if (!createPublicKey(alias)) {
                Logger.debug(TAG, "failed to create publicKey")
                return null
            }
            // Reloads after creation so the returned value comes from the stored certificate.
            return Base64.encodeToString(loadPublicKey(alias)?.encoded, 0)
                ?.let { whitespacePattern.matcher(it).replaceAll("") }
        }
    }

    /**
     * Returns the public key of the certificate under alias, or null when no certificate exists or
     * one of the four caught exceptions occurs; any other exception propagates.
     */
    fun loadPublicKey(alias: String): Key? {
        if (DeviceUtils.isLowMagicVersion()) {
            Logger.debug(TAG, "getPublicKey low magic version.")
            return null
        } else {
            return try {
                val keyStore = KeyStore.getInstance("HwKeystore")
                keyStore.load(null)
                val rsaCertificate = keyStore.getCertificate(alias)
                return rsaCertificate?.publicKey
            } catch (e: KeyStoreException) {
                Logger.warnThrowable(TAG, e)
                null
            } catch (e: NoSuchAlgorithmException) {
                Logger.warnThrowable(TAG, e)
                null
            } catch (e: CertificateException) {
                Logger.warnThrowable(TAG, e)
                null
            } catch (e: IOException) {
                Logger.warnThrowable(TAG, e)
                null
            }
        }
    }

    /**
     * Generates an RSA encrypt/decrypt key pair with a SHA-256 digest and PKCS#1 padding under
     * alias. Returns true when a pair is produced, or false after logging one of the three caught
     * exceptions; lastError is not set.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    fun createPublicKey(alias: String): Boolean {
        if (DeviceUtils.isLowMagicVersion()) {
            Logger.debug(TAG, "createdPublicKey low magic version.")
            return false
        } else {
            return try {
                val keyGen = KeyPairGenerator.getInstance(
                    "RSA",
                    HwUniversalKeyStoreProvider() as Provider
                )
                val spec = KeyGenParameterSpec.Builder(
                    alias, KeyProperties.PURPOSE_ENCRYPT
                            or KeyProperties.PURPOSE_DECRYPT
                )
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .build()
                keyGen.initialize(spec)
                keyGen.generateKeyPair() != null
            } catch (e: NoSuchAlgorithmException) {
                Logger.warnThrowable(TAG, e)
                false
            } catch (e: InvalidAlgorithmParameterException) {
                Logger.warnThrowable(TAG, e)
                false
            } catch (e: ProviderException) {
                Logger.warnThrowable(TAG, e)
                false
            }
        }
    }

    /**
     * Maps alias to its cache getter, so a blank cache triggers a keystore load; createCert uses
     * it right after key generation to read the new chain.
     */
    fun selectCertChain(alias: String): String {
        if (DeviceUtils.isLowMagicVersion()) {
            Logger.debug(TAG, "getCertChains low magic version.")
            return ""
        }
        return when (alias) {
            GALLERY_HONOR_ECC -> getGalleryCertChain()
            INTELLIGENT_HONOR_ECC -> getIntelligentCertChain()
            HOS_HONOR_ECC -> getHosCertChain()
            SMART_SERVICE_HONOR_ECC -> getSmartServiceCertChain()
            else -> {
                if (defaultCertChain.isBlank()) {
                    defaultCertChain = loadCertChain(alias)
                }
                defaultCertChain
            }
        }
    }

}
