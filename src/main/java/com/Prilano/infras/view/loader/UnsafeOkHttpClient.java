/*
 * Builds the OkHttp client used for image downloads. Its TLS trust checks delegate to the
 * platform's default trust manager, it offers only HTTP/1.1, and it checks host names with
 * OkHttp's own verifier. createClient is a static factory returning a plain OkHttpClient, and any
 * setup failure is rethrown unchecked.
 */
package com.Prilano.infras.view.loader;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.tls.OkHostnameVerifier;

public final class UnsafeOkHttpClient extends OkHttpClient {

    /*
     * Generate a new OkHttp3 Client that checks server certificates against the platform's trusted ones
     * and that they name the host
     */
    public static OkHttpClient createClient() {
        try {
            // Initializing with a null KeyStore loads the system's default trusted certificates;
            // the first trust manager returned is cast to X509TrustManager.
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            final X509TrustManager platformTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // Each of the three checks is passed unchanged to the platform trust manager, so a
            // chain it rejects throws CertificateException and the handshake fails.
            final TrustManager[] trustManagers = new TrustManager[] {
                    new X509TrustManager() {
                        @Override
                        public final void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                            platformTrustManager.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public final void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws CertificateException {
                            platformTrustManager.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return platformTrustManager.getAcceptedIssuers();
                        }
                    }
            };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            // A null key manager means the client presents no certificate of its own.
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory);
            // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated even when the server
            // supports it.
            builder.protocols(Arrays.asList(Protocol.HTTP_1_1));
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public final boolean verify(String hostname, SSLSession session) {
                    // Delegates to OkHttp's standard verifier, which checks that the server's
                    // certificate names the requested host.
                    return OkHostnameVerifier.INSTANCE.verify(hostname, session);
                }
            });

            return builder.build();
        } catch (Exception e) {
            // Wrapped so that callers need not handle checked exceptions; the lazy shared-client
            // getter in OkHttpUrlLoader would throw this on first use.
            throw new RuntimeException(e);
        }
    }
}
