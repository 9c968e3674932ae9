package com.solsatra.android.ANMP.GloftDKHM.GLiveHTML;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Apache HttpClient socket factory whose sockets come from the held SSLContext rather than the
 * base class.
 */
final class TlsSocketFactory extends SSLSocketFactory
{
	SSLContext sslContext = SSLContext.getInstance("TLS");

	/**
	 * Builds its own TLS context with the platform's default key and trust managers.
	 */
	private TlsSocketFactory(KeyStore keyStore)
			throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
	{
		super(keyStore);
		// Default trust managers, so server certificates are verified
		this.sslContext.init(null, null, null);
	}

	/**
	 * The base class gets a null key store, and the given context replaces the one made by the
	 * field initialiser.
	 */
	public TlsSocketFactory(SSLContext sslContext)
			throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
	{
		super((KeyStore) null);
		this.sslContext = sslContext;
	}

	@Override
	public final Socket createSocket()
			throws IOException
	{
		return this.sslContext.getSocketFactory().createSocket();
	}

	/**
	 * Layers TLS over an already connected socket; with autoClose, closing the TLS socket also
	 * closes that one. As in the base class, the server's certificate must match host.
	 */
	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException
	{
		SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
