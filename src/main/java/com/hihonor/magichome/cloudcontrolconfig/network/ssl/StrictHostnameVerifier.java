package com.hihonor.magichome.cloudcontrolconfig.network.ssl;

import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;

import com.hihonor.initiativereportlog.network.ssl.HostnameVerifierUtil;

import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

public class StrictHostnameVerifier implements HostnameVerifier {
	private static final String TAG = "StrictHostnameVerifier";

	/**
	 * construct method for ssl hostname verify
	 *
	 * @param host      host value for verify
	 * @param sslSocket sslSocket is used for verify host
	 */
	public StrictHostnameVerifier(String host, SSLSocket sslSocket) {
		// Without a socket there is no session to check, so construction stops after the warning.
		if (sslSocket == null) {
			LogUtil.logWarning(TAG, "StrictHostnameVerifier sslSocket is null");
			return;
		}
		SSLSession sslSession = sslSocket.getSession();
		verify(host, sslSession);
	}

	/**
	 * @param host    host value for verify
	 * @param session session which used for verify
	 * @return boolean
	 */
	@Override
	public final boolean verify(String host, SSLSession session) {
		LogUtil.logInfo(TAG, "StrictHostnameVerifier verify");

		try {
			// Only the first peer certificate, the peer's own, is checked. getPeerCertificates
			// throws SSLPeerUnverifiedException, a subclass of SSLException, so an unverified peer
			// also yields false.
			HostnameVerifierUtil.verify(host,
					(X509Certificate) session.getPeerCertificates()[0], true);
			LogUtil.logInfo(TAG, "StrictHostnameVerifier verify success");
			return true;
		} catch (SSLException e) {
			LogUtil.logErrorMessage(TAG,
					"StrictHostnameVerifier verify ERROR: , Message: " + e.getMessage() + ", E: " + e.toString());
		}

		LogUtil.logInfo(TAG, "StrictHostnameVerifier verify end");
		return false;
	}
}
