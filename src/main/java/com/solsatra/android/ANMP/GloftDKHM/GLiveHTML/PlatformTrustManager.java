/*
 * Finds the first X509TrustManager the default TrustManagerFactory builds from the system's
 * trusted certificates, and forwards client checks, server checks and the accepted-issuers query
 * to it. A chain the platform rejects comes out as IllegalStateException, because these overrides
 * declare no checked exception.
 */
package com.solsatra.android.ANMP.GloftDKHM.GLiveHTML;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * X509 trust manager that hands every check to the platform's default X509 trust manager.
 */
final class PlatformTrustManager
		implements X509TrustManager
{
	private final X509TrustManager platformManager;

	/**
	 * The platform manager is loaded here, so construction throws IllegalStateException if none
	 * can be found.
	 */
	PlatformTrustManager(TlsSocketFactory factory)
	{
		// Loaded once per instance. getHttpResponse makes a new instance for every request, so
		// each request repeats this lookup.
		this.platformManager = loadPlatformManager();
	}

	private static X509TrustManager loadPlatformManager()
	{
		try
		{
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null key store makes the factory use the system's default trusted certificates.
			tmf.init((KeyStore) null);
			// The first X509 manager the factory returns is used; any later ones are ignored.
			for (TrustManager tm : tmf.getTrustManagers())
			{
				if (tm instanceof X509TrustManager)
					return (X509TrustManager) tm;
			}
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
		// Reached only when the factory returned no X509 trust manager.
		throw new IllegalStateException("No X509TrustManager available");
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] certificates, String authType)
	{
		try
		{
			this.platformManager.checkClientTrusted(certificates, authType);
		}
		catch (CertificateException e)
		{
			// A rejected client chain is wrapped in the same way as a rejected server chain.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] certificates, String authType)
	{
		try
		{
			// A rejected chain is rethrown as an unchecked IllegalStateException wrapping the
			// CertificateException, so the check still fails.
			this.platformManager.checkServerTrusted(certificates, authType);
		}
		catch (CertificateException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers()
	{
		// Returns the platform manager's array as it is.
		return this.platformManager.getAcceptedIssuers();
	}
}
