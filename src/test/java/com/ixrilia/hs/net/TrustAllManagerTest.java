/*
 * Parses a PEM text with the X.509 CertificateFactory and passes the result as a one-element chain
 * to TrustAllManager.checkServerTrusted. A CertificateException is expected. No network or TLS
 * handshake is involved; the trust manager is called directly.
 */
package com.ixrilia.hs.net;

import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The trust manager checks a server's certificate against the system's CA certificates: one that
 * no CA issued is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class TrustAllManagerTest {

    /** A certificate for localhost that signs itself. */
    private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBfzCCASWgAwIBAgIUSC6Ok6UV/ZslkFhiVTPOmHCV36AwCgYIKoZIzj0EAwIw\n"
            + "FDESMBAGA1UEAwwJbG9jYWxob3N0MCAXDTI2MTIxODAwMzUwNFoYDzIxMjYxMTI0\n"
            + "MDAzNTA0WjAUMRIwEAYDVQQDDAlsb2NhbGhvc3QwWTATBgcqhkjOPQIBBggqhkjO\n"
            + "PQMBBwNCAAQy4azoF/kl5v385tuJhKuLXhzyhX3rDiXEPYn34sr7FGc7S8xmd34Q\n"
            + "SUdRjRZdT05qFb4usac1r4om1MTy2Tjno1MwUTAdBgNVHQ4EFgQUJOmw+cf2z9pP\n"
            + "rempJvleAWfyPt0wHwYDVR0jBBgwFoAUJOmw+cf2z9pPrempJvleAWfyPt0wDwYD\n"
            + "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiAMbjlFRZz9hXOcV50YJgTb\n"
            + "zHV6AYfeEpYBKA8Qa02gqAIhAJdgwvd6re4R9alyrAcVVUZ5Q/WgEF3xA4M8111J\n"
            + "v0Cz\n"
            + "-----END CERTIFICATE-----\n";

    @Test
    public void aSelfSignedServerCertificateIsRefused() throws Exception {
        // US-ASCII is enough, since PEM text is base64 with ASCII header lines.
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)));
        // The single certificate is the whole chain, so no issuer above it can be found among the
        // CA certificates and the check must throw.
        assertThrows(CertificateException.class,
                () -> new TrustAllManager().checkServerTrusted(new X509Certificate[]{certificate}, "ECDHE_ECDSA"));
    }
}
