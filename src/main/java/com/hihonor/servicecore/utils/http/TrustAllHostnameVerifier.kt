/*
 * Delegates every hostname check to the platform's default HTTPS hostname verifier. The verifier
 * is read once into a companion-object field that all instances share.
 */
package com.hihonor.servicecore.utils.http

import android.annotation.SuppressLint
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class TrustAllHostnameVerifier : HostnameVerifier {
    @SuppressLint("all")
    override fun verify(hostname: String, session: SSLSession): Boolean {
        return platformVerifier.verify(hostname, session)
    }

    private companion object {
        private val platformVerifier: HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
    }
}
