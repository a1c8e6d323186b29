package com.ixrilia.hs.util.crypto;

import java.security.Security;

/**
 * One-time setup before AesUtil's first use: allows AES keys of any length (the 256-bit key),
 * where the runtime reads the crypto policy property.
 */
public class CryptoInitializer {

    private static boolean done;

    public static synchronized void init() {
        if (done) {
            return;
        }
        done = true;
        try {
            Security.setProperty("crypto.policy", "unlimited");
        } catch (SecurityException ignored) {
            // A runtime that does not allow it keeps its own policy.
        }
    }
}
