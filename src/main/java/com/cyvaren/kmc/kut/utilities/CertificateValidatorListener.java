package com.cyvaren.kmc.kut.utilities;

import javax.net.ssl.SSLSocketFactory;

/**
 * Supplied by the app to validate a server's certificate: gives the socket factory used for a host.
 */
public interface CertificateValidatorListener {
	SSLSocketFactory getSSLSocketFactory(String host);
}
