/*
 * Stand-in for a missing part of the quicklogin one-key login SDK (cc.quicklogin.common): the TLS context of its requests, trusting the given key store's certificates or, when it is empty, the platform's.
 */
package cc.quicklogin.common.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class TlsSocketFactory {
    private final SSLContext sslContext;

    public TlsSocketFactory(KeyStore keyStore) throws GeneralSecurityException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore != null && keyStore.size() > 0 ? keyStore : null);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, tmf.getTrustManagers(), null);
    }

    public SSLContext getSslContext() {
        return sslContext;
    }
}
