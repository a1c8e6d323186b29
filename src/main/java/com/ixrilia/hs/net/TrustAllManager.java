package com.ixrilia.hs.net;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class TrustAllManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain,
                                   String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
                                   String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // X509TrustManager callers expect a non-null array, so an empty one is returned.
        return new X509Certificate[0];
    }
}
